/*
 * Implements DataManager by passing session state to PrefsStorage and network requests to
 * MusigApi. The constructor points the API config at the base URL taken from a string resource.
 * The access token lives in two places: it is saved in preferences and copied into the API
 * config's auth headers. setAuthToken and updateSession write both, while cacheSession writes only
 * the header. Every getter reads from preferences. Most network methods send the token saved in
 * preferences rather than their authToken argument. So a token takes effect for those calls only
 * once it has been stored through setAuthToken or updateSession.
 */
package com.calleno.mvvm.session;

import android.content.Context;

import com.calleno.mvvm.data.local.db.DatabaseSource;
import com.calleno.mvvm.data.api.ApiConfig;
import com.calleno.mvvm.data.api.ContestEntryResponse;
import com.calleno.mvvm.data.api.ContestsResponse;
import com.calleno.mvvm.data.api.MusigApi;
import com.calleno.mvvm.data.model.BaseResponse;
import com.calleno.mvvm.data.model.auth.AuthNoOp;
import com.calleno.mvvm.data.model.auth.AuthResponse;
import com.calleno.mvvm.data.model.auth.RegisterRequest;
import com.calleno.mvvm.data.model.auth.TokenRequest;
import com.calleno.mvvm.data.model.auth.TokenResponse;
import com.calleno.mvvm.data.model.auth.UserProfile;
import com.calleno.mvvm.data.model.banner.BannersResponse;
import com.calleno.mvvm.data.model.contest.FeaturedContestsResponse;
import com.calleno.mvvm.data.model.contest.LiveContestsResponse;
import com.calleno.mvvm.data.model.contest.TopEntriesResponse;
import com.calleno.mvvm.data.response.entries.ContestEntriesResponse;
import com.calleno.mvvm.data.model.history.MyContestEntriesResponse;
import com.calleno.mvvm.data.model.history.UserResponse;
import com.calleno.mvvm.data.response.leaderboard.ContestLeaderboardResponse;
import com.calleno.mvvm.data.response.submission.ContestLink;
import com.calleno.mvvm.data.prefs.PrefsStorage;
import com.calleno.app.R;

import com.google.gson.Gson;

import io.reactivex.Single;

public class SessionManager implements DataManager {


    private final Context context;
    private final DatabaseSource databaseSource;
    /**
     * Holds the token, user id, name, email, picture URL, logged-in mode, socket id and
     * singing-instruction flag; every getter in this class reads from here.
     */
    private final PrefsStorage preferences;
    /**
     * Target of all network calls and owner of the ApiConfig whose auth headers hold the in-memory
     * copy of the token.
     */
    private final MusigApi apiService;
    private final Gson gson;

    public SessionManager(
            Context context,
            DatabaseSource databaseSource,
            PrefsStorage preferences,
            MusigApi apiService,
            Gson gson
    ){
        this.context = context;
        this.databaseSource = databaseSource;
        this.preferences = preferences;
        this.apiService = apiService;
        this.gson = gson;
        // Runs when the object is built, so the base URL is in place on this config before any
        // request made through this manager.
        apiService.getApiConfig().setBaseUrl(context.getString(R.string.api_base_url));
    }

    @Override
    public int getLoggedInMode() {
        return preferences.getLoggedInMode();
    }

    @Override
    public UserProfile getUserProfile() {
        return preferences.getUserProfile();
    }

    @Override
    public String getSocketId() {
        return preferences.getSocketId();
    }

    @Override
    public boolean isSingingInstructionSeen() {
        return preferences.isSingingInstructionSeen();
    }

    @Override
    public void setAuthToken(String authToken) {
        preferences.setAuthToken(authToken);
        // Keeps the header in step with the stored value. A null token, as sent by logout, is
        // written to both places the same way.
        apiService.getApiConfig().getAuthHeaders().setAccessToken(authToken);
    }

