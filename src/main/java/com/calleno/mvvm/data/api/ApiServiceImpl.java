/*
 * Turns each MusigApi call into a Fast Android Networking request and hands back its parsed answer
 * as an RxJava Single. Sign-in calls go through signIn, which posts a JSON body and builds the
 * request at once; the rest start from get, post, put or delete, add path, query or body parts,
 * then build. Every URL is the configured base URL followed by an ApiEndPoint constant, and JSON
 * bodies come from body().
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
import com.calleno.mvvm.data.model.history.MyContestEntriesResponse;
import com.calleno.mvvm.data.model.history.UserResponse;
import com.calleno.mvvm.data.response.entries.ContestEntriesResponse;
import com.calleno.mvvm.data.response.leaderboard.ContestLeaderboardResponse;
import com.calleno.mvvm.data.response.submission.ContestLink;
import com.rx2androidnetworking.Rx2ANRequest;
import com.rx2androidnetworking.Rx2AndroidNetworking;

import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Single;

// MusigApi over HTTP. The sign-in calls carry the api key; the others the api key, the bearer token and
// Accept (ApiConfig.AuthHeaders, whose token SessionManager keeps current). The token arguments are
// therefore not sent again.
public class ApiServiceImpl implements MusigApi {

    /**
     * Read on every request for the base URL, the api key and the auth headers, so this one config
     * object must hold the values in force.
     */
    private final ApiConfig apiConfig;

    public ApiServiceImpl(ApiConfig apiConfig) {
        this.apiConfig = apiConfig;
    }

    @Override
    public ApiConfig getApiConfig() {
        return apiConfig;
    }

    @Override
    public Single<AuthNoOp> register(RegisterRequest request) {
        // Registration and the e-mail sign-in send the request object itself as the body; the
        // Facebook and Google sign-ins wrap the provider token as {"token": token}.
        return signIn(ApiEndPoint.REGISTER, request).getObjectSingle(AuthNoOp.class);
    }

    @Override
    public Single<TokenResponse> loginWithEmail(TokenRequest request) {
        return signIn(ApiEndPoint.LOGIN, request).getObjectSingle(TokenResponse.class);
    }

    @Override
    public Single<AuthResponse> loginWithFacebook(String token) {
        // Facebook and Google differ only in the endpoint; both answer with AuthResponse, the type
        // TokenResponse extends.
        return signIn(ApiEndPoint.LOGIN_FACEBOOK, body("token", token)).getObjectSingle(AuthResponse.class);
    }

    @Override
    public Single<AuthResponse> loginWithGoogle(String token) {
        return signIn(ApiEndPoint.LOGIN_GOOGLE, body("token", token)).getObjectSingle(AuthResponse.class);
    }

    @Override
    public Single<UserResponse> getUserInfo(String token) {
        // The signed-in user's own profile; getPublicProfile reads another user by id into the
        // same UserResponse type.
        return get(ApiEndPoint.USER).build().getObjectSingle(UserResponse.class);
    }

    @Override
    public Single<BaseResponse> updateUserDetails(String token, String firstName, String lastName, String uploadKey) {
        // One JSON object with first_name, last_name and upload_key, in that order, sent by PUT to
        // the same USER endpoint that getUserInfo reads with GET.
        return put(ApiEndPoint.USER)
                .addApplicationJsonBody(body("first_name", firstName, "last_name", lastName, "upload_key", uploadKey))
                .build().getObjectSingle(BaseResponse.class);
    }

    @Override
    public Single<BaseResponse> changePassword(String token, String password) {
        return put(ApiEndPoint.USER_PASSWORD).addApplicationJsonBody(body("password", password))
                .build().getObjectSingle(BaseResponse.class);
    }

    @Override
    public Single<ContestEntriesResponse> getLikedEntries(String token) {
        return get(ApiEndPoint.USER_LIKES).build().getObjectSingle(ContestEntriesResponse.class);
    }

    @Override
    public Single<MyContestEntriesResponse> getUserHistory(String token) {
        return get(ApiEndPoint.USER_ENTRIES).build().getObjectSingle(MyContestEntriesResponse.class);
    }

    @Override
    public Single<UserResponse> getPublicProfile(String token, int userId) {
        // The user id fills the id path parameter as text, so 42 is sent as "42".
        return get(ApiEndPoint.PUBLIC_PROFILE).addPathParameter("id", String.valueOf(userId))
                .build().getObjectSingle(UserResponse.class);
    }

    @Override
    public Single<MyContestEntriesResponse> getUserEntryHistory(String token, int userId) {
        return get(ApiEndPoint.PUBLIC_PROFILE_ENTRIES).addPathParameter("id", String.valueOf(userId))
                .build().getObjectSingle(MyContestEntriesResponse.class);
    }

    @Override
    public Single<LiveContestsResponse> getContests(String token) {
        return get(ApiEndPoint.CONTESTS).build().getObjectSingle(LiveContestsResponse.class);
    }

    @Override
    public Single<LiveContestsResponse> getLiveContests(String token) {
        return get(ApiEndPoint.CONTESTS_LIVE).build().getObjectSingle(LiveContestsResponse.class);
    }

    @Override
    public Single<com.calleno.mvvm.data.model.contest.ContestsResponse> getActiveContests(String token) {
        // Named in full because the unqualified ContestsResponse that getContest returns resolves
        // to a different type in this package.
        return get(ApiEndPoint.CONTESTS_ACTIVE).build()
                .getObjectSingle(com.calleno.mvvm.data.model.contest.ContestsResponse.class);
    }

    @Override
    public Single<FeaturedContestsResponse> getFeaturedContests(String token) {
        return get(ApiEndPoint.CONTESTS_FEATURED).build().getObjectSingle(FeaturedContestsResponse.class);
    }

    @Override
    public Single<ContestsResponse> getContest(String token, int contestId) {
        return get(ApiEndPoint.CONTEST).addPathParameter("id", String.valueOf(contestId))
                .build().getObjectSingle(ContestsResponse.class);
    }

    @Override
    public Single<ContestLeaderboardResponse> getContestLeaderboard(String token, Integer contestId) {
        return get(ApiEndPoint.CONTEST_LEADERBOARD).addPathParameter("id", String.valueOf(contestId))
                .build().getObjectSingle(ContestLeaderboardResponse.class);
    }

    @Override
    public Single<BaseResponse> submitEntry(String token, int contestId, String uploadKey, int vocalOffset) {
        // The contest id goes in the path; the upload key and vocal offset go in the body, as
        // {"upload_key": key, "vocal_offset": 120}.
        return post(ApiEndPoint.CONTEST_ENTRIES).addPathParameter("id", String.valueOf(contestId))
                .addApplicationJsonBody(body("upload_key", uploadKey, "vocal_offset", vocalOffset))
                .build().getObjectSingle(BaseResponse.class);
    }

    @Override
    public Single<TopEntriesResponse> getEntries(String token, Integer page) {
        // One page of top entries per call; page 2 is sent as the query parameter page=2.
        return get(ApiEndPoint.TOP_ENTRIES).addQueryParameter("page", String.valueOf(page))
                .build().getObjectSingle(TopEntriesResponse.class);
    }

    @Override
    public Single<ContestEntryResponse> getContestEntry(String token, int entryId) {
        return get(ApiEndPoint.ENTRY).addPathParameter("id", String.valueOf(entryId))
                .build().getObjectSingle(ContestEntryResponse.class);
    }

    @Override
    public Single<BaseResponse> likeEntry(String token, int entryId) {
        // Liking and unliking share the ENTRY_LIKE endpoint and differ only in the method: POST
        // here, DELETE in unlikeEntry.
        return post(ApiEndPoint.ENTRY_LIKE).addPathParameter("id", String.valueOf(entryId))
                .build().getObjectSingle(BaseResponse.class);
    }

    @Override
    public Single<BaseResponse> unlikeEntry(String token, int entryId) {
        return delete(ApiEndPoint.ENTRY_LIKE).addPathParameter("id", String.valueOf(entryId))
                .build().getObjectSingle(BaseResponse.class);
    }

    @Override
    public Single<BaseResponse> countPlay(String token, int entryId) {
        return post(ApiEndPoint.ENTRY_PLAY).addPathParameter("id", String.valueOf(entryId))
                .build().getObjectSingle(BaseResponse.class);
    }

    @Override
    public Single<BannersResponse> getBanners(String token) {
        return get(ApiEndPoint.BANNERS).build().getObjectSingle(BannersResponse.class);
    }

    @Override
    public Single<ContestLink> getContestLink(String token, String extension) {
        // The file extension goes to the presign endpoint as a query parameter, for example
        // extension=mp4.
        return get(ApiEndPoint.UPLOAD_PRESIGN).addQueryParameter("extension", extension)
                .build().getObjectSingle(ContestLink.class);
    }

    @Override
    public Single<BaseResponse> submitReview(String token, int rating, String review) {
        // The rating goes as a JSON number and the review as a string, since body() keeps each
        // value's own type.
        return post(ApiEndPoint.REVIEWS).addApplicationJsonBody(body("rating", rating, "review", review))
                .build().getObjectSingle(BaseResponse.class);
    }

    private Rx2ANRequest signIn(String endPoint, Object body) {
        // Unlike the other helpers this returns a built request, and its only header is the api
        // key, so sign-ins never send the bearer token.
        return Rx2AndroidNetworking.post(apiConfig.getBaseUrl() + endPoint)
                .addHeaders(apiConfig.getApiKey())
                .addApplicationJsonBody(body)
                .build();
    }

    private Rx2ANRequest.GetRequestBuilder get(String endPoint) {
        // The auth headers are taken from ApiConfig each time a request is built, so the token in
        // force at that moment is the one sent.
        return Rx2AndroidNetworking.get(apiConfig.getBaseUrl() + endPoint).addHeaders(apiConfig.getAuthHeaders());
    }

    private Rx2ANRequest.PostRequestBuilder post(String endPoint) {
        return Rx2AndroidNetworking.post(apiConfig.getBaseUrl() + endPoint).addHeaders(apiConfig.getAuthHeaders());
    }

    private Rx2ANRequest.PostRequestBuilder put(String endPoint) {
        // The put and delete builders are handed back as the post builder type, whose
        // addApplicationJsonBody the PUT calls above use.
        return Rx2AndroidNetworking.put(apiConfig.getBaseUrl() + endPoint).addHeaders(apiConfig.getAuthHeaders());
    }

    private Rx2ANRequest.PostRequestBuilder delete(String endPoint) {
        return Rx2AndroidNetworking.delete(apiConfig.getBaseUrl() + endPoint).addHeaders(apiConfig.getAuthHeaders());
    }

    // a JSON body of key, value pairs (Gson leaves out a null value)
    private static Map<String, Object> body(Object... keysAndValues) {
        // A LinkedHashMap keeps insertion order, so the JSON keys come out in the order the caller
        // gave them.
        Map<String, Object> body = new LinkedHashMap<>();
        // Arguments are read two at a time, a String key at each even index and its value after
        // it, so the count must be even; body("password", p) gives {"password": p}.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return body;
    }
}
