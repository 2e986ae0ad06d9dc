/*
 * Gson model for a response whose "contests" key is read into a single Contest, extending
 * BaseResponse.
 */
package com.calleno.mvvm.data.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calleno.mvvm.data.model.BaseResponse;
import com.calleno.mvvm.data.model.contest.Contest;

public final class ContestsResponse extends BaseResponse {

    /**
     * Holds one Contest object and stays null when the key is absent.
     */
    @Expose
    @SerializedName("contests")
    private Contest contests;

    public Contest getContests() {
        return contests;
    }
}
