/*
 * Request body that Gson writes with the keys email and password. The final fields are set only by
 * the constructor, and TokenRequest reuses the class unchanged.
 */
package com.calleno.mvvm.data.model.auth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterRequest {
    @SerializedName("email")
    @Expose
    private final String email;
    @SerializedName("password")
    @Expose
    private final String password;

    public RegisterRequest(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
