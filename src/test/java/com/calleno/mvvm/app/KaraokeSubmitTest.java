/*
 * Takes a sung take of contest 1 from the karaoke screen through the sync screen to scoring, with
 * the phone's speaker and microphone shadowed so the test can set the recorded bytes and read how
 * many players are playing. syncScreen sings the given bytes and stops, which starts the sync
 * screen; submit presses finish and waits for the result screen, whose intent carries the score as
 * JSON. The tests check what the sync screen is handed and how its offset bar maps to
 * milliseconds. They also check that submissions reach the server scored by its own judge, what
 * the result screen shows and plays, and the errors shown when the upload or the scoring fails.
 */
package com.calleno.mvvm.app;

import static com.calleno.mvvm.app.KaraokeTest.sing;
import static com.calleno.mvvm.app.KaraokeTest.singNow;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calleno.app.R;
import com.calleno.mvvm.data.model.contest.Contest;
import com.calleno.mvvm.data.model.contest.ContestEntry;
import com.calleno.mvvm.data.response.submission.SubmissionScore;
import com.calleno.mvvm.session.SessionManager;
import com.calleno.mvvm.ui.contest.karaoke.KaraokeActivity;
import com.calleno.mvvm.ui.contest.karaoke.result.KaraokeResultActivity;
import com.calleno.mvvm.ui.contest.karaoke.sync.KaraokeSyncActivity;
import com.calleno.mvvm.ui.contest.leaderboard.LeaderboardActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The shadows are installed for the whole class because each test sings a take through syncScreen.
 */
@Config(shadows = {Phone.Speaker.class, Phone.Microphone.class})
public class KaraokeSubmitTest extends AppTest {

    @Before
    public void signIn() {
        // Each test starts signed in, so the karaoke screen and the submission run as that user.
        KaraokeTest.signedInOnThePhone();
    }

    // a take of contest 1, sung from the competitions tab, and the sync screen the next step opens
    private static KaraokeSyncActivity syncScreen(byte[] voice) {
        // singNow(0) picks the first contest card, which syncTheTake checks is contest 1.
        KaraokeActivity karaoke = singNow(0);
        KaraokeTest.allow(karaoke);
        sing(karaoke, voice);
        // Stopping is what starts the sync screen; next then builds it from the intent the karaoke
        // screen sent.
        karaoke.getBinding().stopButton.performClick();
        return (KaraokeSyncActivity) next(karaoke);
    }

    // submitted: the result screen opens once the score arrives
    private static KaraokeResultActivity submit(KaraokeSyncActivity sync) {
        sync.getBinding().finishButton.performClick();
        // nextWhenStarted waits because the result screen starts only when the score comes back,
        // not on the click itself.
        return (KaraokeResultActivity) nextWhenStarted(sync);
    }

    private static SubmissionScore score(KaraokeResultActivity result) {
        // The score travels as a JSON string extra and is read back with Gson into
        // SubmissionScore.
        return new Gson().fromJson(result.getIntent().getStringExtra(result.getString(R.string.extra_scoring_message_object)),
                SubmissionScore.class);
    }

    @Test
    public void syncTheTake() throws Exception {
        KaraokeSyncActivity sync = syncScreen(Phone.take(1));
        Intent handed = sync.getIntent();
        // The contest is handed over whole as JSON, and only its id is compared.
        assertEquals(1, new Gson().fromJson(handed.getStringExtra(sync.getString(R.string.extra_contest_object)), Contest.class).getId());
        assertEquals(new File(sync.getExternalCacheDir(), "songs/instrumental-1.wav").getPath(),
                handed.getStringExtra(sync.getString(R.string.extra_instrumental_dir_path)));
        // The recording extra must point to a file that holds exactly the sung bytes.
        assertArrayEquals(Phone.take(1), Files.readAllBytes(Paths.get(handed.getStringExtra(sync.getString(R.string.extra_recording_dir_path)))));

        // the offset bar moves the take 25 ms a step from its centre, a second at most either way
        SeekBar offset = sync.getBinding().vocalSyncSeekBar;
        TextView label = sync.getBinding().syncOffsetTV;
        List<String> labels = new ArrayList<>();
        // Worked numbers: step 52 gives (52 - 40) × 25 = 300 ms, 39 gives -25, 0 gives -1000, and
        // 81 would give 1025 but is capped at 1000, so the centre is step 40.
        for (int step : new int[] {52, 81, 39, 0}) {
            offset.setProgress(step);
            labels.add(label.getText().toString());
        }
        assertEquals(List.of("300 ms", "1000 ms", "-25 ms", "-1000 ms"), labels);
        // let go before the instrumental's start, it springs back to the centre
        shadowOf(offset).getOnSeekBarChangeListener().onStopTrackingTouch(offset);
        assertEquals("0 ms", label.getText().toString());
        // The labels are waited for across the window because they may only update after the
        // looper runs.
        waitUntil(() -> texts(sync.getWindow().getDecorView()).containsAll(List.of("0 ms", "Listen to result", "Submit")));

        // listen plays the take and the instrumental together, and stops both
        sync.getBinding().listenButton.performClick();
        assertEquals("Stop listening", sync.getBinding().listenButton.getText());
        // Two players run at once, the take and the instrumental, and the second press must bring
        // both down to zero.
        waitUntil(() -> Phone.playing() == 2);
        sync.getBinding().listenButton.performClick();
        waitUntil(() -> Phone.playing() == 0);
        assertEquals("Listen to result", sync.getBinding().listenButton.getText());
    }

