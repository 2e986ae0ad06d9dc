/*
 * Drives the main screen's account page for a signed-in user and for a guest. For the user it
 * checks the shown name, email and default avatar, and that the page's rows and action button
 * start the history, likes and profile screens. The review row's feedback dialog sends the rating
 * and text to the server. A rating below four ends with the thanks toast alone, while a rating
 * from four on brings a second dialog whose "yes" opens the store page, also after the dialog is
 * restored with a recreated activity. The guest reaches the page through the logo without waiting
 * for a stored profile.
 */
package com.calleno.mvvm.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

import com.calleno.app.R;
import com.calleno.mvvm.TestSessions;
import com.calleno.mvvm.binding.ActivityMainBinding;
import com.calleno.mvvm.ui.main.MainActivity;
import com.calleno.mvvm.ui.main.account.AccountFragment;
import com.calleno.mvvm.ui.main.account.FeedbackDialogFragment;
import com.calleno.mvvm.ui.profile.ProfileActivity;
import com.calleno.mvvm.ui.profile.history.HistoryActivity;
import com.calleno.mvvm.ui.profile.likes.MyLikesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class AccountPageTest extends AppTest {

    // the row of the page that shows the given label
    private static View row(MainActivity main, ActivityMainBinding page, int label) {
        // The label is matched by exact text and its parent is taken as the clickable row; if no
        // view shows the label, showing returns null and this line throws.
        return (View) showing(page.getRoot(), main.getString(label)).getParent();
    }

    // the feedback dialog the review row has opened, filled in and sent; gives the dialog
    private static Dialog sendFeedback(MainActivity main, int rating, String review) {
        // fragment waits until the dialog fragment exists, so this must only run after the review
        // row has been clicked.
        FeedbackDialogFragment feedback = fragment(main, FeedbackDialogFragment.class);
        Dialog dialog = feedback.requireDialog();
        View form = feedback.requireView();
        ((RatingBar) form.findViewById(R.id.ratingBar)).setRating(rating);
        ((EditText) form.findViewById(R.id.inputReviewET)).setText(review);
        form.findViewById(R.id.submitRatingBt).performClick();
        assertEquals("Thanks for your feedback!", ShadowToast.getTextOfLatestToast());
        // Waiting until the fragment is removed means the caller's next dialog checks only see
        // what came after the submit.
        waitUntil(() -> !feedback.isAdded());
        return dialog;
    }

    @Test
    public void showsTheUserOpensItsRowsScreensAndSendsFeedback() {
        // The returned session is not kept; only the sign-in it leaves behind matters to the
        // screen built next.
        TestSessions.signedIn(server.getBaseUrl(), "ana@calleno.test", "karaoke1");
        // The controller is kept so that the same activity can be recreated later in the test.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        AccountFragment account = accountPage(main);
        ActivityMainBinding page = account.binding;
        assertTrue(texts(page.getRoot()).containsAll(List.of("Ana Rivera", "ana@calleno.test")));
        // she has no picture: the app's default avatar
        assertEquals("https://i7.uihere.com/icons/906/382/455/user-avatar-cdea7f5c0915d7afa8ede963a51682d2.png",
                account.getAccountVM().getAvatar().get());

        // next takes the oldest started intent off the queue, so each click must be followed by
        // exactly one next check, in the same order.
        row(main, page, R.string.account_myEntries).performClick();
        assertTrue(next(main) instanceof HistoryActivity);
        row(main, page, R.string.account_myLikes).performClick();
        assertTrue(next(main) instanceof MyLikesActivity);
        page.actionButton.performClick();
        assertTrue(next(main) instanceof ProfileActivity);

        // under 4 the review is sent and nothing more is asked
        row(main, page, R.string.account_review).performClick();
        Dialog sent = sendFeedback(main, 3, "Nice songs");
        // The server records a review as email, rating and text joined by spaces; waiting for the
        // whole list also proves that no other review was sent.
        waitUntil(() -> server.reviews().equals(List.of("ana@calleno.test 3 Nice songs")));
        // The latest dialog is still the feedback one, which shows that a rating of 3 brought no
        // follow-up dialog.
        assertSame(sent, ShadowDialog.getLatestDialog());
        // from 4 the app asks to be rated in the store too, and "yes" opens its page there; the dialog as the system
        // makes it again with its screen (e.g. on rotation) does the same
        row(main, page, R.string.account_review).performClick();
        // Waiting for the fragment before recreating ensures there is a dialog for the recreated
        // activity to restore.
        fragment(main, FeedbackDialogFragment.class);
        MainActivity again = screen.recreate().get();
        // sendFeedback runs against the new activity, so it finds the fragment that the fragment
        // manager restored there.
        sent = sendFeedback(again, 5, "Great app");
        // nextDialogTexts waits for a dialog other than the one just sent, which is the follow-up
        // asking for a store rating.
        assertEquals(List.of("Thanks!", "Would you please also rate us in Play Store?", "NOT NOW", "YES"), nextDialogTexts(sent));
        waitUntil(() -> server.reviews().size() == 2);
        assertEquals("ana@calleno.test 5 Great app", server.reviews().get(1));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The store screen starts only after looper work, so the started intent is waited for
        // before it is read.
        waitUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
        Intent store = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The intent is a view action on a market link for the app's own package id.
        assertEquals("market://details?id=com.calleno.app", store.getDataString());
    }

    // a guest's page (no profile stored) opens the profile editor too, with an empty form
    @Test
    public void aGuestOpensTheProfileEditor() {
        // Without accountPage, which waits for a stored profile, the guest path clicks the logo
        // directly.
        MainActivity main = start(MainActivity.class);
        main.getBinding().logoImage.performClick();
        AccountFragment account = fragment(main, AccountFragment.class);
        // The binding is set only once the fragment has made its view, so the test waits for it
        // before clicking.
        waitUntil(() -> account.binding != null);
        account.binding.actionButton.performClick();
        ProfileActivity editor = (ProfileActivity) next(main);
        // An empty email field shows the form was not filled from any stored profile.
        assertEquals("", editor.getProfileBinding().emailEdit.getText().toString());
    }
}
