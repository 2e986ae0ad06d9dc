/*
 * Gson reply that holds the banner list next to the inherited status. The list is null, not empty,
 * when the JSON has no banners key.
 */
package com.calleno.mvvm.data.model.banner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calleno.mvvm.data.model.BaseResponse;

import java.util.List;

public final class BannersResponse extends BaseResponse {
    @SerializedName("banners")
    @Expose
    private List<Banner> banners;

    public List<Banner> getBanners() {
        return banners;
    }
}
