package com.calleno.mvvm.data.api;

import com.calleno.mvvm.data.model.BaseResponse;
import com.calleno.mvvm.data.model.auth.AuthNoOp;
import com.calleno.mvvm.data.model.auth.AuthResponse;
import com.calleno.mvvm.data.model.auth.RegisterRequest;
import com.calleno.mvvm.data.model.auth.TokenRequest;
import com.calleno.mvvm.data.model.auth.TokenResponse;
import com.calleno.mvvm.data.model.banner.BannersResponse;
import com.calleno.mvvm.data.model.contest.ContestPrizesResponse;
import com.calleno.mvvm.data.model.contest.FeaturedContestsResponse;
import com.calleno.mvvm.data.model.contest.LiveContestsResponse;
import com.calleno.mvvm.data.model.contest.TopEntriesResponse;
import com.calleno.mvvm.data.response.entries.ContestEntriesResponse;
import com.calleno.mvvm.data.model.history.MyContestEntriesResponse;
import com.calleno.mvvm.data.model.history.UserResponse;
import com.calleno.mvvm.data.response.leaderboard.ContestLeaderboardResponse;
import com.calleno.mvvm.data.response.submission.ContestLink;

import f.b.e_2;

public interface MusigApi {

    e_2<BaseResponse> registerUser(String email, String password, String name, String anonymous);

    e_2<AuthResponse> register(RegisterRequest request);

    e_2<AuthResponse> getAuthUser(String userId);

    e_2<AuthNoOp> checkAuth(String token);

    e_2<BaseResponse> submitEntry(String contestId, int userId, String vidPath, int duration);


    e_2<ContestsResponse> getContests(String status, int contestTypeId);
    e_2<ContestEntriesResponse> getContestEntries(String contestId);
    e_2<BannersResponse> getEntryMedia(String userId);
    e_2<MyContestEntriesResponse> getEntriesForUser(String name, int duration);
    e_2<MyContestEntriesResponse> getMyContestEntries(String userId);
    e_2<BaseResponse> reportEntry(String contest_id, int userId, String report_reason);
    e_2<ContestLink> getContestLink(String token, String contestEntryId);
    e_2<TokenResponse> postContestSummary(TokenRequest request);

    e_2<UserResponse> getUserProfile(String userId, int profileUserId);

    e_2<ContestPrizesResponse> getContestPrizes(String contestId);
    e_2<LiveContestsResponse> getContestRules(String contestId);

    e_2<AuthResponse> getUserBadges(String userId);
    e_2<ContestLeaderboardResponse> getContestLeaderboard(String authorization, Integer reelId);
    e_2<TopEntriesResponse> getEntryStatus(String userId, Integer limit);

    e_2<BaseResponse> likeEntry(String contestId, int fanUserId);

    e_2<BaseResponse> unlikeEntry(String contestEntryId, int userId);

    e_2<FeaturedContestsResponse> getEntryDetails(String emailId);

    e_2<BaseResponse> followUser(String contestId, String fanUserId);

    e_2<ContestEntryResponse> getContestEntry(String filter, int entryId);


    ApiConfig getApiConfig();

}
