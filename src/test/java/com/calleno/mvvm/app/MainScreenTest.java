/*
 * Drives the signed-in main screen through its bottom tabs and its logo. After each click it
 * checks which pager position is current once that page is visible, and which tabs draw as
 * checked. shows ties a pager position to a fragment class, and checked reads a tab's drawable
 * state.
 */
package com.calleno.mvvm.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.calleno.app.R;
import com.calleno.mvvm.TestSessions;
import com.calleno.mvvm.ui.main.MainActivity;
import com.calleno.mvvm.ui.main.account.AccountFragment;
import com.calleno.mvvm.ui.main.contest.CompetitionFragment;
import com.calleno.mvvm.ui.main.home.HomeFragment;
import com.calleno.mvvm.ui.main.profile.ProfileFragment;

import org.junit.Test;

import java.util.stream.IntStream;

public class MainScreenTest extends AppTest {

    // the pager's current page, once it is the one on the screen
    private static void shows(MainActivity main, int position, Class<? extends Fragment> page) {
        // requireView throws when the fragment has no view, so the page's view must exist before
        // the visibility check can start.
        View view = fragment(main, page).requireView();
        // The pager's current item is compared only after the page's view has some area on screen.
        waitUntil(() -> view.getGlobalVisibleRect(new Rect()));
        assertEquals(position, main.getBinding().viewPager.getCurrentItem());
    }

    // a tab as it is drawn: checked or not
    private static boolean checked(MainActivity main, int tab) {
        // getDrawableState lists the state attributes the view is drawn with, and the tab counts
        // as checked when state_checked is among them.
        return IntStream.of(main.findViewById(tab).getDrawableState()).anyMatch(state -> state == android.R.attr.state_checked);
    }

    @Test
    public void tabsSwitchThePagesAndTheLogoOpensTheAccountPage() {
        // Signs a seed user in against the test server before MainActivity is started.
        TestSessions.signedIn(server.getBaseUrl(), "ana@calleno.test", "karaoke1");
        MainActivity main = start(MainActivity.class);
        shows(main, 0, HomeFragment.class);

        main.findViewById(R.id.bottomNav_contestsMenu).performClick();
        shows(main, 1, CompetitionFragment.class);
        assertTrue(checked(main, R.id.bottomNav_contestsMenu));
        main.findViewById(R.id.bottomNav_profileMenu).performClick();
        shows(main, 2, ProfileFragment.class);

        // The logo leads to position 3, a page with no tab of its own, so none of the three tabs
        // may draw as checked there.
        main.getBinding().logoImage.performClick();
        shows(main, 3, AccountFragment.class);
        assertFalse(checked(main, R.id.bottomNav_homeMenu) || checked(main, R.id.bottomNav_contestsMenu)
                || checked(main, R.id.bottomNav_profileMenu));
        // From the account page, the home tab returns the pager to position 0 and checks home
        // again.
        main.findViewById(R.id.bottomNav_homeMenu).performClick();
        shows(main, 0, HomeFragment.class);
        assertTrue(checked(main, R.id.bottomNav_homeMenu));
    }
}
