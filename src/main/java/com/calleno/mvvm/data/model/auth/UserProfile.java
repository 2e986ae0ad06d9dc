/*
 * Gson model of a user, read from API JSON and also saved to and restored from preferences as JSON
 * by SharedPrefsStorage. id and email have no setters, so they come only from parsed JSON. The
 * names and the picture can be changed in place before the profile is saved again.
 */
package com.calleno.mvvm.data.model.auth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class UserProfile {
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("profile_picture")
    @Expose
    private String profilePicture;
    /**
     * socket_id is read with the profile, and PrefsStorage also keeps a socket id of its own under
     * a separate key.
     */
    @SerializedName("socket_id")
    @Expose
    private String socketId;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    /**
     * getProfilePicture, getAvatar and getPicture all read this one field, so setting it here
     * changes what all three return.
     */
    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    // the account screen and the home entries call the same picture avatar / picture
    public String getAvatar() {
        return profilePicture;
    }

    public String getPicture() {
        return profilePicture;
    }

    public String getSocketId() {
        return socketId;
    }
}