    @Test
    public void submitTakesForTheirScores() throws Exception {
        SessionManager session = session();
        // the stand-in server's judge, to score a take at the offset the singer chose
        Method judge = Class.forName("com.calleno.server.Store").getDeclaredMethod("score", byte[].class, double.class);
        judge.setAccessible(true);
        List<Double> scores = new ArrayList<>();
        for (int singer = 1; singer <= 2; singer++) {
            KaraokeSyncActivity sync = syncScreen(Phone.take(singer));
            // Step 52 is 300 ms, the same offset passed to the judge below.
            sync.getBinding().vocalSyncSeekBar.setProgress(52);
            assertEquals("300 ms", sync.getBinding().syncOffsetTV.getText().toString());
            // The dialog from before the click is kept so that nextDialogTexts waits for the
            // scoring dialog that follows it.
            Dialog before = ShadowDialog.getLatestDialog();
            sync.getBinding().finishButton.performClick();
            assertEquals(List.of("Scoring your song…"), nextDialogTexts(before));
            KaraokeResultActivity result = (KaraokeResultActivity) nextWhenStarted(sync);
            // The sync screen finishes itself once the result screen has started.
            assertTrue(sync.isFinishing());

            // the server has the entry, scored as the message said, and the take that was sung
            int id = Integer.parseInt(score(result).getSubmissionId());
            // The entry id comes from the score message, and the server's copy is fetched with the
            // session's token so user, contest and score can be compared.
            ContestEntry entry = session.getContestEntry(session.getAuthToken(), id).blockingGet().getContestEntry();
            assertEquals("ana@calleno.test", entry.getUser().getEmail());
            assertEquals(1, entry.getContest().getId());
            assertEquals(Double.parseDouble(score(result).getSingingQuotient()), entry.getSingingQuotient(), 0);
            // The comparison uses a delta of 0, so the app must pass the 300 ms offset through
            // unchanged for the server's score to match.
            assertEquals((double) judge.invoke(null, Phone.take(singer), 300.0), entry.getSingingQuotient(), 0);
            // The processed output becomes available after the score, so it is polled until it is
            // non-null.
            waitUntil(() -> session.getContestEntry(session.getAuthToken(), id).blockingGet().getContestEntry().getProcessedOutput() != null);
            String take = session.getContestEntry(session.getAuthToken(), id).blockingGet().getContestEntry().getProcessedOutput();
            // Downloading the processed output must give back exactly the bytes that were sung.
            assertArrayEquals(Phone.take(singer), new OkHttpClient().newCall(new Request.Builder().url(take).build()).execute().body().bytes());
            scores.add(entry.getSingingQuotient());
        }
        // Two different takes must score differently, which rules out a constant score.
        assertNotEquals(scores.get(0), scores.get(1));
    }

