/*
 * Runs SessionManager against an ApiServer started once for the whole class. It covers the session
 * kept across new managers and cleared by logout, registration and sign-in with their HTTP error
 * codes, contest and banner lists, likes and plays, and profile updates. Sessions come from
 * TestSessions, so a new manager reads what an earlier one stored. Calls return RxJava Singles,
 * awaited with blockingGet, while expected failures go through error to read their ANError. Each
 * test that changes server data signs in as its own user.
 */
package com.calleno.mvvm.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.androidnetworking.error.ANError;
import com.calleno.mvvm.TestSessions;
import com.calleno.mvvm.data.model.auth.RegisterRequest;
import com.calleno.mvvm.data.model.auth.TokenRequest;
import com.calleno.mvvm.data.model.auth.UserProfile;
import com.calleno.mvvm.data.model.contest.Contest;
import com.calleno.mvvm.data.model.contest.ContestEntry;
import com.calleno.server.ApiServer;
import com.google.gson.Gson;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Single;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ApiServer();
        // The tests read the address from getBaseUrl instead of assuming a port.
        server.start(0);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    private static ANError error(Single<?> call) {
        // Subscribes and waits up to ten seconds; if the call succeeded the error list is empty
        // and get(0) throws, and a non-ANError fails the cast.
        return (ANError) call.test().awaitDone(10, TimeUnit.SECONDS).errors().get(0);
    }

    // the splash screen opens the home screen on a kept token and mode; logout sends the user to sign in again
    @Test
    public void keepsTheSessionAcrossRestartsUntilLogout() {
        // Starts signed out; updateSession then stores a Facebook-mode token by hand, with no
        // server call.
        SessionManager signedIn = TestSessions.signedOut(server.getBaseUrl());
        signedIn.updateSession("token-1", 0L, DataManager.LoggedInMode.LOGGED_IN_MODE_FB, "", "", "");
        signedIn.saveUserProfile(new Gson().fromJson("{\"id\":5,\"first_name\":\"Ana\"}", UserProfile.class));
        signedIn.setSingingInstructionSeen(true);

        // A second manager sees the token, mode, profile and instruction flag, so all of them were
        // persisted rather than held in memory.
        SessionManager restarted = TestSessions.signedOut(server.getBaseUrl());
        assertEquals("token-1", restarted.getAccessToken());
        assertEquals(DataManager.LoggedInMode.LOGGED_IN_MODE_FB.getType(), restarted.getLoggedInMode());
        assertEquals("Ana", restarted.getCurrentUser().getFirstName());
        assertTrue(restarted.isSingingInstructionSeen());

        // Logout clears the stored token and sets the logged-out mode, as a further new manager
        // shows.
        restarted.logout();
        SessionManager afterLogout = TestSessions.signedOut(server.getBaseUrl());
        assertNull(afterLogout.getAccessToken());
        assertEquals(DataManager.LoggedInMode.LOGGED_IN_MODE_LOGGED_OUT.getType(), afterLogout.getLoggedInMode());
    }

    // register, sign in, who am I; the screens branch on 403 (e-mail taken), 400 (credentials), 401 (token)
    @Test
    public void registersAndSignsInAgainstTheServer() throws Exception {
        SessionManager session = TestSessions.signedOut(server.getBaseUrl());
        assertTrue(session.register(new RegisterRequest("new@calleno.test", "secret1")).blockingGet().getStatus());
        // Registering the same e-mail again gives 403, and a wrong password gives 400.
        assertEquals(403, error(session.register(new RegisterRequest("new@calleno.test", "other1"))).getErrorCode());
        assertEquals(400, error(session.loginWithEmail(new TokenRequest("new@calleno.test", "wrong1"))).getErrorCode());

        session = TestSessions.signedIn(server.getBaseUrl(), "new@calleno.test", "secret1");
        assertEquals("new@calleno.test", session.getUserInfo(session.getAccessToken()).blockingGet().getUser().getEmail());
        // Swapping in a token the server never issued makes the who-am-I call fail with 401.
        session.updateSession("no-such-token", 0L, DataManager.LoggedInMode.LOGGED_IN_MODE_CALLENO_EMAIL, "", "", "");
        assertEquals(401, error(session.getUserInfo(session.getAccessToken())).getErrorCode());

        // A server started and then shut down leaves an address nothing answers; with no HTTP
        // response the error code is 0 and the detail is connectionError.
        ApiServer stopped = new ApiServer();
        stopped.start(0);
        session.getApiConfig().setBaseUrl(stopped.getBaseUrl());
        stopped.shutdown();
        ANError unreachable = error(session.getContests(session.getAccessToken()));
        assertEquals(0, unreachable.getErrorCode());
        assertEquals("connectionError", unreachable.getErrorDetail());
    }

    // the home, competitions and karaoke screens' lists and the one contest they open
    @Test
    public void loadsContestsAndBanners() {
        SessionManager session = TestSessions.signedIn(server.getBaseUrl(), "ana@calleno.test", "karaoke1");
        String token = session.getAccessToken();
        // The seeded server has six contests, four of them live.
        assertEquals(6, session.getContests(token).blockingGet().getContests().size());
        assertEquals(4, session.getLiveContests(token).blockingGet().getContests().size());
        for (Contest contest : session.getActiveContests(token).blockingGet().getContests()) {
            // The active and featured loops pass trivially if the server returns an empty list.
            assertTrue(contest.isStarted() && !contest.isEnded());
        }
        for (Contest contest : session.getFeaturedContests(token).blockingGet().getContests()) {
            assertFalse(contest.isStarted());
        }
        // Contest 2 is the password-protected one.
        Contest locked = session.getContest(token, 2).blockingGet().getContests();
        assertEquals("unplugged", locked.getPassword());
        assertEquals(3, session.getBanners(token).blockingGet().getBanners().size());
    }

    // the leaderboard and the entry screen: likes and plays change the counts
    @Test
    public void leaderboardLikesAndPlays() {
        SessionManager session = TestSessions.signedIn(server.getBaseUrl(), "ben@calleno.test", "karaoke2");
        String token = session.getAccessToken();
        List<ContestEntry> board = session.getContestLeaderboard(token, 1).blockingGet().contestLeaderboard;
        // Picks the first entry not yet liked by this user; get throws if every entry is already
        // liked.
        ContestEntry entry = board.stream().filter(e -> !e.isLiked()).findFirst().get();
        int likes = entry.getLikeCount();
        session.likeEntry(token, entry.getId()).blockingGet();
        ContestEntry liked = session.getContestEntry(token, entry.getId()).blockingGet().getContestEntry();
        assertEquals(likes + 1, liked.getLikeCount());
        assertTrue(liked.isLiked());
        assertTrue(session.getLikedEntries(token).blockingGet().contestEntries.stream().anyMatch(e -> e.getId() == entry.getId()));

        // Unliking returns the like count to its first value, and a counted play adds one to the
        // play count read before any change.
        session.unlikeEntry(token, entry.getId()).blockingGet();
        session.countPlay(token, entry.getId()).blockingGet();
        ContestEntry after = session.getContestEntry(token, entry.getId()).blockingGet().getContestEntry();
        assertEquals(likes, after.getLikeCount());
        assertEquals(entry.getPlayCount() + 1, after.getPlayCount());
    }

    // the profile screens: names, password, another user's profile and entries
    @Test
    public void updatesTheProfileAndPassword() {
        SessionManager session = TestSessions.signedIn(server.getBaseUrl(), "chloe@calleno.test", "karaoke3");
        String token = session.getAccessToken();
        // Passing null as the third detail changes the names only.
        session.updateUserDetails(token, "Chloé", "Singer", null).blockingGet();
        assertEquals("Singer", session.getUserInfo(token).blockingGet().getUser().getLastName());
        session.changePassword(token, "karaoke33").blockingGet();
        // Signing in again with the new password shows the change took effect on the server.
        TestSessions.signedIn(server.getBaseUrl(), "chloe@calleno.test", "karaoke33");

        // User 1 is the seeded user with the ana address.
        assertEquals("ana@calleno.test", session.getPublicProfile(token, 1).blockingGet().getUser().getEmail());
        // Every entry in user 1's history belongs to user 1; an empty history passes too.
        for (ContestEntry entry : session.getUserEntryHistory(token, 1).blockingGet().getMyContestEntries()) {
            assertEquals(1, entry.getUser().getId());
        }
    }
}
