package com.calleno.mvvm.session;

import android.content.Context;

import com.calleno.mvvm.data.local.db.DatabaseSource;
import com.calleno.mvvm.data.api.ApiConfig;
import com.calleno.mvvm.data.api.ContestEntryResponse;
import com.calleno.mvvm.session.api.ContestsResponse;
import com.calleno.mvvm.data.api.MusigApi;
import com.calleno.mvvm.data.model.BaseResponse;
import com.calleno.mvvm.data.model.auth.AuthNoOp;
import com.calleno.mvvm.data.model.auth.RegisterRequest;
import com.calleno.mvvm.data.model.auth.TokenRequest;
import com.calleno.mvvm.data.model.auth.TokenResponse;
import com.calleno.mvvm.session.data.model.auth.UserBadgesResponse;
import com.calleno.mvvm.data.model.auth.UserProfile;
import com.calleno.mvvm.data.model.banner.BannersResponse;
import com.calleno.mvvm.data.model.contest.FeaturedContestsResponse;
import com.calleno.mvvm.data.model.contest.LiveContestsResponse;
import com.calleno.mvvm.data.model.contest.TopEntriesResponse;
import com.calleno.mvvm.data.response.entries.ContestEntriesResponse;
import com.calleno.mvvm.data.model.history.MyContestEntriesResponse;
import com.calleno.mvvm.data.response.leaderboard.ContestLeaderboardResponse;
import com.calleno.mvvm.data.response.submission.ContestLink;
import com.calleno.mvvm.data.prefs.PrefsStorage;

import d.c.c.f_2;

import f.b.e_2;

public class SessionManager implements DataManager {


    private final Context context;
    private final DatabaseSource databaseSource;
    private final PrefsStorage preferences;
    private final MusigApi apiService;
    private final f_2 dataHelper;

    public SessionManager(
            Context context,
            DatabaseSource databaseSource,
            PrefsStorage preferences,
            MusigApi apiService,
            f_2 dataHelper
    ){
        this.context = context;
        this.databaseSource = databaseSource;
        this.preferences = preferences;
        this.apiService = apiService;
        this.dataHelper = dataHelper;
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
        apiService.getApiConfig().getAuthHeaders().setAccessToken(authToken);
    }

    @Override
    public void saveUserProfile(UserProfile userProfile) {
        preferences.saveUserProfile(userProfile);
    }

    @Override
    public void logout() {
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
        setAuthToken(authToken);
        setCurrentUserId(id);
        setLoggedInMode(mode);
        setCurrentUserName(name);
        setCurrentUserEmail(email);
        setCurrentUserProfilePicUrl(profilePic);

        cacheSession(id,authToken);
    }

    @Override
    public String getAuthToken() {
        return preferences.getAuthToken();
    }

    public void cacheSession(Long id, String authToken) {
        apiService.getApiConfig().getAuthHeaders().setAccessToken(authToken);
    }

    @Override
    public e_2<ContestsResponse> getContests(String authToken, int contestId) {
        return apiService.getContests(preferences.getAuthToken(), contestId);
    }
    @Override
    public e_2<AuthNoOp> createSubmission(RegisterRequest createSubmissionRequest){
        return apiService.createSubmission(createSubmissionRequest);
    }

    @Override
    public e_2<BaseResponse> submitEntry(String authToken, int contestId, String url, int categoryId) {
        return apiService.submitEntry(preferences.getAuthToken(), contestId, url, categoryId);
    }

    @Override
    public e_2<ContestEntriesResponse> getContestEntries(String authToken) {
        return apiService.getContestEntries(preferences.getAuthToken());
    }

    @Override
    public e_2<BaseResponse> reportEntry(String userId, int entryId, String reason) {
        return apiService.reportEntry(preferences.getAuthToken(), entryId, reason);
    }

    @Override
    public e_2<BaseResponse> followUser(String userId, String followUserId) {
        return apiService.followUser(preferences.getAuthToken(), followUserId);
    }


    @Override
    public e_2<TokenResponse> getUserStatistics(String userId) {
        return apiService.getUserStatistics(userId);
    }

    @Override
    public e_2<BannersResponse> getEntryMedia(String authToken) {
        return apiService.getEntryMedia(preferences.getAuthToken());
    }

    @Override
    public e_2<MyContestEntriesResponse> getMyContestEntries(String authToken) {
        return apiService.getMyContestEntries(preferences.getAuthToken());
    }

    @Override
    public e_2<com.calleno.mvvm.session.data.model.contest.ContestRulesResponse> getContestRules(String authToken){
        return apiService.getContestRules(preferences.getAuthToken());
    }

    @Override
    public e_2<FeaturedContestsResponse> getContestPrizes(String authToken){
        return apiService.getContestPrizes(preferences.getAuthToken());
    }

    @Override
    public e_2<TopEntriesResponse> getEntryStatus(String authToken, Integer contestId){
        return apiService.getEntryStatus(preferences.getAuthToken(), contestId);
    }

    @Override
    public e_2<LiveContestsResponse> getEntryDetails(String authToken) {
        return apiService.getEntryDetails(preferences.getAuthToken());
    }

    @Override
    public e_2<MyContestEntriesResponse> getEntriesForUser(String authToken,
                                                         int userId) {
        return apiService.getEntriesForUser(preferences.getAuthToken() , userId);
    }


    @Override
    public e_2<TokenResponse> postContestSummary(TokenRequest  articleRequest) {
        return apiService.postContestSummary(articleRequest);
    }

    @Override
    public e_2<TokenResponse> getContestSummary(String contestId) {
        return apiService.getContestSummary(contestId);
    }

    // Server & APIS
    @Override
    public e_2<BaseResponse> unlikeEntry(String authToken, int entryId) {
        return apiService.unlikeEntry(preferences.getAuthToken(), entryId);
    }

    @Override
    public e_2<BaseResponse> likeEntry(String authToken, int contestId) {
        return apiService.likeEntry(preferences.getAuthToken(), contestId);
    }
    @Override
    public e_2<BaseResponse> registerUser(String authToken, String firstName, String lastName, String bio) {
        return apiService.registerUser(preferences.getAuthToken(), firstName, lastName, bio);
    }

    @Override
    public e_2<ContestLeaderboardResponse> getContestLeaderboard(String authToken, Integer contestId) {
        return apiService.getContestLeaderboard(preferences.getAuthToken(), contestId);

    }
    @Override
    public e_2<UserBadgesResponse> getUserBadges(String authToken) {
        return apiService.getUserBadges(preferences.getAuthToken());
    }

    @Override
    public ApiConfig getApiConfig() {
        return apiService.getApiConfig();
    }

    @Override
    public e_2<ContestLink> getContestLink(String authKey, String  id) {
        return apiService.getContestLink(preferences.getAuthToken(), id);
    }

    @Override
    public e_2<ContestEntryResponse> getContestEntry(String authToken, int contestId) {
        return apiService.getContestEntry(preferences.getAuthToken(), contestId);
    }

    @Override
    public e_2<com.calleno.mvvm.session.data.model.history.UserResponse> getUserProfile(String authToken, int id) {
        return apiService.getUserProfile(preferences.getAuthToken(),id);
    }
}
