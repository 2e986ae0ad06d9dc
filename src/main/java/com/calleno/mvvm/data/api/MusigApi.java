/*
 * Declares the app's server operations as RxJava Single values, each of which delivers one typed
 * response or one error to its subscriber. Most calls take a token string first and then add IDs,
 * pages or form values. register and loginWithEmail send request objects instead, and the Facebook
 * and Google logins exchange a token for an AuthResponse. getApiConfig is the only member that
 * returns a plain value rather than a Single.
 */
package com.calleno.mvvm.data.api;

import com.calleno.mvvm.data.model.BaseResponse;
import com.calleno.mvvm.data.model.auth.AuthNoOp;
import com.calleno.mvvm.data.model.auth.AuthResponse;
import com.calleno.mvvm.data.model.auth.RegisterRequest;
import com.calleno.mvvm.data.model.auth.TokenRequest;
import com.calleno.mvvm.data.model.auth.TokenResponse;
import com.calleno.mvvm.data.model.banner.BannersResponse;
import com.calleno.mvvm.data.model.contest.FeaturedContestsResponse;
import com.calleno.mvvm.data.model.contest.LiveContestsResponse;
import com.calleno.mvvm.data.model.contest.TopEntriesResponse;
import com.calleno.mvvm.data.response.entries.ContestEntriesResponse;
import com.calleno.mvvm.data.model.history.MyContestEntriesResponse;
import com.calleno.mvvm.data.model.history.UserResponse;
import com.calleno.mvvm.data.response.leaderboard.ContestLeaderboardResponse;
import com.calleno.mvvm.data.response.submission.ContestLink;

import io.reactivex.Single;

public interface MusigApi {

    Single<BaseResponse> updateUserDetails(String token, String firstName, String lastName, String uploadKey);

    Single<AuthNoOp> register(RegisterRequest request);

    Single<AuthResponse> loginWithFacebook(String token);

    Single<UserResponse> getUserInfo(String token);

    Single<BaseResponse> submitEntry(String token, int contestId, String uploadKey, int vocalOffset);


    /**
     * This ContestsResponse is the type in this package, not the
     * com.calleno.mvvm.data.model.contest type that getActiveContests returns, so the two results
     * are not interchangeable.
     */
    Single<ContestsResponse> getContest(String token, int contestId);
    Single<ContestEntriesResponse> getLikedEntries(String token);
    Single<BannersResponse> getBanners(String token);
    Single<MyContestEntriesResponse> getUserEntryHistory(String token, int userId);
    Single<MyContestEntriesResponse> getUserHistory(String token);
    Single<BaseResponse> submitReview(String token, int rating, String review);
    Single<ContestLink> getContestLink(String token, String extension);
    Single<TokenResponse> loginWithEmail(TokenRequest request);

    Single<UserResponse> getPublicProfile(String token, int userId);

    Single<com.calleno.mvvm.data.model.contest.ContestsResponse> getActiveContests(String token);
    /**
     * getLiveContests and getContests both deliver the LiveContestsResponse type.
     */
    Single<LiveContestsResponse> getLiveContests(String token);
    Single<LiveContestsResponse> getContests(String token);

    Single<AuthResponse> loginWithGoogle(String token);
    /**
     * Integer, unlike the int IDs elsewhere, lets a caller pass null here and in getEntries.
     */
    Single<ContestLeaderboardResponse> getContestLeaderboard(String token, Integer contestId);
    Single<TopEntriesResponse> getEntries(String token, Integer page);

    Single<BaseResponse> likeEntry(String token, int entryId);

    Single<BaseResponse> unlikeEntry(String token, int entryId);

    Single<BaseResponse> countPlay(String token, int entryId);

    Single<FeaturedContestsResponse> getFeaturedContests(String token);

    Single<BaseResponse> changePassword(String token, String password);

    /**
     * Pairs with ContestEntryResponse, whose getter throws if the reply had no contest_entry.
     */
    Single<ContestEntryResponse> getContestEntry(String token, int entryId);


    ApiConfig getApiConfig();

}
