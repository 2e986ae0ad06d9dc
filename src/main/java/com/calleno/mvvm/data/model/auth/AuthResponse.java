/*
 * Gson reply with the inherited status plus an access_token string. The token stays null if the
 * JSON omits it.
 */
package com.calleno.mvvm.data.model.auth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calleno.mvvm.data.model.BaseResponse;

public class AuthResponse extends BaseResponse {
    @SerializedName("access_token")
    @Expose
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
