/*
 * One interface combining the database, preference-storage and API contracts, and adding logout, a
 * session update and login-mode codes. The overridden profile and socket methods restate contracts
 * inherited from those parents. The default methods pass straight through to getAuthToken and
 * getUserProfile.
 */
package com.calleno.mvvm.session;

import com.calleno.mvvm.data.local.db.DatabaseSource;
import com.calleno.mvvm.data.api.MusigApi;
import com.calleno.mvvm.data.model.auth.UserProfile;
import com.calleno.mvvm.data.prefs.PrefsStorage;

public interface DataManager extends DatabaseSource,PrefsStorage, MusigApi {
    void logout();

    @Override
    UserProfile getUserProfile();

    @Override
    void saveUserProfile(UserProfile userProfile);

    @Override
    void setSocketId(String socketId);

    void updateSession(String authToken, Long id,
                       DataManager.LoggedInMode mode,
                       String name,
                       String email,
                       String photoUrl);

    // the screens' names for the token and the signed-in user's profile
    default String getAccessToken() {
        return getAuthToken();
    }

    default UserProfile getCurrentUser() {
        return getUserProfile();
    }

    /**
     * getType returns the code given to each mode, not its ordinal. CALLENO_EMAIL yields 4, though
     * its ordinal is 3.
     */
    public enum LoggedInMode {

        LOGGED_IN_MODE_LOGGED_OUT(0),
        LOGGED_IN_MODE_GOOGLE(1),
        LOGGED_IN_MODE_FB(2),
        LOGGED_IN_MODE_CALLENO_EMAIL(4);

        private final int mType;

        LoggedInMode(int type) {
            mType = type;
        }

        public int getType() {
            return mType;
        }
    }

}
