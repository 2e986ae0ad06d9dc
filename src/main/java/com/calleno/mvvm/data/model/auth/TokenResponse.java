package com.calleno.mvvm.data.model.auth;

// the answer to the e-mail sign-in: the same token as the other sign-ins
public final class TokenResponse extends AuthResponse {
}
