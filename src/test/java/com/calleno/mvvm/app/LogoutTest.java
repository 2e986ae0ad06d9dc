package com.calleno.mvvm.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calleno.app.R;
import com.calleno.mvvm.TestSessions;
import com.calleno.mvvm.session.DataManager;
import com.calleno.mvvm.ui.auth.login.LoginActivity;
import com.calleno.mvvm.ui.main.MainActivity;
import com.calleno.mvvm.ui.main.account.AccountFragment;

import org.junit.Test;

public class LogoutTest extends AppTest {

    @Test
    public void logoutRowSignsOutToTheLoginScreen() {
        TestSessions.signedIn(server.getBaseUrl(), "ana@calleno.test", "karaoke1");
        MainActivity main = start(MainActivity.class);
        main.getBinding().logoImage.performClick();
        // the account page's logout row, once on the screen
        String logout = main.getString(R.string.account_logout);
        waitUntil(() -> account(main) != null && account(main).binding12 != null
                && texts(account(main).binding12.homeTab).contains(logout));
        account(main).binding12.homeTab.performClick();
        assertTrue(next(main) instanceof LoginActivity);
        assertTrue(main.isFinishing());
        assertNull(session().getAuthToken());
        assertEquals(DataManager.LoggedInMode.LOGGED_IN_MODE_LOGGED_OUT.getType(), session().getLoggedInMode());
    }

    private static AccountFragment account(MainActivity main) {
        return (AccountFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof AccountFragment).findFirst().orElse(null);
    }
}
