package com.calleno.mvvm.ui.auth.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.androidnetworking.error.ANError;
import com.calleno.mvvm.TestSchedulers;
import com.calleno.mvvm.TestSessions;
import com.calleno.mvvm.session.DataManager;
import com.calleno.mvvm.session.SessionManager;
import com.calleno.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EmailLoginViewModelTest {

    private static final class RecordingView implements EmailLoginView {
        int completed;
        final List<ANError> errors = new ArrayList<>();

        @Override
        public void submitLogin() {
        }

        @Override
        public void showRegister() {
        }

        @Override
        public void onLoginCompleted() {
            completed++;
        }

        @Override
        public void showError(ANError networkError) {
            errors.add(networkError);
        }
    }

    // a wrong password reaches the screen as the server's 400; the right one keeps a working session
    @Test
    public void signsInWithEmailAndPassword() throws Exception {
        ApiServer server = new ApiServer();
        server.start(0);
        try {
            SessionManager session = TestSessions.signedOut(server.getBaseUrl());
            RecordingView view = new RecordingView();
            EmailLoginViewModel viewModel = new EmailLoginViewModel(session, new TestSchedulers());
            viewModel.setView(view);

            viewModel.login("ana@calleno.test", "wrong");
            assertEquals(400, view.errors.get(0).getErrorCode());
            assertEquals(0, view.completed);

            viewModel.login("ana@calleno.test", "karaoke1");
            assertEquals(1, view.completed);
            assertFalse(viewModel.getLoadingState().get());
            assertEquals(DataManager.LoggedInMode.LOGGED_IN_MODE_CALLENO_EMAIL.getType(), session.getLoggedInMode());
            assertEquals("ana@calleno.test", session.getUserInfo(session.getAccessToken()).blockingGet().getUser().getEmail());
            assertEquals(session.getAccessToken(), TestSessions.signedOut(server.getBaseUrl()).getAccessToken());
        } finally {
            server.shutdown();
        }
    }
}
