/*
 * Gson model for a link object with a url and a key. Both are exposed only through getters and
 * stay null when absent.
 */
package com.calleno.mvvm.data.response.submission;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ContestLink {
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("key")
    @Expose
    private String key;

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }
}
