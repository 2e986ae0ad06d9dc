/*
 * Exercises the leaderboard screen opened through its deep link with Ana signed in: ranking,
 * playing an entry, likes, a failed like, sharing and opening a singer's profile. Rows are read
 * through the binding stored as each row's view tag, and server state is read back through the
 * session with blocking calls, so each change is asserted on both the screen and the server. Tests
 * poll with waitUntil because loading, playback and server updates happen asynchronously. Tests
 * that stop the server start a new one at the end.
 */
package com.calleno.mvvm.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.net.Uri;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.calleno.app.R;
import com.calleno.mvvm.TestSessions;
import com.calleno.mvvm.binding.ItemRankedLeaderboardEntryBinding;
import com.calleno.mvvm.data.model.contest.ContestEntry;
import com.calleno.mvvm.session.SessionManager;
import com.calleno.mvvm.sharing.SharingBottomSheet;
import com.calleno.mvvm.ui.contest.leaderboard.LeaderboardActivity;
import com.calleno.mvvm.ui.main.MainActivity;
import com.calleno.mvvm.ui.profile.publics.PublicProfileActivity;
import com.calleno.server.ApiServer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.stream.Collectors;

public class LeaderboardTest extends AppTest {

    // Ana, signed in; the main screen stores her profile after sign-in
    @Before
    public void signIn() {
        SessionManager session = TestSessions.signedIn(server.getBaseUrl(), "ana@calleno.test", "karaoke1");
        // blockingGet waits for the profile call; the profile is saved before any screen opens,
        // since the tests launch the leaderboard directly.
        session.saveUserProfile(session.getUserInfo(session.getAuthToken()).blockingGet().getUser());
    }

    private static LeaderboardActivity leaderboard(int contestId) {
        LeaderboardActivity screen = (LeaderboardActivity) launch("https://karaoke.example/contest/" + contestId + "/leaderboard");
        // returns only once at least one row is laid out.
        waitUntil(() -> screen.getBinding().leaderboardList.getChildCount() > 0);
        return screen;
    }

    private static ItemRankedLeaderboardEntryBinding row(LeaderboardActivity screen, int position) {
        // the position must be bound on screen; otherwise findViewHolderForAdapterPosition gives
        // null and this throws.
        return (ItemRankedLeaderboardEntryBinding) screen.getBinding().leaderboardList
                .findViewHolderForAdapterPosition(position).itemView.getTag();
    }

    // the drawable a row's play control (the binding's "scoreIcon") shows
    private static int playIcon(LeaderboardActivity screen, int position) {
        // getCreatedFromResId yields the drawable resource id, compared with ic_leaderboard_play
        // or ic_leaderboard_pause.
        return shadowOf(row(screen, position).scoreIcon.getBackground()).getCreatedFromResId();
    }

    static ContestEntry onServer(int entryId) {
        SessionManager session = session();
        // a blocking call, so the entry reflects the server's state when it answers.
        return session.getContestEntry(session.getAuthToken(), entryId).blockingGet().getContestEntry();
    }

    // the link the sharing sheet shown after the given one shares, as the app opens it
    private static String sharedLink(LeaderboardActivity screen, Fragment previous) {
        // previous is null for the first sheet; otherwise the wait lasts until a different sheet
        // is shown.
        waitUntil(() -> SharingTest.sheet(screen) != previous);
        SharingBottomSheet sheet = SharingTest.sheet(screen);
        assertTrue(sheet.getDialog().isShowing());
        assertTrue(sheet.getShareText().endsWith(sheet.getLink()));
        // the shared link carries the app's own URL in its link query parameter.
        return Uri.parse(sheet.getLink()).getQueryParameter("link");
    }

    // a screen stopped (another opened over it, or the app left) and back, as the system drives it
    static void stoppedAndBack(Activity screen) {
        // callbacks in the order the system uses for a stop and return: pause, stop, restart,
        // start, resume.
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(screen);
        system.callActivityOnStop(screen);
        system.callActivityOnRestart(screen);
        system.callActivityOnStart(screen);
        system.callActivityOnResume(screen);
    }

    @Test
    public void contestLinkShowsTheEntriesRankedByScoreAndWithoutAContestGoesToMain() {
        LeaderboardActivity screen = leaderboard(3);
        assertEquals("Spring Classics leaderboard", screen.getBinding().toolbar.getTitle());
        // rank, singer, score, plays, likes
        assertEquals(List.of("1", "Chloé Martin", "93", "64", "3"), texts(row(screen, 0).getRoot()));
        assertEquals(List.of("2", "Dev Patel", "81", "21", "1"), texts(row(screen, 1).getRoot()));
        assertEquals(List.of("3", "Ana Rivera", "74", "30", "1"), texts(row(screen, 2).getRoot()));
        // only three rows, so the list holds exactly the three entries checked.
        assertEquals(3, screen.getBinding().leaderboardList.getChildCount());

        // contest 0 goes back to the main screen and finishes this one.
        Activity noContest = launch("https://karaoke.example/contest/0/leaderboard");
        assertTrue(next(noContest) instanceof MainActivity);
        assertTrue(noContest.isFinishing());
    }