    @Override
    public void saveUserProfile(UserProfile userProfile) {
        preferences.saveUserProfile(userProfile);
    }

    @Override
    public void logout() {
        // Resets through updateSession so that the stored token and the header are both set to
        // null, along with id, name, email and picture, and the mode becomes LOGGED_OUT. The
        // socket id and the singing-instruction flag are not touched.
        updateSession(null, null,
                DataManager.LoggedInMode.LOGGED_IN_MODE_LOGGED_OUT, null, null,null);
    }

    @Override
    public void setSocketId(String socketId) {
        preferences.setSocketId(socketId);
    }

    @Override
    public void setLoggedInMode(LoggedInMode loggedInMode) {
        preferences.setLoggedInMode(loggedInMode);
    }

    @Override
    public void setCurrentUserId(Long userId) {
        preferences.setCurrentUserId(userId);
    }

    @Override
    public void setCurrentUserName(String userName) {
        preferences.setCurrentUserName(userName);
    }

    @Override
    public void setCurrentUserEmail(String email) {
        preferences.setCurrentUserEmail(email);
    }

    @Override
    public void setCurrentUserProfilePicUrl(String profilePicUrl) {
        preferences.setCurrentUserProfilePicUrl(profilePicUrl);
    }

    @Override
    public void setSingingInstructionSeen(Boolean instructionSeen) {
        preferences.setSingingInstructionSeen(instructionSeen);
    }

    @Override
    public void updateSession(String authToken, Long id, DataManager.LoggedInMode mode,
                              String name,String email,String profilePic) {
        // Each field goes to preferences one setter at a time, and the token is set first, so the
        // header already carries it before the remaining fields are written.
        setAuthToken(authToken);
        setCurrentUserId(id);
        setLoggedInMode(mode);
        setCurrentUserName(name);
        setCurrentUserEmail(email);
        setCurrentUserProfilePicUrl(profilePic);

        // cacheSession writes only the token into the auth headers, so the header is set a second
        // time to the same value; the id argument has no effect there.
        cacheSession(id,authToken);
    }

    @Override
    public String getAuthToken() {
        return preferences.getAuthToken();
    }

    /**
     * Touches only the in-memory header, not preferences. Called on its own, it can leave the
     * header token different from the one that getAuthToken and the network methods read.
     */
    public void cacheSession(Long id, String authToken) {
        apiService.getApiConfig().getAuthHeaders().setAccessToken(authToken);
    }

    @Override
    public Single<ContestsResponse> getContest(String authToken, int contestId) {
        // Uses the token from preferences, not the authToken argument. For example, passing "abc"
        // while "xyz" is stored sends "xyz". The same holds for each authenticated call below.
        return apiService.getContest(preferences.getAuthToken(), contestId);
    }
    @Override
    public Single<AuthNoOp> register(RegisterRequest registerRequest){
        // Sends no stored token and writes nothing to the session. The caller has to store any
        // resulting credentials itself.
        return apiService.register(registerRequest);
    }

    @Override
    public Single<BaseResponse> submitEntry(String authToken, int contestId, String uploadKey, int vocalOffset) {
        // uploadKey and vocalOffset are forwarded unchanged. Only the token is replaced with the
        // stored one.
        return apiService.submitEntry(preferences.getAuthToken(), contestId, uploadKey, vocalOffset);
    }

    @Override
    public Single<ContestEntriesResponse> getLikedEntries(String authToken) {
        return apiService.getLikedEntries(preferences.getAuthToken());
    }

    @Override
    public Single<BaseResponse> submitReview(String authToken, int rating, String review) {
        return apiService.submitReview(preferences.getAuthToken(), rating, review);
    }

    @Override
    public Single<BaseResponse> changePassword(String authToken, String password) {
        return apiService.changePassword(preferences.getAuthToken(), password);
    }


    @Override
    public Single<UserResponse> getUserInfo(String authToken) {
        return apiService.getUserInfo(preferences.getAuthToken());
    }

