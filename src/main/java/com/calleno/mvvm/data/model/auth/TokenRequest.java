package com.calleno.mvvm.data.model.auth;

// the e-mail sign-in: the same e-mail and password as the registration
public final class TokenRequest extends RegisterRequest {

    public TokenRequest(String email, String password) {
        super(email, password);
    }
}
