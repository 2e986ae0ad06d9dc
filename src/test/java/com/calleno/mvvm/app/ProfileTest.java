/*
 * Exercises the account page's entries against the running test server: the profile editor, the
 * password change, my entries and my likes. Each test signs in a seed user, starts MainActivity,
 * opens the account page and follows next from screen to screen. Where a change matters, it reads
 * the stored result back through the session's own API calls. likedOnServer, rows and described
 * read the server's liked ids, a list's attached rows as text lists, and a row's view by its
 * content description. The failure test stops the server, and its finally block starts a new one
 * on the default port whether or not the assertions pass.
 */
package com.calleno.mvvm.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calleno.app.R;
import com.calleno.mvvm.TestSessions;
import com.calleno.mvvm.binding.ActivityMainBinding;
import com.calleno.mvvm.binding.EditProfileBinding;
import com.calleno.mvvm.binding.LoginFormBinding;
import com.calleno.mvvm.binding.PasswordFragmentBinding;
import com.calleno.mvvm.data.model.auth.UserProfile;
import com.calleno.mvvm.data.model.contest.ContestEntry;
import com.calleno.mvvm.ui.auth.login.EmailLoginActivity;
import com.calleno.mvvm.ui.auth.login.LoginActivity;
import com.calleno.mvvm.ui.main.MainActivity;
import com.calleno.mvvm.ui.profile.ProfileActivity;
import com.calleno.mvvm.ui.profile.history.HistoryActivity;
import com.calleno.mvvm.ui.profile.likes.MyLikesActivity;
import com.calleno.mvvm.ui.profile.password.PasswordActivity;
import com.calleno.server.ApiServer;
import com.fxn.pix.Pix;
import com.google.android.exoplayer2.SimpleExoPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.OkHttpClient;
import okhttp3.Request;

// The account page's rows and the profile editor, each as its user runs it from the main screen.
public class ProfileTest extends AppTest {

    /**
     * Blocks on the liked-entries request and keeps only the ids, in the order the server returns
     * them.
     */
    private static List<Integer> likedOnServer() {
        return session().getLikedEntries(session().getAccessToken()).blockingGet().contestEntries.stream()
                .map(ContestEntry::getId).collect(Collectors.toList());
    }

