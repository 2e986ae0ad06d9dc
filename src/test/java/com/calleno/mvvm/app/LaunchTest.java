/*
 * Checks which screen the app opens at launch: signed out it is login; signed in it is main or,
 * for a known link, the screen the link's path names, with the link's number handed over as an int
 * extra.
 */
package com.calleno.mvvm.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calleno.app.R;
import com.calleno.mvvm.TestSessions;
import com.calleno.mvvm.ui.auth.login.LoginActivity;
import com.calleno.mvvm.ui.contest.entry.ContestEntryActivity;
import com.calleno.mvvm.ui.contest.karaoke.KaraokeActivity;
import com.calleno.mvvm.ui.contest.leaderboard.LeaderboardActivity;
import com.calleno.mvvm.ui.main.MainActivity;

import org.junit.Test;

public class LaunchTest extends AppTest {

    private static int extra(Activity screen, int name) {
        // the extra's key is a string resource; -1 when it is missing, so a missing id fails the
        // comparisons against 1, 3 and 5.
        return screen.getIntent().getIntExtra(screen.getString(name), -1);
    }

    @Test
    public void signedOutOpensLogin() {
        assertTrue(launch(null) instanceof LoginActivity);
    }

    @Test
    public void signedInOpensMainOrTheLinkedScreen() {
        TestSessions.signedIn(server.getBaseUrl(), "ana@calleno.test", "karaoke1");
        assertTrue(launch(null) instanceof MainActivity);

        // a contest path opens karaoke, the same path ending in leaderboard opens the leaderboard,
        // an attempt's detail path opens the entry screen, each carrying its number.
        Activity karaoke = launch("https://karaoke.example/contest/1");
        assertTrue(karaoke instanceof KaraokeActivity);
        assertEquals(1, extra(karaoke, R.string.extra_contest_id));

        Activity leaderboard = launch("https://karaoke.example/contest/3/leaderboard");
        assertTrue(leaderboard instanceof LeaderboardActivity);
        assertEquals(3, extra(leaderboard, R.string.extra_contest_id));

        Activity entry = launch("https://karaoke.example/attempt/5/detail");
        assertTrue(entry instanceof ContestEntryActivity);
        assertEquals(5, extra(entry, R.string.extra_contest_entry_id));

        // a path matching none of them falls back to the main screen.
        assertTrue(launch("https://karaoke.example/somewhere") instanceof MainActivity);
    }
}
