package com.calleno.mvvm.data.model.auth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

// the e-mail sign-in
public final class TokenRequest {
    @SerializedName("email")
    @Expose
    private final String email;

    @SerializedName("password")
    @Expose
    private final String password;

    public TokenRequest(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
