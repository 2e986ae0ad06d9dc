/*
 * Carries what API calls need: an API key, the authorization headers and a base URL that can be
 * set later. The key and header references are final, but AuthHeaders can swap its bearer token in
 * place, so every holder of the same ApiConfig sees the new token.
 */
package com.calleno.mvvm.data.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiConfig {

    private final ApiKey apiKey;
    private final AuthHeaders authHeaders;
    // the API's base URL, the api_base_url setting (SessionManager reads it)
    private String baseUrl;


    public ApiConfig(ApiKey apiKey, AuthHeaders authHeaders) {
        this.apiKey = apiKey;
        this.authHeaders = authHeaders;
    }

    public AuthHeaders getAuthHeaders() {
        return authHeaders;
    }

    public ApiKey getApiKey() {
        return apiKey;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public static final class ApiKey {
        @SerializedName("api_key")
        @Expose
        String key;

        public ApiKey(String key) {
            this.key = key;
        }

    }

    public static final class AuthHeaders {
        /**
         * Uses the same api_key JSON name as ApiKey.key, so both serialize the key under one name.
         */
        @SerializedName("api_key")
        @Expose
        String apiKey;
        @SerializedName("Authorization")
        @Expose
        String Authorization;
        @SerializedName("Accept")
        @Expose
        String Accept;

        /**
         * A token "abc" becomes Authorization "Bearer abc", and Accept is fixed to
         * application/json. A null token yields "Bearer null".
         */
        public AuthHeaders(String key, String token) {
            this.apiKey = key;
            this.Authorization = "Bearer " + token;
            Accept = "application/json";
        }

        /**
         * Only Authorization changes. The api key and the Accept header keep their constructor
         * values.
         */
        public void setAccessToken(String token) {
            this.Authorization = "Bearer " + token;
        }
    }

}
