/*
 * Gson model for a response whose "contest_entries" key becomes a public list of ContestEntry.
 */
package com.calleno.mvvm.data.response.entries;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calleno.mvvm.data.model.BaseResponse;
import com.calleno.mvvm.data.model.contest.ContestEntry;

import java.util.ArrayList;

public final class ContestEntriesResponse extends BaseResponse {
    /**
     * Has no initializer, so it stays null when the key is absent, and reads need a null check.
     */
    @SerializedName("contest_entries")
    @Expose
    public ArrayList<ContestEntry> contestEntries;
}
