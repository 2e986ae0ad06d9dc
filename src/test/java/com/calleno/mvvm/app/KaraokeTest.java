/*
 * Drives the karaoke screen under Robolectric: each test signs Ana in against the test server,
 * opens the screen from a contest card in the main screen's competitions tab, answers the runtime
 * permission request by hand, then checks loading, errors, the password lock, recording, listening
 * back and sharing. Audio goes through the Phone speaker and microphone shadows; Phone.voice and
 * Phone.recorder are the state the helpers and assertions share with them. The usual order is
 * singNow, then allow or answer, then waiting for the play button to enable before singing. The
 * static helpers are package-visible.
 */
package com.calleno.mvvm.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaRecorder;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calleno.app.R;
import com.calleno.mvvm.TestSessions;
import com.calleno.mvvm.ui.contest.karaoke.KaraokeActivity;
import com.calleno.mvvm.ui.main.MainActivity;
import com.calleno.server.ApiServer;
import com.google.android.exoplayer2.Player;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * the two shadows apply to every test in the class, so the instrumental's playback and the take's
 * recording run through Phone.Speaker and Phone.Microphone.
 */
@Config(shadows = {Phone.Speaker.class, Phone.Microphone.class})
public class KaraokeTest extends AppTest {

    @Before
    public void signIn() {
        // runs before each test, so a session exists before any screen starts.
        signedInOnThePhone();
    }

    static void signedInOnThePhone() {
        // the phone is set up before the session is created; the session points at the base URL of
        // the server the tests start themselves.
        Phone.setUp();
        TestSessions.signedIn(server.getBaseUrl(), "ana@calleno.test", "karaoke1");
    }

