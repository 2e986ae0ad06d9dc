/*
 * Checks the error dialogs the app raises when its server cannot be reached, and when the server
 * rejects the stored session. dialogs waits for a given number of showing dialogs and keys each
 * one by its texts, so the test compares them as a set in whatever order they appeared. ok presses
 * every positive button and waits until no dialog shows. The test stops the shared server and
 * later replaces the field with a new ApiServer.
 */
package com.calleno.mvvm.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;

import com.calleno.app.R;
import com.calleno.mvvm.TestSessions;
import com.calleno.mvvm.ui.auth.login.LoginActivity;
import com.calleno.mvvm.ui.main.MainActivity;
import com.calleno.mvvm.ui.main.contest.CompetitionFragment;
import com.calleno.server.ApiServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class NetworkErrorTest extends AppTest {

    // the dialogs on the screen, by their texts, once there are so many
    private static Map<List<String>, AlertDialog> dialogs(int count) {
        // Only dialogs still showing are counted, since ShadowDialog's list also keeps dialogs
        // already dismissed.
        waitUntil(() -> ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count() == count);
        return ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing)
                .collect(Collectors.toMap(dialog -> texts(dialog.getWindow().getDecorView()), dialog -> (AlertDialog) dialog));
    }

    private static void ok(Map<List<String>, AlertDialog> dialogs) {
        dialogs.values().forEach(dialog -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick());
        waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void theDialogOfEachCodeAndAnExpiredSessionBackToLogin() throws Exception {
        TestSessions.signedIn(server.getBaseUrl(), "ana@calleno.test", "karaoke1");
        // the server stopped (code 0): the main screen's dialog and the profile tab's, then the past contests screen's
        server.shutdown();
        MainActivity main = start(MainActivity.class);
        String problem = main.getString(R.string.networkProblem);
        String generic = main.getString(R.string.network_error_generic_body_message);
        String noConnection = main.getString(R.string.check_networkConnection);
        String ok = main.getString(R.string.global_OK);
        // Two dialogs: one titled with the network problem, the other with the generic body. Both
        // carry the no-connection message and an OK button.
        Map<List<String>, AlertDialog> shown = dialogs(2);
        assertEquals(Set.of(List.of(problem, noConnection, ok), List.of(generic, noConnection, ok)), shown.keySet());
        ok(shown);
        // The contest tab's action button opens another screen whose own request fails and raises
        // one more dialog.
        fragment(main, CompetitionFragment.class).getBinding().actionButton.performClick();
        Activity past = next(main);
        shown = dialogs(1);
        assertEquals(Set.of(List.of(generic, noConnection, ok)), shown.keySet());
        ok(shown);
        // A plain network error leaves both activities running once its dialogs are dismissed.
        assertTrue(!main.isFinishing() && !past.isFinishing());

        // the server back without the sessions it had issued: the stored token is no longer valid (401)
        server = new ApiServer();
        server.start(ApiServer.DEFAULT_PORT);
        main = start(MainActivity.class);
        shown = dialogs(2);
        List<String> expired = List.of(problem, main.getString(R.string.login_expired), ok);
        // With the rejected token, the second dialog shows the generic text as both title and
        // message, unlike the code-0 case.
        assertEquals(Set.of(expired, List.of(generic, generic, ok)), shown.keySet());
        // Only the expired-session dialog's OK is pressed; it leads to LoginActivity, finishes the
        // main screen and clears the stored token.
        shown.get(expired).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(nextWhenStarted(main) instanceof LoginActivity);
        assertTrue(main.isFinishing());
        assertNull(session().getAuthToken());
    }
}