    /**
     * Reads only the RecyclerView's attached children, in layout order, so rows scrolled out of
     * view are absent from the result.
     */
    private static List<List<String>> rows(RecyclerView list) {
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    // the view of a list row that the given text describes
    private static View described(View row, int description) {
        ArrayList<View> views = new ArrayList<>();
        // findViewsWithText matches views whose content description contains the string, ignoring
        // case, and the first match is taken.
        row.findViewsWithText(views, row.getContext().getString(description), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return views.get(0);
    }

    @Test
    public void editProfileWithANewPicture() throws Exception {
        TestSessions.signedIn(server.getBaseUrl(), "dev@calleno.test", "karaoke4");
        // A controller is kept here instead of the activity alone so the test can pause and resume
        // the main screen at the end.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityMainBinding account = accountPage(main.get()).binding;
        account.actionButton.performClick();
        ProfileActivity editor = (ProfileActivity) next(main.get());
        EditProfileBinding form = editor.getProfileBinding();
        // The fields named emailEdit and phoneEdit carry the user's first and last name, as the
        // final check of the saved user confirms.
        assertEquals(List.of("Dev", "Patel"), List.of(form.emailEdit.getText().toString(), form.phoneEdit.getText().toString()));

        // An empty first field is refused with the name-cannot-be-empty toast.
        form.emailEdit.setText("");
        form.saveButton.performClick();
        assertEquals(editor.getString(R.string.name_cannot_empty), ShadowToast.getTextOfLatestToast());

        // the picker asks the system for an image and hands the file it made of it back to the editor
        form.iconImage.performClick();
        // The started intent comes back with its request code, which the editor needs again when
        // the result is delivered.
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        Pix pix = start(Pix.class, pick.intent);
        Uri image = Uri.parse("content://com.android.providers.media.documents/document/image%3A7");
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 1, 2, 3};
        // The content resolver serves exactly these bytes for the URI, and the uploaded picture is
        // later compared with them byte for byte.
        shadowOf(pix.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(bytes));
        // Answers the picker's own request to the system with RESULT_OK and the image URI, after
        // which the picker finishes holding a result for the editor.
        shadowOf(pix).receiveResult(shadowOf(pix).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(image));
        assertTrue(pix.isFinishing());
        // The editor receives the picker's result code and intent under its original request, as
        // the system would deliver them.
        shadowOf(editor).receiveResult(pick.intent, shadowOf(pix).getResultCode(), shadowOf(pix).getResultIntent());

        form.emailEdit.setText("Devi");
        form.phoneEdit.setText("Patel-Shah");
        form.saveButton.performClick();
        // The update completes after the click returns, so the test polls for the editor to finish
        // before reading the toast and the server.
        waitUntil(editor::isFinishing);
        assertEquals(editor.getString(R.string.profile_updateSuccessfulMessage), ShadowToast.getTextOfLatestToast());
        UserProfile user = session().getUserInfo(session().getAccessToken()).blockingGet().getUser();
        assertEquals("Devi Patel-Shah", user.getFirstName() + " " + user.getLastName());
        // Downloads the picture from the URL the server stored for the user.
        assertArrayEquals(bytes, new OkHttpClient().newCall(new Request.Builder().url(user.getProfilePicture()).build())
                .execute().body().bytes());

        // back on the main screen
        main.pause().resume();
        waitUntil(() -> texts(account.profileLabel).equals(List.of("Devi Patel-Shah")));
    }

    @Test
    public void changePasswordThenSignInWithIt() {
        TestSessions.signedIn(server.getBaseUrl(), "ben@calleno.test", "karaoke2");
        MainActivity main = start(MainActivity.class);
        ActivityMainBinding account = accountPage(main).binding;
        account.actionButton.performClick();
        ProfileActivity editor = (ProfileActivity) next(main);
        editor.getProfileBinding().actionButton.performClick();
        PasswordActivity screen = (PasswordActivity) next(editor);
        PasswordFragmentBinding form = screen.getPasswordBinding();

        // not the same, too short, then right
        String[][] tries = {{"newsong1", "newsong2"}, {"song1", "song1"}, {"newsong1", "newsong1"}};
        List<String> toasts = new ArrayList<>();
        for (String[] passwords : tries) {
            // Without a reset, the previous try's toast would satisfy the wait at once and be
            // counted again.
            ShadowToast.reset();
            form.newPasswordEditText.setText(passwords[0]);
            form.confirmPasswordEditText.setText(passwords[1]);
            form.submitButton.performClick();
            waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            toasts.add(ShadowToast.getTextOfLatestToast());
        }
        String rule = screen.getString(R.string.password_mustBeSameAtLeast6);
        // The same rule message covers both failing tries, and only the third one updates the
        // password.
        assertEquals(List.of(rule, rule, screen.getString(R.string.password_passwordUpdatedSuccessfully)), toasts);
        assertTrue(screen.isFinishing());

        // signed out, the user signs in with the e-mail form
        account.homeTab.performClick();
        LoginActivity login = (LoginActivity) next(main);
        login.getBinding().emailLoginButton.performClick();
        EmailLoginActivity signIn = (EmailLoginActivity) next(login);
        LoginFormBinding signInForm = signIn.getBinding();
        signInForm.emailInput.setText("ben@calleno.test");
        signInForm.passwordInput.setText("karaoke2");
        signInForm.loginButton.performClick(); // the old password
        assertTrue(nextDialogTexts(null).contains(signIn.getString(R.string.login_invalidCredentials)));
        signInForm.passwordInput.setText("newsong1");
        signInForm.loginButton.performClick();
        // The new password is accepted and the main screen opens again.
        assertTrue(nextWhenStarted(signIn) instanceof MainActivity);
    }

    // the server out of reach: the editor's save, the password change and an unlike show the network error
    @Test
    public void failuresShowTheNetworkError() throws Exception {
        TestSessions.signedIn(server.getBaseUrl(), "ana@calleno.test", "karaoke1");
        MainActivity main = start(MainActivity.class);
        ActivityMainBinding account = accountPage(main).binding;
        account.profileTab.performClick();
        RecyclerView likes = ((MyLikesActivity) next(main)).getBinding().myLikesList;
        // All three liked rows must be laid out before the server stops, because the unlike below
        // clicks the first row.
        waitUntil(() -> likes.getChildCount() == 3);
        account.actionButton.performClick();
        ProfileActivity editor = (ProfileActivity) next(main);
        editor.getProfileBinding().actionButton.performClick();
        PasswordFragmentBinding password = ((PasswordActivity) next(editor)).getPasswordBinding();
        List<String> error = List.of(main.getString(R.string.networkProblem), main.getString(R.string.check_networkConnection),
                main.getString(R.string.global_OK));
        // The server stops only after every screen is open and loaded, so just the three actions
        // below meet the stopped server.
        server.shutdown();
        try {
            editor.getProfileBinding().saveButton.performClick();
            assertEquals(error, nextDialogTexts(null));
            // After the failure the loading flag must be cleared, so the editor is not left busy.
            assertFalse(editor.getViewModel().getLoading().get());
            password.newPasswordEditText.setText("newsong1");
            password.confirmPasswordEditText.setText("newsong1");
            password.submitButton.performClick();
            assertEquals(error, nextDialogTexts(ShadowDialog.getLatestDialog()));
            described(likes.getChildAt(0), R.string.entry_like).performClick();
            assertEquals(error, nextDialogTexts(ShadowDialog.getLatestDialog()));
        } finally {
            // The field is reassigned to a running server even when an assertion above fails.
            server = new ApiServer();
            server.start(ApiServer.DEFAULT_PORT);
        }
    }

    @Test
    public void myEntries() {
        TestSessions.signedIn(server.getBaseUrl(), "ana@calleno.test", "karaoke1");
        MainActivity main = start(MainActivity.class);
        accountPage(main).binding.leaderboardTab.performClick();
        HistoryActivity history = (HistoryActivity) next(main);
        assertEquals(List.of("Ana Rivera"), texts(history.getBinding().titleText));
        RecyclerView list = history.getBinding().personalEntriesList;
        // The adapter counts all entries even when not every row is laid out, so each row is read
        // after scrolling to it.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            int position = i;
            list.scrollToPosition(position);
            // scrollToPosition lays the row out only on a later pass, so its view holder is polled
            // until it exists.
            waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
            List<String> row = texts(list.findViewHolderForAdapterPosition(position).itemView);
            row.remove(1); // the contest's date, which the server sets from today
            rows.add(row);
        }
        // newest first: contest, score, rank, likes, plays, the contest's celebrity
        assertEquals(List.of(List.of("Autumn Ballads", "AI score", "95%", "Rank", "#1", "2", "51", "Theo Grant"),
                List.of("Spring Classics", "AI score", "74%", "Rank", "#3", "1", "30", "Ivy Moreau"),
                List.of("Summer Nights Sing-Off", "AI score", "91%", "Rank", "#1", "3", "42", "Lena Cruz")), rows);
    }

