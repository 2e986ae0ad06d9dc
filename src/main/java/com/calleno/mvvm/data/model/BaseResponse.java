/*
 * Gson base of the API replies, holding the shared status flag. Because status is a boxed Boolean,
 * it is null when the JSON has no status.
 */
package com.calleno.mvvm.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseResponse {
    @SerializedName("status")
    @Expose
    private Boolean status;

    public Boolean getStatus() {
        return status;
    }
}