    @Test
    public void selectingARowPlaysItsEntryAndCountsThePlay() {
        LeaderboardActivity screen = leaderboard(1);
        TextView singer = screen.findViewById(R.id.leaderboardPlayedUsernameTV);
        row(screen, 1).scoreIcon.performClick();
        Player player = ((PlayerView) screen.findViewById(R.id.leaderboardEntryPlayerView)).getPlayer();
        // Chloé's take (entry 3) plays to its end
        waitUntil(() -> player.getPlaybackState() == Player.STATE_ENDED);
        assertEquals(onServer(3).getProcessedOutput(), player.getCurrentMediaItem().playbackProperties.uri.toString());
        assertEquals("Chloé Martin", singer.getText().toString());
        // row 1 now shows 26 plays, the count the server reaches below.
        assertEquals(List.of("2", "Chloé Martin", "84", "26", "2"), texts(row(screen, 1).getRoot()));
        assertEquals(R.drawable.ic_leaderboard_pause, playIcon(screen, 1));
        // the server counts the play asynchronously, so its count is polled.
        waitUntil(() -> onServer(3).getPlayCount() == 26);

        // another row takes the selection over
        row(screen, 0).scoreIcon.performClick();
        // both conditions are waited on, since the player first switches items and then plays the
        // new one to its end.
        waitUntil(() -> player.getCurrentMediaItem().playbackProperties.uri.toString().equals(onServer(1).getProcessedOutput())
                && player.getPlaybackState() == Player.STATE_ENDED);
        assertEquals("Ana Rivera", singer.getText().toString());
        assertEquals(R.drawable.ic_leaderboard_pause, playIcon(screen, 0));
        // the previous row's icon returns to play, so only one row shows pause at a time.
        assertEquals(R.drawable.ic_leaderboard_play, playIcon(screen, 1));
        waitUntil(() -> onServer(1).getPlayCount() == 43);

        // deselecting it pauses
        row(screen, 0).scoreIcon.performClick();
        waitUntil(() -> playIcon(screen, 0) == R.drawable.ic_leaderboard_play);
        // pausing leaves the player with playWhenReady false.
        assertFalse(player.getPlayWhenReady());

        // selected again, the screen stopped (a singer's profile opened over it) and back: deselecting it still pauses
        row(screen, 0).scoreIcon.performClick();
        waitUntil(() -> playIcon(screen, 0) == R.drawable.ic_leaderboard_pause);
        stoppedAndBack(screen);
        row(screen, 0).scoreIcon.performClick();
        waitUntil(() -> playIcon(screen, 0) == R.drawable.ic_leaderboard_play);
    }

    @Test
    public void likeAndUnlikeChangeTheCountOnTheScreenAndTheServer() {
        LeaderboardActivity screen = leaderboard(1);
        // Dev's entry 4, liked by nobody yet; the like control is the binding's "avatarImage"
        row(screen, 3).avatarImage.performClick();
        // the last column is the like count, going from 0 to 1.
        waitUntil(() -> texts(row(screen, 3).getRoot()).equals(List.of("4", "Dev Patel", "66", "8", "1")));
        waitUntil(() -> onServer(4).isLiked());
        assertEquals(1, onServer(4).getLikeCount());

        row(screen, 3).avatarImage.performClick();
        waitUntil(() -> texts(row(screen, 3).getRoot()).equals(List.of("4", "Dev Patel", "66", "8", "0")));
        waitUntil(() -> !onServer(4).isLiked());
        assertEquals(0, onServer(4).getLikeCount());
    }

    @Test
    public void aLikeTheServerCannotTakeShowsAnError() throws Exception {
        LeaderboardActivity screen = leaderboard(1);
        // the server is stopped before the like, so the request fails.
        server.shutdown();
        row(screen, 3).avatarImage.performClick();
        assertEquals(List.of(screen.getString(R.string.network_error_generic_body_message),
                screen.getString(R.string.check_networkConnection), screen.getString(R.string.global_OK)), nextDialogTexts(null));
        // a new server so tests that follow find it listening again.
        server = new ApiServer();
        server.start(ApiServer.DEFAULT_PORT);
    }

    @Test
    public void sharesAnEntryAndTheLeaderboard() {
        LeaderboardActivity screen = leaderboard(4);
        // Ana's entry 12 leads
        row(screen, 0).scoreIcon.performClick();
        screen.findViewById(R.id.shareLeaderboardBt).performClick();
        assertEquals("https://karaoke.example/attempt/12/detail", sharedLink(screen, null));

        // the menu's share, enabled once the leaderboard's link is built
        Fragment entrySheet = SharingTest.sheet(screen);
        // performIdentifierAction returns true only when the item handled the action.
        assertTrue(screen.getBinding().toolbar.getMenu().performIdentifierAction(R.id.leaderboard_share, 0));
        assertEquals("https://karaoke.example/contest/4/leaderboard", sharedLink(screen, entrySheet));
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp")
    public void rowOpensTheSingersPublicProfile() {
        LeaderboardActivity screen = leaderboard(3);
        row(screen, 0).nameText.performClick();
        PublicProfileActivity profile = (PublicProfileActivity) next(screen);
        RecyclerView entries = profile.findViewById(R.id.personalEntriesRV);
        // waits for all three entries and for the avatar's image to load.
        waitUntil(() -> entries.getChildCount() == 3 && profile.getBinding().avatar.getDrawable() != null);
        assertEquals("Chloé", profile.getBinding().toolbar.getTitle());
        assertEquals("Chloé Martin", profile.getBinding().nameText.getText().toString());
        // her entries, newest first: contest, date, score, rank, likes, plays, celebrity
        assertEquals(List.of("Autumn Ballads", "Spring Classics", "Summer Nights Sing-Off"),
                List.of(0, 1, 2).stream().map(i -> texts(entries.getChildAt(i)).get(0)).collect(Collectors.toList()));
        assertTrue(texts(entries.getChildAt(1)).containsAll(List.of("93%", "#1", "3", "64", "Ivy Moreau")));
    }
}