    @Test
    public void myLikes() throws Exception {
        TestSessions.signedIn(server.getBaseUrl(), "ana@calleno.test", "karaoke1");
        MainActivity main = start(MainActivity.class);
        accountPage(main).binding.profileTab.performClick();
        MyLikesActivity likes = (MyLikesActivity) next(main);
        RecyclerView list = likes.getBinding().myLikesList;
        // the table header's columns
        assertEquals("Singer", likes.getBinding().usernameText.getText().toString());
        assertEquals("Score", likes.getBinding().aiScoreText.getText().toString());
        // singer, contest, plays, likes
        waitUntil(() -> rows(list).equals(List.of(List.of("Chloé Martin", "Spring Classics", "64", "3"),
                List.of("Chloé Martin", "Summer Nights Sing-Off", "25", "2"), List.of("Ben Okafor", "Summer Nights Sing-Off", "17", "1"))));

        // Row 1 is the second liked entry, and its play button starts the activity's player.
        described(list.getChildAt(1), R.string.entry_play).performClick();
        // The player is a private field of MyLikesActivity and is read by reflection.
        Field playerField = MyLikesActivity.class.getDeclaredField("player");
        playerField.setAccessible(true);
        SimpleExoPlayer player = (SimpleExoPlayer) playerField.get(likes);
        assertTrue(player.getPlayWhenReady());
        // The player must hold the processed output of the same entry, index 1 in the server's
        // liked list.
        assertEquals(session().getLikedEntries(session().getAccessToken()).blockingGet().contestEntries.get(1).getProcessedOutput(),
                player.getCurrentMediaItem().playbackProperties.uri.toString());

        // unliked while it plays: it stops and leaves the list, and the server forgets the like
        described(list.getChildAt(1), R.string.entry_like).performClick();
        // The player stops as soon as the click returns, before the list has changed.
        assertFalse(player.getPlayWhenReady());
        waitUntil(() -> rows(list).equals(List.of(List.of("Chloé Martin", "Spring Classics", "64", "3"),
                List.of("Ben Okafor", "Summer Nights Sing-Off", "17", "1"))));
        // Ids 8 and 2 remain, in the server's order, with the middle like removed.
        assertEquals(List.of(8, 2), likedOnServer());
    }
}