    // the competitions tab's "sing now" on an ongoing contest's card (0: contest 1, 1: contest 2, the locked one)
    static KaraokeActivity singNow(int card) {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.bottomNav_contestsMenu).performClick();
        RecyclerView contests = main.findViewById(R.id.ongoingCompetitionsRV);
        // the card at index card exists once the list has more than card children, e.g. card 1
        // needs at least two.
        waitUntil(() -> contests.getChildCount() > card);
        contests.getChildAt(card).findViewById(R.id.singNowBt).performClick();
        // the cast throws ClassCastException if the click opened anything other than the karaoke
        // screen.
        return (KaraokeActivity) next(main);
    }

    // the system asks for the microphone and the storage (its dialog is a screen of its own) and the user allows both
    static void allow(KaraokeActivity karaoke) {
        answer(karaoke, PackageManager.PERMISSION_GRANTED);
    }

    // the user's answer to both, handed back to the screen as the system does
    private static void answer(KaraokeActivity karaoke, int result) {
        // null means the screen asked for nothing, so there is no prompt to answer.
        ShadowActivity.PermissionsRequest request = shadowOf(karaoke).getLastRequestedPermission();
        if (request == null) {
            return;
        }
        // Robolectric records the system prompt as a started activity; taking it here also keeps
        // later getNextStartedActivity calls from seeing it.
        Intent asked = shadowOf(karaoke).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", asked.getAction());
        if (result == PackageManager.PERMISSION_GRANTED) {
            // only a grant is written to the application's permission state; a denial leaves it
            // untouched, so later checks still see the permissions as missing.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // the reply copies the request's extras, which carry the permission names, and adds one
        // result per permission, two in all.
        shadowOf(karaoke).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtras(asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {result, result}));
    }

    // starts singing once the instrumental is there, and stops once the microphone has recorded the voice
    static void sing(KaraokeActivity karaoke, byte[] voice) {
        // set before the first click so the microphone has the voice to record once recording
        // starts.
        Phone.voice = voice;
        Button sing = karaoke.getBinding().playButton;
        waitUntil(sing::isEnabled);
        sing.performClick();
        // waiting here makes the second click stop a recorder that has already started.
        waitUntil(() -> Phone.recording());
        sing.performClick();
    }

    static Player instrumental(KaraokeActivity karaoke) {
        // the ExoPlayer attached to the binding's player view, which plays the instrumental.
        return karaoke.getBinding().playerView.getPlayer();
    }

    // the lyric words shown highlighted
    private static List<String> highlighted(View view) {
        List<String> words = new ArrayList<>();
        // a word counts as highlighted only when its text color equals brandPink exactly.
        if (view instanceof TextView && ((TextView) view).getCurrentTextColor() == view.getContext().getColor(R.color.brandPink)) {
            words.add(((TextView) view).getText().toString());
        }
        // only RecyclerView children are visited, so a lyric is found only when its row is itself
        // a TextView; the instanceof in the condition ends the loop at once for any other view.
        for (int i = 0; view instanceof RecyclerView && i < ((RecyclerView) view).getChildCount(); i++) {
            words.addAll(highlighted(((RecyclerView) view).getChildAt(i)));
        }
        return words;
    }

    @Test
    public void openAContest() {
        KaraokeActivity karaoke = singNow(0);
        // while the system asks for the microphone, the contest loads and its instrumental downloads
        Button sing = karaoke.getBinding().playButton;
        waitUntil(sing::isEnabled);
        assertFalse(sing.getBackground() instanceof LayerDrawable);
        assertEquals("Summer Nights Sing-Off", karaoke.getBinding().toolbar.getTitle());
        // only the first seven words are compared: the first line's six and the first word of the
        // next.
        assertEquals(List.of("The", "city", "hums", "a", "summer", "tune", "We"), texts(karaoke.getBinding().lyricList).subList(0, 7));
        // the labels of the play button and the two buttons beside it under the same parent, in
        // layout order.
        assertEquals(List.of("Listen to result", "Start singing", "Next step"), texts((View) sing.getParent()));
        // with no take yet, neither the record nor the stop button is enabled.
        assertFalse(karaoke.getBinding().recordButton.isEnabled() || karaoke.getBinding().stopButton.isEnabled());

        // the instructions show once the microphone is allowed, and only the first time
        allow(karaoke);
        assertEquals(List.of(karaoke.getString(R.string.karaoke_instructionTitle), karaoke.getString(R.string.karaoke_instructionText),
                karaoke.getString(R.string.contest_singNow)), nextDialogTexts(null));
        Dialog instructions = ShadowDialog.getLatestDialog();
        instructions.findViewById(R.id.singNowBt).performClick();
        assertFalse(instructions.isShowing());
        // opening the contest again and waiting for its lyrics gives the screen time to show any
        // dialog; the latest dialog still being the first instance proves no new instructions were
        // shown.
        KaraokeActivity again = singNow(0);
        waitUntil(() -> texts(again.getBinding().lyricList).contains("The"));
        assertSame(instructions, ShadowDialog.getLatestDialog());

        // without a contest id: a toast, and back to the main screen
        KaraokeActivity without = start(KaraokeActivity.class);
        assertEquals(karaoke.getString(R.string.karaoke_invalidContestReturningHome), ShadowToast.getTextOfLatestToast());
        Intent home = shadowOf(without).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // both flags together make the main screen start a fresh task with the old back stack
        // cleared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(without.isFinishing());
    }

    // denied for good: the screen does not ask for them again and again, and the song still loads
    @Test
    public void deniedPermissionsAreNotAskedForAgain() {
        KaraokeActivity karaoke = singNow(0);
        answer(karaoke, PackageManager.PERMISSION_DENIED);
        assertNull(shadowOf(karaoke).getNextStartedActivity());
        waitUntil(karaoke.getBinding().playButton::isEnabled);
    }

    // the song can't be stored, then the server can't be reached: each time the error shows, and the screen tries again
    // when it comes back (the user leaves the app and returns)
    @Test
    public void errorsShownAndTriedAgain() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // built by hand so the cache can be prepared before the screen starts.
        Intent intent = new Intent(app, KaraokeActivity.class).putExtra(app.getString(R.string.extra_contest_id), 1);
        File song = new File(app.getExternalCacheDir(), "songs/instrumental-1.wav");
        // a directory now sits at the instrumental's file path, so the song cannot be written
        // there; mkdirs returns false if that path already existed.
        assertTrue(song.mkdirs());
        ActivityController<KaraokeActivity> screen = Robolectric.buildActivity(KaraokeActivity.class, intent).setup();
        String noConnection = screen.get().getString(R.string.check_networkConnection);
        assertTrue(nextDialogTexts(null).contains(noConnection));
        // delete succeeds only on an empty directory; removing it lets the next attempt store the
        // song.
        assertTrue(song.delete());
        // the lifecycle round trip is what triggers the second attempt, which now succeeds.
        screen.pause().stop().start().resume();
        waitUntil(screen.get().getBinding().playButton::isEnabled);

        server.shutdown();
        // the dialog already shown, so the check below reads one shown after it.
        Dialog shown = ShadowDialog.getLatestDialog();
        screen = Robolectric.buildActivity(KaraokeActivity.class, intent).setup();
        assertTrue(nextDialogTexts(shown).contains(noConnection));
        shown = ShadowDialog.getLatestDialog();
        screen.pause().stop().start().resume();
        assertTrue(nextDialogTexts(shown).contains(noConnection));
        // a new server on the default port, so tests that follow find it listening again.
        server = new ApiServer();
        server.start(ApiServer.DEFAULT_PORT);
    }

    @Test
    public void lockedContestAsksItsPassword() {
        // a wrong password finishes the screen, so each pass opens the locked contest afresh.
        for (String password : new String[] {"wrong", "unplugged"}) {
            KaraokeActivity karaoke = singNow(1);
            allow(karaoke);
            waitUntil(karaoke.getBinding().playButton::isEnabled);
            karaoke.getBinding().playButton.performClick();
            waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.submitPasswordBt) != null
                    && ShadowDialog.getLatestDialog().isShowing());
            Dialog ask = ShadowDialog.getLatestDialog();
            // while the password is asked for, no recorder exists and the instrumental is not set
            // to play.
            assertTrue(Phone.recorder == null && !instrumental(karaoke).getPlayWhenReady());
            assertEquals(List.of("Members only: ask the host of tonight's session for the password.", "Submit"),
                    texts(ask.getWindow().getDecorView()));
            ((TextView) ask.findViewById(R.id.inputPasswordET)).setText(password);
            ask.findViewById(R.id.submitPasswordBt).performClick();
            if (password.equals("wrong")) {
                assertEquals("Wrong password. Please try again.", ShadowToast.getTextOfLatestToast());
                // the wrong password leads back to the main screen and finishes this one.
                assertTrue(next(karaoke) instanceof MainActivity);
                assertTrue(karaoke.isFinishing());
            } else {
                // the right password starts both the recording and the instrumental.
                waitUntil(() -> Phone.recording()
                        && instrumental(karaoke).isPlaying());
            }
        }
    }

    @Test
    public void singATake() throws Exception {
        KaraokeActivity karaoke = singNow(0);
        allow(karaoke);
        Button sing = karaoke.getBinding().playButton;
        waitUntil(sing::isEnabled);
        sing.performClick();
        assertEquals("Stop singing", sing.getText());
        // the instrumental plays and the microphone records to the recording file
        waitUntil(() -> Phone.recording());
        // the recorder's output path is the take file checked below.
        File take = new File(Phone.recorder.getOutputPath());
        assertEquals(new File(karaoke.getExternalCacheDir(), "recordings"), take.getParentFile());
        assertTrue(take.getName().endsWith("_cts1.aac"));
        assertEquals(MediaRecorder.AudioSource.MIC, Phone.recorder.getAudioSource());
        assertEquals(MediaRecorder.OutputFormat.AAC_ADTS, Phone.recorder.getOutputFormat());
        // one stream playing, the instrumental.
        waitUntil(() -> Phone.playing() == 1);
        assertTrue(instrumental(karaoke).isPlaying());
        // the words light up in order once the instrumental reaches them (the first line's at 1.5 s, 2.08 s, 2.67 s...)
        List<String> line = List.of("The", "city", "hums", "a", "summer", "tune");
        waitUntil(() -> {
            List<String> lit = highlighted(karaoke.getBinding().lyricList);
            long position = instrumental(karaoke).getCurrentPosition();
            assertEquals(line.subList(0, lit.size()), lit);
            // the n-th word must not light before 1500 + (n - 1) * 3500 / 6 ms in integer maths;
            // two lit words need at least 1500 + 583 = 2083 ms, three need 1500 + 1166 = 2666 ms.
            assertTrue(lit.isEmpty() || position >= 1500 + (lit.size() - 1) * 3500 / 6);
            // the assertions run on every poll; polling stops once two words are lit.
            return lit.size() == 2;
        });

        // stopping keeps the take
        sing.performClick();
        // stopping puts the recorder back in its initial state.
        assertEquals(ShadowMediaRecorder.STATE_INITIAL, Phone.recorder.getState());
        // the file holds exactly the bytes of the voice that was sung.
        assertArrayEquals(Phone.take(1), Files.readAllBytes(take.toPath()));
        assertFalse(instrumental(karaoke).getPlayWhenReady());
        // the instrumental is paused and rewound to the start.
        assertEquals(0, instrumental(karaoke).getCurrentPosition());
        assertEquals("Sing again", sing.getText());
        // after a take the sing, listen and stop buttons are all enabled.
        assertTrue(sing.isEnabled() && karaoke.getBinding().recordButton.isEnabled() && karaoke.getBinding().stopButton.isEnabled());
    }

    @Test
    public void listenBack() throws Exception {
        KaraokeActivity karaoke = singNow(0);
        allow(karaoke);
        sing(karaoke, Phone.take(1));
        // the take and the instrumental play together
        Button listen = karaoke.getBinding().recordButton;
        listen.performClick();
        assertEquals("Stop listening", listen.getText());
        // two streams: the take and the instrumental.
        waitUntil(() -> Phone.playing() == 2);
        assertTrue(instrumental(karaoke).isPlaying());
        // and stop together
        listen.performClick();
        assertEquals("Listen to result", listen.getText());
        // both stop, leaving no stream playing.
        waitUntil(() -> Phone.playing() == 0);
        assertEquals(0, instrumental(karaoke).getCurrentPosition());

        // sing again: a new take in the recording file
        File take = new File(Phone.recorder.getOutputPath());
        sing(karaoke, Phone.take(2));
        assertArrayEquals(Phone.take(2), Files.readAllBytes(take.toPath()));
        assertEquals("Sing again", karaoke.getBinding().playButton.getText());
    }

    @Test
    public void shareTheContest() {
        KaraokeActivity karaoke = singNow(0);
        // once the contest's link is made
        waitUntil(() -> karaoke.getBinding().toolbar.findViewById(R.id.karaoke_share).isEnabled());
        // the dialog already shown, so the check below reads the share dialog the click opens.
        Dialog previous = ShadowDialog.getLatestDialog();
        karaoke.getBinding().toolbar.findViewById(R.id.karaoke_share).performClick();
        // the first two texts are the contest's title and a person's name.
        assertEquals(List.of("Summer Nights Sing-Off", "Lena Cruz"), nextDialogTexts(previous).subList(0, 2));
    }
}
