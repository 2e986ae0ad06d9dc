/*
 * Gson model of one banner: its order, status, image URL and tap action. sortOrder is boxed, so it
 * is null when absent, while status is an int and defaults to 0. The action stays a raw string
 * until it is read as a BannerAction.
 */
package com.calleno.mvvm.data.model.banner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class Banner {
    @SerializedName("sort_order")
    @Expose
    private Integer sortOrder;
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    // what a tap on the banner does, as JSON read into a BannerAction
    @SerializedName("json_payload")
    @Expose
    private String jsonPayload;

    public Integer getSortOrder() {
        return sortOrder;
    }

    public int getStatus() {
        return status;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getJsonPayload() {
        return jsonPayload;
    }
}
