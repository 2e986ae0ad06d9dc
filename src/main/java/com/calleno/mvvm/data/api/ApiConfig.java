package com.calleno.mvvm.data.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiConfig {

    private final ApiKey apiKey;
    private final AuthHeaders authHeaders;


    public ApiConfig(ApiKey apiKey, AuthHeaders authHeaders) {
        this.apiKey = apiKey;
        this.authHeaders = authHeaders;
    }

    public AuthHeaders getAuthHeaders() {
        return authHeaders;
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
        @SerializedName("api_key")
        @Expose
        String apiKey;
        @SerializedName("Authorization")
        @Expose
        String Authorization;
        @SerializedName("Accept")
        @Expose
        String Accept;

        public AuthHeaders(String key, String token) {
            this.apiKey = key;
            this.Authorization = "Bearer " + token;
            Accept = "application/json";
        }

        public void setAuthorization(String token) {
            this.Authorization = "Bearer " + token;
        }
    }

}
