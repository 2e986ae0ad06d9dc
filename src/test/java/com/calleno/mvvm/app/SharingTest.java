/*
 * Drives the sharing bottom sheet from three screens and checks what it shows, the intents its
 * channels start and the link it copies: the karaoke screen's toolbar menu, the leaderboard's
 * toolbar menu and the result screen's dialog. Fake apps go into the shadow package manager before
 * each screen starts, and the channels the sheet lists follow them; with none installed only SMS,
 * Copy link and More remain. A fake media store provider records the pictures that the picture
 * channels write. Each share reopens the sheet through open, clicks one channel and takes the next
 * started activity, unwrapping a chooser, and linkIn pulls the app's link out of the shared text.
 */
package com.calleno.mvvm.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.calleno.app.R;
import com.calleno.mvvm.TestSessions;
import com.calleno.mvvm.session.SessionManager;
import com.calleno.mvvm.sharing.SharingBottomSheet;
import com.calleno.mvvm.ui.contest.karaoke.KaraokeActivity;
import com.calleno.mvvm.ui.contest.karaoke.result.KaraokeResultActivity;
import com.calleno.mvvm.ui.contest.leaderboard.LeaderboardActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class SharingTest extends AppTest {

    /**
     * Application context used to build intents, read string resources and reach the clipboard.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Set before every test; the result-screen test also uses it to fetch contest 1 from the
     * server.
     */
    private SessionManager session;

    // signed in, with the profile the main screen stores
    @Before
    public void signIn() {
        session = TestSessions.signedIn(server.getBaseUrl(), "ana@calleno.test", "karaoke1");
        // Stores the profile that the server returns for the stored access token, so the screens
        // below read a signed-in user.
        session.saveUserProfile(session.getUserInfo(session.getAccessToken()).blockingGet().getUser());
    }

    @Test
    public void contestSheetFromTheKaraokeMenuSharesPicturesToInstagramAndFacebookAndCopiesTheLink() {
        // Two filters give Instagram two activities, one for the story action and one for
        // ACTION_SEND of images; the post channel is expected to name this package.
        install("com.instagram.android", IntentFilter.create("com.instagram.share.ADD_TO_STORY", "image/*"),
                IntentFilter.create(Intent.ACTION_SEND, "image/*"));
        // Facebook gets only the story action; its post channel is checked against the SDK's
        // activity further down instead.
        install("com.facebook.katana", IntentFilter.create("com.facebook.stories.ADD_TO_STORY", "image/*"));
        // Registers the fake provider under the media store's authority, so the pictures the sheet
        // inserts land in its static map.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        KaraokeActivity karaoke = karaoke();
        // Kept as a Runnable because share reopens the sheet with this same action before every
        // channel click.
        Runnable menu = () -> tapMenu(karaoke.getBinding().toolbar, R.id.karaoke_share);

        View sheet = open(karaoke, menu);
        // Header texts come first (contest title, then a name), then the channel labels in the
        // order the sheet lays them out.
        assertEquals(Arrays.asList("Summer Nights Sing-Off", "Lena Cruz", "Instagram story", "Instagram post",
                "Facebook story", "Facebook post", "SMS", "Copy link", "More"), texts(sheet));
        waitUntil(() -> ((ImageView) sheet.findViewById(R.id.sharingImage)).getDrawable() != null);
        sheet.findViewById(R.id.sharingCopyLink).performClick();
        assertEquals("Link copied", ShadowToast.getTextOfLatestToast());
        // The clipboard text ends with the dynamic link, and its link parameter is contest 1's
        // address.
        assertEquals("https://karaoke.example/contest/1", linkIn(clipboard()));

        // the picture channels: a picture saved in the media store, handed to the app
        Intent story = share(karaoke, menu, R.id.sharingInstagramStory);
        assertEquals("com.instagram.share.ADD_TO_STORY", story.getAction());
        // saved is true only if the provider handed out this URI and the sheet then wrote at least
        // one byte to it.
        assertTrue(MediaStoreProvider.saved(story.getParcelableExtra("interactive_asset_uri")));
        Intent post = share(karaoke, menu, R.id.sharingInstagramFeed);
        assertEquals("com.instagram.android", post.getPackage());
        assertTrue(MediaStoreProvider.saved(post.getParcelableExtra(Intent.EXTRA_STREAM)));
        // The Instagram feed channel also puts text on the clipboard and says so in a toast.
        assertEquals(app.getString(R.string.sharing_instafeed_content_on_clipboard), ShadowToast.getTextOfLatestToast());
        // The link is looked for on the first line of the clipboard text only.
        assertEquals("https://karaoke.example/contest/1", linkIn(clipboard().split("\n")[0]));
        Intent facebookStory = share(karaoke, menu, R.id.sharingFacebookStory);
        assertEquals("com.facebook.stories.ADD_TO_STORY", facebookStory.getAction());
        assertTrue(MediaStoreProvider.saved(facebookStory.getParcelableExtra("interactive_asset_uri")));
        // the Facebook SDK's share dialog, given the link
        Intent facebookPost = share(karaoke, menu, R.id.sharingFacebookFeed);
        // The Facebook post goes to the SDK's own activity, whatever app is installed, and carries
        // its arguments in a nested bundle.
        assertEquals("com.facebook.FacebookActivity", facebookPost.getComponent().getClassName());
        Bundle feed = facebookPost.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS").getBundle("params");
        assertEquals("https://karaoke.example/contest/1", linkIn(feed.getString("link")));
    }

    @Test
    public void aPictureTheMediaStoreCannotSaveStartsNoShare() {
        install("com.instagram.android", IntentFilter.create("com.instagram.share.ADD_TO_STORY", "image/*"));
        // This provider answers inserts with a URI but records no picture and registers no stream
        // for it.
        Robolectric.setupContentProvider(FullMediaStoreProvider.class, MediaStore.AUTHORITY);
        KaraokeActivity karaoke = karaoke();

        View sheet = open(karaoke, () -> tapMenu(karaoke.getBinding().toolbar, R.id.karaoke_share));
        sheet.findViewById(R.id.sharingInstagramStory).performClick();
        // the story's picture drawn, the media store fails to save it: the sheet stays for another channel
        waitUntil(() -> sheet.findViewById(R.id.sharingSheetHeader).getBackground() != null);
        // Nothing was started, so the failed save stopped the share before any intent went out.
        assertNull(shadowOf(karaoke).getNextStartedActivity());
        assertTrue(sheet(karaoke).getDialog().isShowing());
    }

    @Test
    public void leaderboardSheetFromTheLeaderboardMenuSendsTheLinkToTheInstalledApps() {
        // Three text apps, each answering ACTION_SEND of plain text, so the sheet lists WhatsApp,
        // Twitter and LINE.
        install("com.whatsapp", IntentFilter.create(Intent.ACTION_SEND, "text/plain"));
        install("com.twitter.android", IntentFilter.create(Intent.ACTION_SEND, "text/plain"));
        install("jp.naver.line.android", IntentFilter.create(Intent.ACTION_SEND, "text/plain"));
        // The SMS channel appears through an app taking SENDTO on the smsto scheme.
        IntentFilter sms = new IntentFilter(Intent.ACTION_SENDTO);
        sms.addDataScheme("smsto");
        install("com.google.android.apps.messaging", sms);
        LeaderboardActivity leaderboard = start(LeaderboardActivity.class, new Intent(app, LeaderboardActivity.class)
                .putExtra(app.getString(R.string.extra_contest_id), 3));
        Runnable menu = () -> tapMenu(leaderboard.getBinding().toolbar, R.id.leaderboard_share);

        // The header shows the signed-in user's first name and an invitation naming contest 3.
        assertEquals(Arrays.asList("Ana", "invites you to join \"Spring Classics\" contest.", "WhatsApp", "Twitter", "LINE",
                "SMS", "Copy link", "More"), texts(open(leaderboard, menu)));
        // the text channels: the share text with the leaderboard's link, to the app each names (any, for More)
        Map<Integer, String> apps = new HashMap<>();
        apps.put(R.id.sharingWhatsapp, "com.whatsapp");
        apps.put(R.id.sharingTwitter, "com.twitter.android");
        apps.put(R.id.sharingLine, "jp.naver.line.android");
        // More has no package: the intent unwrapped from the chooser names no app. The HashMap's
        // order is unspecified, which does not matter because each share opens a fresh sheet.
        apps.put(R.id.sharingMore, null);
        for (Map.Entry<Integer, String> channel : apps.entrySet()) {
            Intent sent = share(leaderboard, menu, channel.getKey());
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(channel.getValue(), sent.getPackage());
            assertEquals("https://karaoke.example/contest/3/leaderboard", linkIn(sent.getStringExtra(Intent.EXTRA_TEXT)));
        }
        Intent sent = share(leaderboard, menu, R.id.sharingSms);
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        // The SMS intent carries no number, only the scheme, and puts the text in the sms_body
        // extra.
        assertEquals("smsto:", sent.getDataString());
        assertEquals("https://karaoke.example/contest/3/leaderboard", linkIn(sent.getStringExtra("sms_body")));
    }

    @Test
    public void entrySheetFromTheResultScreenShowsTheScore() {
        // the result screen as the sync screen opens it, with the server's contest and the score of entry 1
        String contest = new Gson().toJson(session.getContest(session.getAccessToken(), 1).blockingGet().getContests());
        // singing_quotient 0.91 is shown as the score 91 in the sheet, and submission_id 1 picks
        // the entry whose link is copied.
        KaraokeResultActivity result = start(KaraokeResultActivity.class, new Intent(app, KaraokeResultActivity.class)
                .putExtra(app.getString(R.string.extra_contest_object), contest)
                .putExtra(app.getString(R.string.extra_scoring_message_object),
                        "{\"singing_quotient\": \"0.91\", \"submission_id\": \"1\"}"));

        // no sharing app on this phone
        View sheet = open(result, () -> ShadowDialog.getLatestDialog().findViewById(R.id.shareBt).performClick());
        // With no app installed, the sheet's channels are only SMS, Copy link and More.
        assertEquals(Arrays.asList("Ana", "91", "invites you to join \"Summer Nights Sing-Off\" contest.", "SMS",
                "Copy link", "More"), texts(sheet));
        sheet.findViewById(R.id.sharingCopyLink).performClick();
        // The entry sheet's link points at the attempt from submission_id 1, not at the contest.
        assertEquals("https://karaoke.example/attempt/1/detail", linkIn(clipboard()));
    }

    // contest 1's karaoke screen, INTERNET granted as a phone grants it at install, its two as the user grants them
    private KaraokeActivity karaoke() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return start(KaraokeActivity.class, new Intent(app, KaraokeActivity.class)
                .putExtra(app.getString(R.string.extra_contest_id), 1));
    }

    /**
     * Waits for the item to exist and be enabled before tapping it; performIdentifierAction
     * returns true only when the item was handled.
     */
    private static void tapMenu(Toolbar toolbar, int item) {
        Menu menu = toolbar.getMenu();
        waitUntil(() -> menu.findItem(item) != null && menu.findItem(item).isEnabled());
        assertTrue(menu.performIdentifierAction(item, 0));
    }

    // the sheet the screen opens on the given action, once shown
    private static View open(FragmentActivity screen, Runnable action) {
        action.run();
        // The three conditions are checked in order so that each later call runs only once the
        // fragment, and then its dialog, exist.
        waitUntil(() -> sheet(screen) != null && sheet(screen).getDialog() != null && sheet(screen).getDialog().isShowing());
        // requireView throws if the sheet has no view yet, so a sheet that never showed fails
        // here.
        return sheet(screen).requireView();
    }

    // the sharing sheet the screen shows (the tag every screen gives it)
    static SharingBottomSheet sheet(FragmentActivity screen) {
        // Returns null until a fragment with this tag is added, which open waits on.
        return (SharingBottomSheet) screen.getSupportFragmentManager().findFragmentByTag("Sharing");
    }

    // the intent a channel of a newly opened sheet starts (the one offered, for a chooser)
    private static Intent share(FragmentActivity screen, Runnable action, int channel) {
        open(screen, action).findViewById(channel).performClick();
        // Peeks so that waiting does not consume the intent; getNextStartedActivity then removes
        // it, so the next share finds only its own.
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent started = shadowOf(screen).getNextStartedActivity();
        // For a chooser the intent it offers is returned, so the checks see the real share intent.
        return Intent.ACTION_CHOOSER.equals(started.getAction()) ? started.getParcelableExtra(Intent.EXTRA_INTENT) : started;
    }

    // the app's link inside a shared text: the dynamic link ends the text, and carries the link it opens
    private static String linkIn(String text) {
        return Uri.parse(text.substring(text.lastIndexOf("https://"))).getQueryParameter("link");
    }

    private String clipboard() {
        // Reads the text of the first item of the primary clip, the one the last copy set.
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    // an app as a phone has it installed: its package, with an activity taking each of the given intents
    private static void install(String packageName, IntentFilter... filters) {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        packages.installPackage(info);
        for (int i = 0; i < filters.length; i++) {
            // Each filter gets its own activity, named after the package plus .Share and the
            // filter's index (Share0, Share1), so one app can answer several intents.
            ComponentName activity = new ComponentName(packageName, packageName + ".Share" + i);
            packages.addActivityIfNotPresent(activity);
            packages.addIntentFilterForActivity(activity, filters[i]);
        }
    }

    // the phone's media store, keeping the pictures the sheet hands to Instagram and Facebook
    public static class MediaStoreProvider extends ContentProvider {

        /**
         * Static so that saved can be called from the tests without the provider instance; each
         * key is a URI that insert returned.
         */
        private static final Map<Uri, ByteArrayOutputStream> pictures = new HashMap<>();

        static boolean saved(Uri picture) {
            // A URI counts as saved only once something was written to its stream; an entry that
            // was inserted but left empty gives false.
            return pictures.containsKey(picture) && pictures.get(picture).size() > 0;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Numbers each picture by the map's size: the first insert under the given URI gets /1
            // and the next /2.
            Uri picture = Uri.withAppendedPath(uri, String.valueOf(pictures.size() + 1));
            pictures.put(picture, new ByteArrayOutputStream());
            // Makes opening an output stream on this URI through the resolver write into the map's
            // buffer.
            shadowOf(getContext().getContentResolver()).registerOutputStream(picture, pictures.get(picture));
            return picture;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            // Reports one row updated and changes nothing.
            return 1;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    // a phone's media store whose storage opens no file for a picture (full or not mounted): saving fails
    public static final class FullMediaStoreProvider extends MediaStoreProvider {

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Puts nothing into the map and registers no stream, so saved stays false for the URI
            // it returns.
            return Uri.withAppendedPath(uri, "1");
        }
    }
}
