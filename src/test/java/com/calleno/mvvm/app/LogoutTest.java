/*
 * Signs Ana in, opens the main screen and taps the account page's logout row, then checks that the
 * login screen opens, main finishes and the stored session is cleared.
 */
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
        // the account page's logout row
        AccountFragment account = accountPage(main);
        // checks the row shows the logout label before it is tapped.
        assertTrue(texts(account.binding.homeTab).contains(main.getString(R.string.account_logout)));
        account.binding.homeTab.performClick();
        assertTrue(next(main) instanceof LoginActivity);
        assertTrue(main.isFinishing());
        // the token is gone and the logged-in mode is the logged-out type.
        assertNull(session().getAuthToken());
        assertEquals(DataManager.LoggedInMode.LOGGED_IN_MODE_LOGGED_OUT.getType(), session().getLoggedInMode());
    }
}
