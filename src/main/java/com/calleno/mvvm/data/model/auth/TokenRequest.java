package com.calleno.mvvm.data.model.auth;

public final class TokenRequest {
}
