/*
 * Pairs an image URL with the BannerAction delivered when its slide is tapped. Both are set once
 * in the constructor and exposed only through getters.
 */
package com.calleno.mvvm.utils;

import com.calleno.mvvm.data.model.banner.BannerAction;

public final class SliderItem {

    private String imageUrl;
    private BannerAction target;

    public SliderItem(String imageUrl, BannerAction target) {
        this.imageUrl = imageUrl;
        this.target = target;
    }

    public String getImageUrl() {
        return imageUrl;
    }


    public BannerAction getTarget() {
        return target;
    }
}
