package com.calleno.mvvm.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calleno.mvvm.CalleNoApp;
import com.calleno.mvvm.session.SessionManager;
import com.calleno.mvvm.TestSessions;
import com.calleno.mvvm.ui.main.MainActivity;
import com.calleno.mvvm.ui.main.account.AccountFragment;
import com.calleno.mvvm.ui.splash.SplashActivity;
import com.calleno.server.ApiServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

// The app driven as Android would drive it, against the stand-in server on the port the app's settings name:
// activities started from intents through the manifest's CalleNoApp, the main looper (paused under Robolectric)
// run until the results of the io threads have come back to it.
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * One server serves every test of a class; it is started before the first test and shut down
     * after the last.
     */
    static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ApiServer();
        // The app's settings name this port, so the app reaches the server without being
        // configured.
        server.start(ApiServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        // This shuts down whichever server is current, including the one a test may have started
        // again.
        server.shutdown();
    }

    // the session as a new read of the app's preferences sees it
    static SessionManager session() {
        return TestSessions.signedOut(server.getBaseUrl());
    }

    static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        // The manifest's CalleNoApp must be the application, or the app's setup has not run for
        // the screens built here.
        assertTrue(RuntimeEnvironment.getApplication() instanceof CalleNoApp);
        // setup() creates, starts, resumes and shows the screen, so its views have sizes and a
        // visible rect.
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    // the screen the launcher opens when started from the home screen (null) or from a link
    static Activity launch(String link) {
        Intent intent = link == null ? new Intent(Intent.ACTION_MAIN) : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // The intent gets the explicit component the system would resolve for the splash screen.
        intent.setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        // The splash screen only forwards, so the screen it starts is the one returned.
        return next(start(SplashActivity.class, intent));
    }

    static <T extends Activity> T start(Class<T> activityClass) {
        return start(activityClass, new Intent(RuntimeEnvironment.getApplication(), activityClass));
    }

    // starts the screen the given one has started, as the system would
    static Activity next(Activity from) {
        // This takes the intent off the queue, so a second call gives the screen started after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started by " + from.getClass().getSimpleName(), intent);
        try {
            // Only explicit intents work here: an intent without a component fails on
            // getComponent().
            return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static Activity nextWhenStarted(Activity from) {
        // The peek leaves the intent queued for next().
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Both steps are needed: idleFor moves the paused main looper's clock 20 ms and runs
            // the posts due by then, and the real sleep lets the io threads get on with their
            // work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    // the texts of the next dialog shown after the given one (null: of the first)
    static List<String> nextDialogTexts(Dialog previous) {
        // A new dialog counts only once its texts are laid out; with a null previous, the first
        // dialog that shows any text is taken.
        waitUntil(() -> ShadowDialog.getLatestDialog() != previous && !latestDialogTexts().isEmpty());
        return latestDialogTexts();
    }

    private static List<String> latestDialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no dialog yet the list is empty, so the wait goes on.
        return dialog == null ? new ArrayList<>() : texts(dialog.getWindow().getDecorView());
    }

    // the texts a view shows on the screen, in layout order
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Hidden views, and views wholly clipped out of their parents, give no texts, and neither
        // do their children.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    // the page or sheet of the given type that the screen holds, once it has made it
    static <T extends Fragment> T fragment(FragmentActivity screen, Class<T> type) {
        // If several are present, the first in the manager's list is taken.
        waitUntil(() -> screen.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        return screen.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).map(type::cast)
                .findFirst().get();
    }

    static int count(RecyclerView list) {
        // A list without an adapter yet counts as empty, so callers can poll before the screen has
        // bound it.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    // the view of a list's item, once the list has laid it out
    static View item(RecyclerView list, int position) {
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    // starts the screen the given one has started, of the given type, and gives the int extra it was handed
    static int opened(Activity from, Class<? extends Activity> type, int extraName) {
        Activity screen = next(from);
        assertTrue(type.getSimpleName() + " expected", type.isInstance(screen));
        // extraName is the string resource whose value is the key; -1 means the extra is absent.
        return screen.getIntent().getIntExtra(screen.getString(extraName), -1);
    }

    // the view that shows the given text, in the given one
    static View showing(View view, String text) {
        // The search is depth first and returns the first match. Unlike texts, it does not check
        // visibility.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = showing(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // the main screen's account page (its logo opens it), once it shows the signed-in user's name
    static AccountFragment accountPage(MainActivity main) {
        // The page shows the name only once the main screen has stored the profile.
        waitUntil(() -> session().getUserProfile() != null);
        main.getBinding().logoImage.performClick();
        AccountFragment account = fragment(main, AccountFragment.class);
        // The binding is null until the page has made its view.
        waitUntil(() -> account.binding != null && !texts(account.binding.profileLabel).isEmpty());
        return account;
    }
}
