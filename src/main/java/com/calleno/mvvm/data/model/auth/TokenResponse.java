package com.calleno.mvvm.data.model.auth;

import com.calleno.mvvm.data.model.BaseResponse;

public final class TokenResponse extends BaseResponse {
}
