/*
 * Gson model for a response that lists the user's contest entries under "my_contest_entries".
 */
package com.calleno.mvvm.data.model.history;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calleno.mvvm.data.model.BaseResponse;
import com.calleno.mvvm.data.model.contest.ContestEntry;

import java.util.ArrayList;

public final class MyContestEntriesResponse extends BaseResponse {
    /**
     * Starts as an empty list, so a missing key yields an empty list rather than null. The getter
     * returns this same list, so changes made by callers show here.
     */
    @SerializedName("my_contest_entries")
    @Expose
    private ArrayList<ContestEntry> myContestEntries = new ArrayList<>();

    public ArrayList<ContestEntry> getMyContestEntries() {
        return myContestEntries;
    }
}
