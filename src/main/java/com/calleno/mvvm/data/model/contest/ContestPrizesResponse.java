package com.calleno.mvvm.data.model.contest;

import com.calleno.mvvm.data.model.BaseResponse;

public final class ContestPrizesResponse extends BaseResponse {
}
