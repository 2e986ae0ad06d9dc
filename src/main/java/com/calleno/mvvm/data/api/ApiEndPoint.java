/*
 * String constants only, with no behaviour. Each constant names one API path, grouped by resource:
 * sign-in, the signed-in user, other users, contests, entries and a few others.
 */
package com.calleno.mvvm.data.api;

// The API's paths, relative to the base URL setting (string resource api_base_url, in ApiConfig);
// {id} is filled in by addPathParameter.
public final class ApiEndPoint {

    public static final String REGISTER = "register";
    public static final String LOGIN = "login";
    public static final String LOGIN_FACEBOOK = "login/facebook";
    public static final String LOGIN_GOOGLE = "login/google";

    /**
     * The user/ paths act on the signed-in account, while users/{id} and users/{id}/entries
     * address another user by id.
     */
    public static final String USER = "user";
    public static final String USER_PASSWORD = "user/password";
    public static final String USER_LIKES = "user/likes";
    public static final String USER_ENTRIES = "user/entries";
    public static final String PUBLIC_PROFILE = "users/{id}";
    public static final String PUBLIC_PROFILE_ENTRIES = "users/{id}/entries";

    /**
     * contests/live, contests/active and contests/featured are fixed paths. contests/{id} and its
     * sub-paths need an id filled in.
     */
    public static final String CONTESTS = "contests";
    public static final String CONTESTS_LIVE = "contests/live";
    public static final String CONTESTS_ACTIVE = "contests/active";
    public static final String CONTESTS_FEATURED = "contests/featured";
    /**
     * Every {id} template uses the same placeholder name, so one addPathParameter call with the
     * name "id" fills it.
     */
    public static final String CONTEST = "contests/{id}";
    public static final String CONTEST_LEADERBOARD = "contests/{id}/leaderboard";
    public static final String CONTEST_ENTRIES = "contests/{id}/entries";

    /**
     * entries/top is a fixed path, unlike entries/{id} and its like and play sub-paths.
     */
    public static final String TOP_ENTRIES = "entries/top";
    public static final String ENTRY = "entries/{id}";
    public static final String ENTRY_LIKE = "entries/{id}/like";
    public static final String ENTRY_PLAY = "entries/{id}/play";

    public static final String BANNERS = "banners";
    public static final String UPLOAD_PRESIGN = "uploads/presign";
    public static final String REVIEWS = "reviews";

    private ApiEndPoint() {
    }
}
