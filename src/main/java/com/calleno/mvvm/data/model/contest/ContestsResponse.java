/*
 * Gson reply that holds the contest list next to the inherited status. The list is null when the
 * key is missing. The class is left non-final so the featured reply can share its fields.
 */
package com.calleno.mvvm.data.model.contest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calleno.mvvm.data.model.BaseResponse;

import java.util.List;

public class ContestsResponse extends BaseResponse {
    @SerializedName("contests")
    @Expose
    private List<Contest> contests;

    public List<Contest> getContests() {
        return contests;
    }
}
