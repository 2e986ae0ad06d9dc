package com.calleno.mvvm.ui.auth.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.androidnetworking.error.ANError;
import com.calleno.mvvm.TestSchedulers;
import com.calleno.mvvm.TestSessions;
import com.calleno.mvvm.data.model.auth.AuthNoOp;
import com.calleno.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RegisterPresenterTest {

    private static final class RecordingView implements RegisterView {
        int successes;
        final List<ANError> errors = new ArrayList<>();

        @Override
        public void submitRegistration() {
        }

        @Override
        public void onRegisterSuccess(AuthNoOp registerResponse) {
            successes++;
        }

        @Override
        public void showError(ANError networkError) {
            errors.add(networkError);
        }
    }

    // the form goes to the server only with an e-mail address and a password, else the screen shows a toast
    @Test
    public void acceptsAnEmailAddressWithAPassword() {
        RegisterPresenter presenter = new RegisterPresenter(null, new TestSchedulers());
        assertTrue(presenter.isInputValid("new@calleno.test", "secret"));
        assertFalse(presenter.isInputValid("new.calleno.test", "secret"));
        assertFalse(presenter.isInputValid("", "secret"));
        assertFalse(presenter.isInputValid("new@calleno.test", ""));
    }

    // a new address registers once (the success dialog); again, the server's 403 reaches the screen
    @Test
    public void registersAnAddressOnlyOnce() throws Exception {
        ApiServer server = new ApiServer();
        server.start(0);
        try {
            RecordingView view = new RecordingView();
            RegisterPresenter presenter = new RegisterPresenter(TestSessions.signedOut(server.getBaseUrl()), new TestSchedulers());
            presenter.setView(view);

            presenter.register("new@calleno.test", "secret");
            assertEquals(1, view.successes);
            assertTrue(view.errors.isEmpty());

            presenter.register("new@calleno.test", "other");
            assertEquals(1, view.successes);
            assertEquals(403, view.errors.get(0).getErrorCode());
            assertFalse(presenter.getLoadingState().get());
        } finally {
            server.shutdown();
        }
    }
}