    @Override
    public Single<BannersResponse> getBanners(String authToken) {
        return apiService.getBanners(preferences.getAuthToken());
    }

    @Override
    public Single<MyContestEntriesResponse> getUserHistory(String authToken) {
        return apiService.getUserHistory(preferences.getAuthToken());
    }

    @Override
    public Single<LiveContestsResponse> getLiveContests(String authToken){
        return apiService.getLiveContests(preferences.getAuthToken());
    }

    @Override
    public Single<com.calleno.mvvm.data.model.contest.ContestsResponse> getActiveContests(String authToken){
        return apiService.getActiveContests(preferences.getAuthToken());
    }

    @Override
    public Single<TopEntriesResponse> getEntries(String authToken, Integer page){
        // page is an Integer and goes to the API as given, null included.
        return apiService.getEntries(preferences.getAuthToken(), page);
    }

    @Override
    public Single<FeaturedContestsResponse> getFeaturedContests(String authToken) {
        return apiService.getFeaturedContests(preferences.getAuthToken());
    }

    @Override
    public Single<MyContestEntriesResponse> getUserEntryHistory(String authToken,
                                                         int userId) {
        return apiService.getUserEntryHistory(preferences.getAuthToken() , userId);
    }


    @Override
    public Single<TokenResponse> loginWithEmail(TokenRequest  request) {
        // Returns the token response without saving it. Later authenticated calls send it only
        // after the caller stores it, for example through updateSession.
        return apiService.loginWithEmail(request);
    }

    @Override
    public Single<LiveContestsResponse> getContests(String authToken) {
        return apiService.getContests(preferences.getAuthToken());
    }

    // Server & APIS
    @Override
    public Single<BaseResponse> unlikeEntry(String authToken, int entryId) {
        return apiService.unlikeEntry(preferences.getAuthToken(), entryId);
    }

    @Override
    public Single<BaseResponse> likeEntry(String authToken, int entryId) {
        return apiService.likeEntry(preferences.getAuthToken(), entryId);
    }

    @Override
    public Single<BaseResponse> countPlay(String authToken, int entryId) {
        return apiService.countPlay(preferences.getAuthToken(), entryId);
    }
    @Override
    public Single<BaseResponse> updateUserDetails(String authToken, String firstName, String lastName, String uploadKey) {
        return apiService.updateUserDetails(preferences.getAuthToken(), firstName, lastName, uploadKey);
    }

    @Override
    public Single<ContestLeaderboardResponse> getContestLeaderboard(String authToken, Integer contestId) {
        return apiService.getContestLeaderboard(preferences.getAuthToken(), contestId);

    }
    @Override
    public Single<AuthResponse> loginWithGoogle(String authToken) {
        // Unlike the authenticated calls, the authToken argument itself is sent here, and no
        // stored token is read.
        return apiService.loginWithGoogle(authToken);
    }

    @Override
    public Single<AuthResponse> loginWithFacebook(String authToken) {
        // Like loginWithGoogle, this sends the argument as given and stores nothing from the
        // response.
        return apiService.loginWithFacebook(authToken);
    }

    @Override
    public ApiConfig getApiConfig() {
        // Returns the same config whose base URL the constructor set and whose header token
        // setAuthToken and cacheSession write, so callers see those values.
        return apiService.getApiConfig();
    }

    @Override
    public Single<ContestLink> getContestLink(String authToken, String  extension) {
        // The extension string is forwarded unchanged together with the stored token.
        return apiService.getContestLink(preferences.getAuthToken(), extension);
    }

    @Override
    public Single<ContestEntryResponse> getContestEntry(String authToken, int entryId) {
        return apiService.getContestEntry(preferences.getAuthToken(), entryId);
    }

    @Override
    public Single<UserResponse> getPublicProfile(String authToken, int userId) {
        return apiService.getPublicProfile(preferences.getAuthToken(),userId);
    }
}