    @Test
    public void theResultScreen() {
        KaraokeResultActivity result = submit(syncScreen(Phone.take(1)));
        // the score, and the congratulations
        String score = String.valueOf((int) (Double.parseDouble(score(result).getSingingQuotient()) * 100));
        // Passing null makes nextDialogTexts take the first dialog that shows any text, the
        // congratulations.
        assertEquals(List.of("Congratulations!", "Ana Rivera", "AI score", score, "Share"), nextDialogTexts(null));
        assertEquals(List.of("AI score", score), texts(result.getBinding().resultLayout).subList(0, 2));
        // the contest's top three, as the server ranks them
        List<String> topThree = new ArrayList<>();
        // The expected top three come from the server's own leaderboard for contest 1, in the
        // server's order.
        for (ContestEntry entry : session().getContestLeaderboard(session().getAuthToken(), 1).blockingGet().contestLeaderboard.subList(0, 3)) {
            topThree.add(entry.getUser().getFirstName() + " " + entry.getUser().getLastName());
        }
        RecyclerView list = result.getBinding().resultsList;
        // Each of the three rows contributes four texts, so the names fall at indices 1, 5 and 9.
        waitUntil(() -> list.getChildCount() == 3);
        ((View) list.getParent().getParent()).scrollTo(0, list.getTop());
        List<String> shown = texts(list);
        assertEquals(topThree, List.of(shown.get(1), shown.get(5), shown.get(9)));

        // the processed take plays once the server has it
        View play = result.getBinding().avatarImage;
        // The play control stays invisible until the server has the processed take.
        assertEquals(View.INVISIBLE, play.getVisibility());
        waitUntil(() -> play.getVisibility() == View.VISIBLE);
        play.performClick();
        waitUntil(() -> Phone.playing() == 1);
        play.performClick();
        waitUntil(() -> Phone.playing() == 0);

        // share: the sharing sheet with the score
        Dialog congratulations = ShadowDialog.getLatestDialog();
        // The share sheet is read from the dialog after the congratulations: first name, score and
        // the contest invitation.
        result.getBinding().shareButton.performClick();
        assertEquals(List.of("Ana", score, "invites you to join \"Summer Nights Sing-Off\" contest."),
                nextDialogTexts(congratulations).subList(0, 3));
        // the leaderboard
        result.getBinding().closeButton.performClick();
        // Close leads to the leaderboard of the same contest, id 1.
        LeaderboardActivity leaderboard = (LeaderboardActivity) next(result);
        assertEquals(1, leaderboard.getIntent().getIntExtra(leaderboard.getString(R.string.extra_contest_id), 0));
        // back from it (the result screen was stopped meanwhile), the take plays again
        LeaderboardTest.stoppedAndBack(result);
        play.performClick();
        waitUntil(() -> Phone.playing() == 1);
        play.performClick();
        waitUntil(() -> Phone.playing() == 0);

        // a take with no sound gets no score: "sing again" opens the karaoke screen again
        KaraokeResultActivity unscored = submit(syncScreen(new byte[0]));
        // An empty take still gets a result screen, with the too-short message and a sing-again
        // button in its footer.
        assertEquals(List.of("Your singing was too short to get a score.", "Sing again"), texts(unscored.getBinding().footerLayout));
        // The footer's second child is the sing-again button; it reopens contest 1's karaoke
        // screen and finishes the result screen.
        unscored.getBinding().footerLayout.getChildAt(1).performClick();
        KaraokeActivity again = (KaraokeActivity) next(unscored);
        assertEquals(1, again.getIntent().getIntExtra(again.getString(R.string.extra_contest_id), 0));
        assertTrue(unscored.isFinishing());
    }

    @Test
    public void aTakeThatCannotBeScoredShowsAnError() {
        // the take is gone from the cache before it is uploaded: the upload fails
        KaraokeSyncActivity sync = syncScreen(Phone.take(1));
        String noConnection = sync.getString(R.string.check_networkConnection);
        String generic = sync.getString(R.string.network_error_generic_body_message);
        String ok = sync.getString(R.string.global_OK);
        // Deleting the recording before finish makes the upload fail; the delete must succeed or
        // the failure path would not be exercised.
        assertTrue(new File(sync.getIntent().getStringExtra(sync.getString(R.string.extra_recording_dir_path))).delete());
        sync.getBinding().finishButton.performClick();
        Dialog scoring = ShadowDialog.getLatestDialog();
        // A failed upload shows the generic message, the connection hint and OK, and the scoring
        // dialog and progress bar are gone.
        assertEquals(List.of(generic, noConnection, ok), nextDialogTexts(scoring));
        assertFalse(scoring.isShowing());
        assertEquals(View.GONE, sync.getBinding().progressBar.getVisibility());

        // uploaded, but the server no longer knows the session the screen opens the score's socket with
        sync = syncScreen(Phone.take(1));
        sync.getBinding().finishButton.performClick();
        scoring = ShadowDialog.getLatestDialog();
        // Changing the stored token after finish is clicked lets the upload through but fails the
        // score's socket, which shows the generic text twice.
        session().setAuthToken("ended");
        assertEquals(List.of(generic, generic, ok), nextDialogTexts(scoring));
        assertFalse(scoring.isShowing());
        assertEquals(View.GONE, sync.getBinding().progressBar.getVisibility());
        // After a failed score the sync screen stays open rather than finishing as it does on
        // success.
        assertFalse(sync.isFinishing());
    }
}
