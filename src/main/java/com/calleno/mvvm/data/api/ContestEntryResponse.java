/*
 * Response body that adds the contest_entry JSON object, read by Gson into contestEntry, to the
 * fields of BaseResponse. MusigApi.getContestEntry delivers it.
 */
package com.calleno.mvvm.data.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calleno.mvvm.data.model.BaseResponse;
import com.calleno.mvvm.data.model.contest.ContestEntry;

import kotlin.jvm.internal.Intrinsics;

public final class ContestEntryResponse extends BaseResponse {
    @Expose
    @SerializedName("contest_entry")
    public ContestEntry contestEntry;

    public ContestEntry getContestEntry() {
        // behaves like a Kotlin lateinit property: reading it before it is set throws
        if (contestEntry == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contestEntry");
        }
        return contestEntry;
    }
}
