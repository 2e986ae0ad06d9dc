package com.calleno.mvvm.data.model.auth;

import com.calleno.mvvm.data.model.BaseResponse;

// the answer to a registration: nothing but the status
public final class AuthNoOp extends BaseResponse {
}
