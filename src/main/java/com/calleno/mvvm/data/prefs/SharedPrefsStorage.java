/*
 * Implements PrefsStorage over one private preferences file, named by the constructor argument,
 * with one key per value. Every setter writes through apply(), so later reads see the change at
 * once while saving to disk happens in the background. Getters return a fixed default when a key
 * was never written.
 */
package com.calleno.mvvm.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.calleno.mvvm.data.model.auth.UserProfile;
import com.calleno.mvvm.session.DataManager;
import com.google.gson.Gson;

// The session in the app's SharedPreferences; the user profile is kept as JSON.
public class SharedPrefsStorage implements PrefsStorage {

    private static final String PREF_KEY_ACCESS_TOKEN = "PREF_KEY_ACCESS_TOKEN";
    private static final String PREF_KEY_USER_LOGGED_IN_MODE = "PREF_KEY_USER_LOGGED_IN_MODE";
    private static final String PREF_KEY_CURRENT_USER_ID = "PREF_KEY_CURRENT_USER_ID";
    private static final String PREF_KEY_CURRENT_USER_NAME = "PREF_KEY_CURRENT_USER_NAME";
    private static final String PREF_KEY_CURRENT_USER_EMAIL = "PREF_KEY_CURRENT_USER_EMAIL";
    private static final String PREF_KEY_CURRENT_USER_PROFILE_PIC_URL = "PREF_KEY_CURRENT_USER_PROFILE_PIC_URL";
    private static final String PREF_KEY_USER_PROFILE = "PREF_KEY_USER_PROFILE";
    private static final String PREF_KEY_SOCKET_ID = "PREF_KEY_SOCKET_ID";
    private static final String PREF_KEY_SINGING_INSTRUCTION_SEEN = "PREF_KEY_SINGING_INSTRUCTION_SEEN";

    /**
     * getSharedPreferences hands back the same shared data for the same prefName, so two instances
     * with one name see each other's writes.
     */
    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    public SharedPrefsStorage(Context context, String prefName) {
        prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    @Override
    public String getAuthToken() {
        // Returns null when no token has been stored.
        return prefs.getString(PREF_KEY_ACCESS_TOKEN, null);
    }

    @Override
    public void setAuthToken(String authToken) {
        prefs.edit().putString(PREF_KEY_ACCESS_TOKEN, authToken).apply();
    }

    @Override
    public int getLoggedInMode() {
        // Defaults to the logged-out type, so a fresh install or cleared data reads as logged out.
        return prefs.getInt(PREF_KEY_USER_LOGGED_IN_MODE, DataManager.LoggedInMode.LOGGED_IN_MODE_LOGGED_OUT.getType());
    }

    @Override
    public void setLoggedInMode(DataManager.LoggedInMode loggedInMode) {
        prefs.edit().putInt(PREF_KEY_USER_LOGGED_IN_MODE, loggedInMode.getType()).apply();
    }

    /**
     * putLong takes a primitive, so a null userId would fail on unboxing. That is why null is
     * mapped to -1 first.
     */
    @Override
    public void setCurrentUserId(Long userId) {
        // -1: no user
        prefs.edit().putLong(PREF_KEY_CURRENT_USER_ID, userId == null ? -1L : userId).apply();
    }

    @Override
    public void setCurrentUserName(String userName) {
        prefs.edit().putString(PREF_KEY_CURRENT_USER_NAME, userName).apply();
    }

    @Override
    public void setCurrentUserEmail(String email) {
        prefs.edit().putString(PREF_KEY_CURRENT_USER_EMAIL, email).apply();
    }

    @Override
    public void setCurrentUserProfilePicUrl(String profilePicUrl) {
        prefs.edit().putString(PREF_KEY_CURRENT_USER_PROFILE_PIC_URL, profilePicUrl).apply();
    }

    @Override
    public UserProfile getUserProfile() {
        // With no stored profile, Gson is given a null string and returns null. A saved profile
        // comes back with every serialized field, including id, which has no setter.
        return gson.fromJson(prefs.getString(PREF_KEY_USER_PROFILE, null), UserProfile.class);
    }

    @Override
    public void saveUserProfile(UserProfile userProfile) {
        // The whole object is written as one JSON string, so each save replaces the previous one.
        // Saving null stores the text "null", which reads back as null.
        prefs.edit().putString(PREF_KEY_USER_PROFILE, gson.toJson(userProfile)).apply();
    }

    @Override
    public String getSocketId() {
        return prefs.getString(PREF_KEY_SOCKET_ID, null);
    }

    @Override
    public void setSocketId(String socketId) {
        prefs.edit().putString(PREF_KEY_SOCKET_ID, socketId).apply();
    }

    @Override
    public boolean isSingingInstructionSeen() {
        // Returns false when never set, so the instruction counts as unseen after a fresh install
        // or cleared data.
        return prefs.getBoolean(PREF_KEY_SINGING_INSTRUCTION_SEEN, false);
    }

    @Override
    public void setSingingInstructionSeen(Boolean instructionSeen) {
        // putBoolean takes a primitive, so a null argument throws on unboxing.
        prefs.edit().putBoolean(PREF_KEY_SINGING_INSTRUCTION_SEEN, instructionSeen).apply();
    }
}
