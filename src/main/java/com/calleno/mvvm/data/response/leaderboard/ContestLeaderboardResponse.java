/*
 * Gson model that maps a "contest_leaderboard" array to a public list of ContestEntry.
 */
package com.calleno.mvvm.data.response.leaderboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calleno.mvvm.data.model.BaseResponse;
import com.calleno.mvvm.data.model.contest.ContestEntry;

import java.util.ArrayList;

public final class ContestLeaderboardResponse extends BaseResponse {
    /**
     * Has no default value, so it is null when the response omits the key.
     */
    @SerializedName("contest_leaderboard")
    @Expose
    public ArrayList<ContestEntry> contestLeaderboard;
}
