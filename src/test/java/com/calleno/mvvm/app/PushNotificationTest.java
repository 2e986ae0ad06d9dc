/*
 * Feeds data messages to the app's Firebase messaging service the way the platform does, and
 * checks the notifications it posts. It looks at the channel, the title and text, the big picture,
 * and which activity a tap opens with which extras. receive builds the message bundle from key and
 * value pairs and runs onMessageReceived on a separate single thread, waiting for it to finish. It
 * then returns the first notification that was not there before, or null. opens asserts that a
 * notification's content intent starts the given activity and returns that intent, so the caller
 * can check its extras.
 */
package com.calleno.mvvm.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calleno.app.R;
import com.calleno.mvvm.fcm.MSPFirebaseMessagingService;
import com.calleno.mvvm.ui.contest.karaoke.KaraokeActivity;
import com.calleno.mvvm.ui.contest.leaderboard.LeaderboardActivity;
import com.calleno.mvvm.ui.splash.SplashActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PushNotificationTest extends AppTest {

    /**
     * setupService creates the service, so its onCreate has run before any message arrives.
     */
    private final MSPFirebaseMessagingService service = Robolectric.setupService(MSPFirebaseMessagingService.class);

    private final NotificationManager manager = (NotificationManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

    private final ShadowNotificationManager notifications = shadowOf(manager);

    // the thread the platform hands messages over on
    private final ExecutorService platform = Executors.newSingleThreadExecutor();

    // a data message as the platform hands it over: the intent's extras, on the service's own thread
    private Notification receive(String... data) throws Exception {
        Bundle extras = new Bundle();
        extras.putString("from", "123456789");
        // The id is built from the argument count, so a message with ten arguments gets the id
        // 0:10, and messages of equal length share an id.
        extras.putString("google.message_id", "0:" + data.length);
        // Arguments come as key and value pairs, so an odd count throws
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < data.length; i += 2) {
            extras.putString(data[i], data[i + 1]);
        }
        // Taken before the call, so that after removeAll only the notifications this message
        // posted remain.
        List<Notification> posted = notifications.getAllNotifications();
        // get blocks until onMessageReceived returns and rethrows any exception from it inside an
        // ExecutionException, so the test sees failures raised on the other thread.
        platform.submit(() -> service.onMessageReceived(new RemoteMessage(extras))).get();
        List<Notification> now = notifications.getAllNotifications();
        now.removeAll(posted);
        // null means the message posted nothing, and when several are new only the first is
        // returned.
        return now.isEmpty() ? null : now.get(0);
    }

    private static Intent opens(Notification notification, Class<?> screen) {
        // getSavedIntent gives the intent the PendingIntent was created with.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        // Fails if the PendingIntent would start a service or a broadcast instead of an activity.
        assertTrue(shadowOf(notification.contentIntent).isActivityIntent());
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void contestMessageWithImagePostsNotificationOpeningKaraoke() throws Exception {
        // The image URL points at the test server, and the picture must end up in the
        // notification's EXTRA_PICTURE.
        Notification notification = receive("notif_type", "CONTEST_START", "contest_id", "1",
                "title", "Sing now", "body", "The contest has started",
                "image", server.getBaseUrl() + "files/cover-1.png");

        // the service the manifest names for the platform's messages
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(service.getPackageName());
        assertEquals(service.getClass().getName(), service.getPackageManager().resolveService(event, 0).serviceInfo.name);

        assertEquals("com.calleno.app", notification.getChannelId());
        // From Android 8 on, a notification whose channel does not exist on the manager is not
        // shown, so the channel must have been created.
        assertNotNull(manager.getNotificationChannel("com.calleno.app"));
        assertEquals("Sing now", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("The contest has started", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(notification.extras.getParcelable(Notification.EXTRA_PICTURE));
        Intent intent = opens(notification, KaraokeActivity.class);
        assertEquals(1, intent.getIntExtra(service.getString(R.string.extra_contest_id), -1));
        // isImmutable checks that the PendingIntent was made with FLAG_IMMUTABLE.
        assertTrue(shadowOf(notification.contentIntent).isImmutable());

        // a second contest's notification opens that contest, the first one still its own
        Notification second = receive("notif_type", "CONTEST_START", "contest_id", "2",
                "title", "Sing now", "body", "Another contest has started");
        // If both contests' PendingIntents matched with the same request code, the second's extras
        // could replace the first's. The check on the first notification would then read 2 instead
        // of 1.
        assertEquals(2, opens(second, KaraokeActivity.class).getIntExtra(service.getString(R.string.extra_contest_id), -1));
        assertEquals(1, opens(notification, KaraokeActivity.class).getIntExtra(service.getString(R.string.extra_contest_id), -1));
    }

    @Test
    public void messageWithAPictureThatCannotBeLoadedPostsWithoutIt() throws Exception {
        Notification notification = receive("notif_type", "CONTEST_START", "contest_id", "1",
                "title", "Sing now", "body", "The contest has started",
                "image", server.getBaseUrl() + "files/no-such-cover.png");

        assertEquals("Sing now", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // A picture that cannot be loaded leaves EXTRA_PICTURE unset, while the title and the tap
        // target stay as usual.
        assertNull(notification.extras.getParcelable(Notification.EXTRA_PICTURE));
        opens(notification, KaraokeActivity.class);
    }

    @Test
    public void leaderboardTypesOpenTheLeaderboardOtherTypesTheSplashAndNoDataPostsNothing() throws Exception {
        // A leaderboard update carries both the contest id and the contest name on to
        // LeaderboardActivity.
        Intent leaderboard = opens(receive("notif_type", "CONTEST_LEADERBOARD_UPDATE", "contest_id", "3",
                "contest_name", "Spring Classics", "title", "New leader", "body", "Someone took the lead"),
                LeaderboardActivity.class);
        assertEquals(3, leaderboard.getIntExtra(service.getString(R.string.extra_contest_id), -1));
        assertEquals("Spring Classics", leaderboard.getStringExtra(service.getString(R.string.extra_contest_name)));

        // An APP_SHARE_REMINDER is expected to open SplashActivity.
        opens(receive("notif_type", "APP_SHARE_REMINDER", "title", "Invite friends", "body", "Share CalleNo"),
                SplashActivity.class);

        // With no pairs the bundle holds only the sender and the id 0:0, and the service must post
        // nothing.
        assertNull(receive());
    }
}
