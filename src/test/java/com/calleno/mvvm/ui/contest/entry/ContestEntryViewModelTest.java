package com.calleno.mvvm.ui.contest.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.calleno.mvvm.TestSchedulers;
import com.calleno.mvvm.data.api.ApiConfig;
import com.calleno.mvvm.data.api.ApiServiceImpl;
import com.calleno.mvvm.data.local.db.DatabaseHolder;
import com.calleno.mvvm.data.model.auth.TokenRequest;
import com.calleno.mvvm.data.model.contest.ContestEntry;
import com.calleno.mvvm.data.prefs.PrefsStorage;
import com.calleno.mvvm.data.prefs.SharedPrefsStorage;
import com.calleno.mvvm.session.SessionManager;
import com.calleno.server.ApiServer;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        Context context = RuntimeEnvironment.getApplication();
        PrefsStorage prefs = new SharedPrefsStorage(context, "calleno_pref");
        ApiConfig config = new ApiConfig(new ApiConfig.ApiKey(""), new ApiConfig.AuthHeaders("", prefs.getAuthToken()));
        SessionManager session = new SessionManager(context, new DatabaseHolder(null), prefs, new ApiServiceImpl(config), new Gson());
        session.getApiConfig().setBaseUrl(server.getBaseUrl());
        session.setAuthToken(session.postContestSummary(new TokenRequest("ana@calleno.test", "karaoke1")).blockingGet().getAccessToken());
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
