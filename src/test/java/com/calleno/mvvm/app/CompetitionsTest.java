package com.calleno.mvvm.app;

import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calleno.app.R;
import com.calleno.mvvm.TestSessions;
import com.calleno.mvvm.binding.CompetitionsBindingBase;
import com.calleno.mvvm.sharing.SharingBottomSheet;
import com.calleno.mvvm.ui.contest.karaoke.KaraokeActivity;
import com.calleno.mvvm.ui.contest.leaderboard.LeaderboardActivity;
import com.calleno.mvvm.ui.main.MainActivity;
import com.calleno.mvvm.ui.main.competition.past.PastContestsActivity;
import com.calleno.mvvm.ui.main.contest.CompetitionFragment;

import org.junit.Test;

public class CompetitionsTest extends AppTest {

    // a contest card's actions: sing (the karaoke screen), leaderboard, share (the sharing sheet, with the link that
    // opens the contest's karaoke screen)
    private static void cardActions(FragmentActivity screen, RecyclerView list, int position, int contestId) {
        View card = item(list, position);
        card.findViewById(R.id.singNowBt).performClick();
        // Each call to opened() takes one started intent off the queue, so the next click's screen
        // is the one read next.
        assertEquals(contestId, opened(screen, KaraokeActivity.class, R.string.extra_contest_id));
        card.findViewById(R.id.viewLeaderboardBt).performClick();
        assertEquals(contestId, opened(screen, LeaderboardActivity.class, R.string.extra_contest_id));
        card.findViewById(R.id.shareContestBt).performClick();
        SharingBottomSheet sheet = fragment(screen, SharingBottomSheet.class);
        // The shared link carries the contest's karaoke path as its "link" query parameter.
        assertEquals(screen.getString(R.string.sharing_openSingleContestKaraokePath, contestId),
                Uri.parse(sheet.getLink()).getQueryParameter("link"));
        // The sheet must be gone before the next card is clicked, or fragment() would find this
        // old sheet instead of the new one.
        sheet.dismiss();
        waitUntil(() -> !sheet.isAdded());
    }

    @Test
    public void cardsOfTheTabAndOfThePastContestsScreenOpenWhatTheirListenersOpen() {
        TestSessions.signedIn(server.getBaseUrl(), "ana@calleno.test", "karaoke1");
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.bottomNav_contestsMenu).performClick();
        CompetitionsBindingBase tab = fragment(main, CompetitionFragment.class).getBinding();
        // ongoing: the contests the server lists; past: the two of them that have ended, the latest started first
        waitUntil(() -> count(tab.ongoingCompetitionsList) == 6 && count(tab.pastCompetitionsList) == 2);
        cardActions(main, tab.ongoingCompetitionsList, 0, 1);
        // The past lists show the latest started contest first: 4 here, then 3 as the second card
        // on the past contests screen.
        cardActions(main, tab.pastCompetitionsList, 0, 4);

        tab.actionButton.performClick();
        PastContestsActivity past = (PastContestsActivity) next(main);
        waitUntil(() -> count(past.getBinding().recyclerView) == 2);
        cardActions(past, past.getBinding().recyclerView, 1, 3);

        // before the main screen has stored the user's profile (its call for it still under way): the same sheets
        waitUntil(() -> session().getUserProfile() != null);
        // The profile is cleared after it has been stored, which stands for the time before the
        // main screen has stored it.
        session().saveUserProfile(null);
        cardActions(past, past.getBinding().recyclerView, 0, 4);
        cardActions(main, tab.ongoingCompetitionsList, 0, 1);
    }
}
