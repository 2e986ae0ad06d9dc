package com.calleno.mvvm.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.androidnetworking.error.ANError;
import com.calleno.mvvm.data.api.ApiConfig;
import com.calleno.mvvm.data.api.ApiServiceImpl;
import com.calleno.mvvm.data.local.db.DatabaseHolder;
import com.calleno.mvvm.data.model.auth.UserProfile;
import com.calleno.mvvm.data.prefs.PrefsStorage;
import com.calleno.mvvm.data.prefs.SharedPrefsStorage;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Single;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

    // built as the app's object graph builds it: the headers start with the token kept on the device
    private static SessionManager session() {
        Context context = RuntimeEnvironment.getApplication();
        PrefsStorage prefs = new SharedPrefsStorage(context, "calleno_pref");
        ApiConfig config = new ApiConfig(new ApiConfig.ApiKey(""), new ApiConfig.AuthHeaders("", prefs.getAuthToken()));
        return new SessionManager(context, new DatabaseHolder(null), prefs, new ApiServiceImpl(config), new Gson());
    }

    private static ANError error(Single<?> call) {
        return (ANError) call.test().awaitDone(10, TimeUnit.SECONDS).errors().get(0);
    }

    // the splash screen opens the home screen on a kept token and mode; logout sends the user to sign in again
    @Test
    public void keepsTheSessionAcrossRestartsUntilLogout() {
        SessionManager signedIn = session();
        signedIn.updateSession("token-1", 0L, DataManager.LoggedInMode.LOGGED_IN_MODE_FB, "", "", "");
        signedIn.saveUserProfile(new Gson().fromJson("{\"id\":5,\"first_name\":\"Ana\"}", UserProfile.class));
        signedIn.setSingingInstructionSeen(true);

        SessionManager restarted = session();
        assertEquals("token-1", restarted.getAccessToken());
        assertEquals(DataManager.LoggedInMode.LOGGED_IN_MODE_FB.getType(), restarted.getLoggedInMode());
        assertEquals("Ana", restarted.getCurrentUser().getFirstName());
        assertTrue(restarted.isSingingInstructionSeen());

        restarted.logout();
        SessionManager afterLogout = session();
        assertNull(afterLogout.getAccessToken());
        assertEquals(DataManager.LoggedInMode.LOGGED_IN_MODE_LOGGED_OUT.getType(), afterLogout.getLoggedInMode());
    }

    // calls carry the session's token; the screens branch on the error code (401 signs out, 0 = no connection)
    @Test
    public void callsCarryTheTokenAndFailuresArriveAsANError() throws Exception {
        List<String> requests = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(exchange.getRequestMethod() + " " + path + " " + exchange.getRequestHeaders().getFirst("Authorization"));
            String body = path.equals("/contests/7") ? "{\"status\":true,\"contests\":{\"id\":7}}"
                    : path.equals("/user") ? "{\"status\":false,\"message\":\"unknown token\"}" : "not json";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(path.equals("/user") ? 401 : 200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        SessionManager session = session();
        session.getApiConfig().setBaseUrl("http://localhost:" + server.getAddress().getPort() + "/");
        session.updateSession("token-2", 0L, DataManager.LoggedInMode.LOGGED_IN_MODE_GOOGLE, "", "", "");

        assertEquals(7, session.getContest(session.getAccessToken(), 7).blockingGet().getContests().getId());
        assertEquals("GET /contests/7 Bearer token-2", requests.get(0));

        ANError unauthorized = error(session.getUserInfo(session.getAccessToken()));
        assertEquals(401, unauthorized.getErrorCode());
        assertTrue(unauthorized.getErrorBody().contains("unknown token"));
        assertEquals("parseError", error(session.getBanners(session.getAccessToken())).getErrorDetail());

        server.stop(0);
        ANError unreachable = error(session.getContest(session.getAccessToken(), 7));
        assertEquals(0, unreachable.getErrorCode());
        assertEquals("connectionError", unreachable.getErrorDetail());
    }
}
