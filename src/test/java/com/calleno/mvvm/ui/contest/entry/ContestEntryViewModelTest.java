package com.calleno.mvvm.ui.contest.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calleno.mvvm.TestSchedulers;
import com.calleno.mvvm.TestSessions;
import com.calleno.mvvm.data.model.contest.ContestEntry;
import com.calleno.mvvm.session.SessionManager;
import com.calleno.server.ApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContestEntryViewModelTest {
    private final ApiServer server = new ApiServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    // entry 3 (Chloé's, liked by Ana among two) seen by Ana: unliking and liking again reach the server
    @Test
    public void likesAndUnlikesTheEntryOnTheServer() throws Exception {
        server.start(0);
        SessionManager session = TestSessions.signedIn(server.getBaseUrl(), "ana@calleno.test", "karaoke1");
        ContestEntryViewModel viewModel = new ContestEntryViewModel(session, new TestSchedulers());

        viewModel.loadEntry(3);
        assertEquals("Chloé Martin", viewModel.getTitle().get());
        assertEquals("84", viewModel.getScore().get());
        assertEquals("25", viewModel.getPlayLabel().get());
        assertTrue(viewModel.isLiked().get());
        assertEquals("2", viewModel.getSubtitle().get());

        viewModel.onLike();
        assertFalse(viewModel.isLiked().get());
        assertEquals("1", viewModel.getSubtitle().get());
        ContestEntry onServer = session.getContestEntry(session.getAccessToken(), 3).blockingGet().getContestEntry();
        assertFalse(onServer.isLiked());
        assertEquals(1, onServer.getLikeCount());

        viewModel.onLike();
        assertTrue(viewModel.isLiked().get());
        assertEquals("2", viewModel.getSubtitle().get());
        onServer = session.getContestEntry(session.getAccessToken(), 3).blockingGet().getContestEntry();
        assertTrue(onServer.isLiked());
        assertEquals(2, onServer.getLikeCount());
    }
}
