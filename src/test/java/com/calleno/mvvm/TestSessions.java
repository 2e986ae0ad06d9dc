/*
 * Builds a SessionManager from the app's own preferences file, API service and Gson, and points
 * its API config at a given base URL. signedIn builds such a session, then logs in over the
 * network and hands the returned token to updateSession, so screens built later in the same test
 * can find a signed-in state.
 */
package com.calleno.mvvm;

import android.content.Context;

import com.calleno.mvvm.data.api.ApiConfig;
import com.calleno.mvvm.data.api.ApiServiceImpl;
import com.calleno.mvvm.data.local.db.DatabaseHolder;
import com.calleno.mvvm.data.model.auth.TokenRequest;
import com.calleno.mvvm.data.prefs.PrefsStorage;
import com.calleno.mvvm.data.prefs.SharedPrefsStorage;
import com.calleno.mvvm.session.DataManager;
import com.calleno.mvvm.session.SessionManager;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;

// The data manager as the app builds it, talking to a server at baseUrl (the stand-in server, stubs/server).
public final class TestSessions {

    public static SessionManager signedOut(String baseUrl) {
        Context context = RuntimeEnvironment.getApplication();
        PrefsStorage prefs = new SharedPrefsStorage(context, "calleno_pref");
        // The auth headers start from whatever token the preferences already hold rather than from
        // an empty one.
        ApiConfig config = new ApiConfig(new ApiConfig.ApiKey(""), new ApiConfig.AuthHeaders("", prefs.getAuthToken()));
        SessionManager session = new SessionManager(context, new DatabaseHolder(null), prefs, new ApiServiceImpl(config), new Gson());
        // The base URL is set after construction so the session's API calls go to the given
        // server.
        session.getApiConfig().setBaseUrl(baseUrl);
        return session;
    }

    public static SessionManager signedIn(String baseUrl, String email, String password) {
        SessionManager session = signedOut(baseUrl);
        // blockingGet waits for the login on this thread and rethrows its error, so a wrong email
        // or password fails the test here.
        String token = session.loginWithEmail(new TokenRequest(email, password)).blockingGet().getAccessToken();
        session.updateSession(token, 0L, DataManager.LoggedInMode.LOGGED_IN_MODE_CALLENO_EMAIL, "", "", "");
        return session;
    }

    private TestSessions() {
    }
}
