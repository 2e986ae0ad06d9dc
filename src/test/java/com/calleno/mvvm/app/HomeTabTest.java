/*
 * Checks the main screen's home tab for a signed-in user. It waits for the banner slider and the
 * ongoing, upcoming and top-entries lists to fill from the server, then clicks each kind of item
 * and checks which screen opens: karaoke, leaderboard or entry. The counts and ids it expects come
 * from the server's seed data.
 */
package com.calleno.mvvm.app;

import static org.junit.Assert.assertEquals;

import androidx.viewpager.widget.ViewPager;

import com.calleno.app.R;
import com.calleno.mvvm.TestSessions;
import com.calleno.mvvm.binding.HomeBindingBase;
import com.calleno.mvvm.ui.contest.entry.ContestEntryActivity;
import com.calleno.mvvm.ui.contest.karaoke.KaraokeActivity;
import com.calleno.mvvm.ui.contest.leaderboard.LeaderboardActivity;
import com.calleno.mvvm.ui.main.MainActivity;
import com.calleno.mvvm.ui.main.home.HomeFragment;

import org.junit.Test;

public class HomeTabTest extends AppTest {

    @Test
    public void showsTheServersListsAndOpensTheirContestsAndEntries() {
        TestSessions.signedIn(server.getBaseUrl(), "ana@calleno.test", "karaoke1");
        MainActivity main = start(MainActivity.class);
        HomeBindingBase home = fragment(main, HomeFragment.class).getBinding();
        // The slider's first child is taken as its ViewPager, and that pager's adapter count is
        // the number of banners.
        ViewPager slides = (ViewPager) home.bannersSliderView.getChildAt(0);
        // the seed's banners but the switched-off one, the two ongoing and two upcoming contests, a page of top entries
        waitUntil(() -> slides.getAdapter().getCount() == 2 && count(home.ongoingRV) == 2 && count(home.upcomingRV) == 2
                && count(home.topEntriesRV) == 10);

        // On an ongoing card the cover opens the karaoke screen, while the participant-count text
        // opens the leaderboard, so the same kind of card leads to two places depending on where
        // it is clicked.
        item(home.ongoingRV, 0).findViewById(R.id.coverCV).performClick();
        assertEquals(1, opened(main, KaraokeActivity.class, R.string.extra_contest_id));
        // showing finds the view by its formatted text, here a participant count of 2 on the
        // second ongoing contest.
        showing(item(home.ongoingRV, 1), main.getString(R.string.participant_count, 2)).performClick();
        assertEquals(2, opened(main, LeaderboardActivity.class, R.string.extra_contest_id));
        item(home.upcomingRV, 0).performClick();
        assertEquals(5, opened(main, KaraokeActivity.class, R.string.extra_contest_id));
        // the best entry of the seed (0.95): Ana's in Autumn Ballads
        item(home.topEntriesRV, 0).performClick();
        // The top list is ordered by score, so its first item is the highest-scored entry, id 12.
        assertEquals(12, opened(main, ContestEntryActivity.class, R.string.extra_contest_entry_id));
    }
}
