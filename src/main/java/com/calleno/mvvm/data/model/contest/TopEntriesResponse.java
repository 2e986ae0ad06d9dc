/*
 * Gson reply that holds a list of contest entries under the key entries, next to the inherited
 * status. The list is null when the key is absent.
 */
package com.calleno.mvvm.data.model.contest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calleno.mvvm.data.model.BaseResponse;

import java.util.List;

public final class TopEntriesResponse extends BaseResponse {
    @SerializedName("entries")
    @Expose
    private List<ContestEntry> entries;

    public List<ContestEntry> getEntries() {
        return entries;
    }
}
