/*
 * Read and write contract for the session on the device: the token, the login mode, the user's
 * details, a saved profile, a socket id and a flag for whether the singing instruction has been
 * seen.
 */
package com.calleno.mvvm.data.prefs;

import com.calleno.mvvm.data.model.auth.UserProfile;
import com.calleno.mvvm.session.DataManager;

// The session kept on the device.
public interface PrefsStorage {

    String getAuthToken();

    void setAuthToken(String authToken);

    /**
     * Takes a LoggedInMode when writing but returns its int from getType() when reading. Callers
     * therefore compare the result against getType() values.
     */
    int getLoggedInMode();

    void setLoggedInMode(DataManager.LoggedInMode loggedInMode);

    void setCurrentUserId(Long userId);

    void setCurrentUserName(String userName);

    void setCurrentUserEmail(String email);

    void setCurrentUserProfilePicUrl(String profilePicUrl);

    UserProfile getUserProfile();

    void saveUserProfile(UserProfile userProfile);

    String getSocketId();

    void setSocketId(String socketId);

    boolean isSingingInstructionSeen();

    void setSingingInstructionSeen(Boolean instructionSeen);
}
