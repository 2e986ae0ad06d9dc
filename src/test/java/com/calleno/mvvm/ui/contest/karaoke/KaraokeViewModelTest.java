/*
 * Robolectric tests of KaraokeViewModel against a local ApiServer, with a hand-written view that
 * keeps the loaded contest and every progress percentage it is sent. The first test drives the
 * real download path: load the contest, hand it back to the view model, download the instrumental
 * into the app cache, then check the progress sequence, the stored file and the button state. The
 * second test sets the downloaded and recorded state directly, calls updateButtons after each
 * change, and checks the three enabled flags and the status text.
 */
package com.calleno.mvvm.ui.contest.karaoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.calleno.app.R;
import com.calleno.mvvm.TestSchedulers;
import com.calleno.mvvm.TestSessions;
import com.calleno.mvvm.data.model.contest.Contest;
import com.calleno.mvvm.session.SessionManager;
import com.calleno.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KaraokeViewModelTest {
    private ApiServer server;
    private KaraokeViewModel viewModel;
    private Contest contest;
    /**
     * JUnit makes a new test instance for each test, so this list starts empty in both tests.
     */
    private final List<Integer> progress = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new ApiServer();
        // Port 0 lets the system pick a free port, so test runs do not clash over a fixed one.
        server.start(0);
        SessionManager session = TestSessions.signedIn(server.getBaseUrl(), "ana@calleno.test", "karaoke1");
        viewModel = new KaraokeViewModel(session, new TestSchedulers());
        viewModel.setView(new KaraokeView() {
            @Override
            public void showError(ANError anError) {
            }

            @Override
            public void showContest(Contest loaded) {
                // This is the only way the test gets hold of the contest; setContest is later
                // given the object captured here.
                contest = loaded;
            }

            @Override
            public void finishSinging() {
            }

            @Override
            public void startSinging() {
            }

            @Override
            public void playResult() {
            }

            @Override
            public void stopListening() {
            }

            @Override
            public void updateProgress(int percent) {
                progress.add(percent);
            }

            @Override
            public void navigateToNextStep() {
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    // the sing button fills as the instrumental downloads: rising percentages below 100, then 100 once it is stored
    @Test
    public void downloadReportsRisingProgressThenCompletion() throws Exception {
        viewModel.loadContest(1);
        // This relies on showContest having run before loadContest returns. Otherwise contest is
        // still null here.
        viewModel.setContest(contest);
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "songs");
        viewModel.downloadSong(dir.getPath() + "/");
        // The loop polls for up to 10 seconds. Idling the main looper runs whatever is queued on
        // it, so callbacks posted there can reach the view while the test thread waits.
        for (long end = System.currentTimeMillis() + 10000; !viewModel.isDownloaded() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(viewModel.isDownloaded());
        assertTrue(progress.size() > 2);
        assertEquals(100, (int) progress.get(progress.size() - 1));
        // The loop checks every value except the last. Each must lie in 1..99 and be strictly
        // greater than the one before it. For example, 12, 47, 90, 100 passes, while a repeated
        // 47, 47 or a 0 at the start fails.
        for (int i = 0; i < progress.size() - 1; i++) {
            assertTrue(progress.get(i) >= 1 && progress.get(i) <= 99);
            assertTrue(i == 0 || progress.get(i) > progress.get(i - 1));
        }
        // The download directory was passed as a path ending in a slash. The file is expected
        // under it, named after the contest id.
        File song = new File(dir, "instrumental-1.wav");
        assertTrue(song.length() > 0);
        assertEquals(Uri.parse(song.getPath()), viewModel.getInstrumentalUri());
        assertEquals(R.string.karaoke_startSinging, (int) viewModel.getStatusText().get());
        assertTrue(viewModel.getPlayEnabled().get());
    }

    // singing waits for the song, listening and the next step wait for a take
    @Test
    public void buttonsFollowTheSongAndTheTake() {
        // Nothing is downloaded or recorded yet, so all three flags are off and the status shows
        // the loading text.
        viewModel.updateButtons();
        assertFalse(viewModel.getPlayEnabled().get());
        assertFalse(viewModel.getSingEnabled().get());
        assertFalse(viewModel.getNextEnabled().get());
        assertEquals(R.string.karaoke_loadingSong, (int) viewModel.getStatusText().get());

        // Downloading alone turns on only the play flag. Sing and next stay off until a recording
        // exists.
        viewModel.setDownloaded(true);
        viewModel.updateButtons();
        assertTrue(viewModel.getPlayEnabled().get());
        assertFalse(viewModel.getSingEnabled().get());
        assertFalse(viewModel.getNextEnabled().get());
        assertEquals(R.string.karaoke_startSinging, (int) viewModel.getStatusText().get());

        viewModel.setRecordingUri(Uri.parse("file:///cache/take.aac"));
        viewModel.updateButtons();
        assertTrue(viewModel.getPlayEnabled().get());
        assertTrue(viewModel.getSingEnabled().get());
        assertTrue(viewModel.getNextEnabled().get());
        assertEquals(R.string.karaoke_singAgain, (int) viewModel.getStatusText().get());

        // a take sung: singing again is on
        viewModel.toggleSinging();
        viewModel.toggleSinging();
        assertTrue(viewModel.getPlayEnabled().get());
        assertEquals(R.string.karaoke_singAgain, (int) viewModel.getStatusText().get());
    }
}
