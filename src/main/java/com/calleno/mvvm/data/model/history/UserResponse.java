/*
 * Gson model for a response carrying a user profile under the "user" key.
 */
package com.calleno.mvvm.data.model.history;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calleno.mvvm.data.model.BaseResponse;
import com.calleno.mvvm.data.model.auth.UserProfile;

public final class UserResponse extends BaseResponse {
    /**
     * Defaults to a new UserProfile, so getUser returns an object when the key is absent.
     */
    @SerializedName("user")
    @Expose
    private UserProfile user = new UserProfile();

    public UserProfile getUser() {
        return user;
    }
}
