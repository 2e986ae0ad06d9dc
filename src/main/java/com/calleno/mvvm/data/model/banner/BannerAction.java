package com.calleno.mvvm.data.model.banner;

// the target of a banner tap, read from Banner.getJsonPayload(); no caller reads a member yet
public final class BannerAction {
}
