/*
 * Tests ProfileEditViewModel.onSaveProfile against a local ApiServer. Before each test, the server
 * is started, the user signs in through the session, and the server's copy of the profile is
 * stored in the session. The test's view records success and error callbacks as strings. The
 * assertions then read the user back from the server to see what was really saved.
 */
package com.calleno.mvvm.ui.profile;

import static org.junit.Assert.assertEquals;

import com.androidnetworking.error.ANError;
import com.calleno.mvvm.TestSchedulers;
import com.calleno.mvvm.TestSessions;
import com.calleno.mvvm.data.model.auth.TokenRequest;
import com.calleno.mvvm.data.model.auth.UserProfile;
import com.calleno.mvvm.session.DataManager;
import com.calleno.mvvm.session.SessionManager;
import com.calleno.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

// The profile editor's save without a new picture (its job test, app.ProfileTest, saves with one).
@RunWith(RobolectricTestRunner.class)
public class ProfileViewModelsTest {

    /**
     * The server is created with each test instance but only started in signIn.
     */
    private final ApiServer server = new ApiServer();
    private SessionManager session;
    private final List<String> shown = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        server.start(0);
        session = TestSessions.signedOut(server.getBaseUrl());
        // blockingGet waits for the login answer, so the token exists before the session is
        // updated.
        String token = session.loginWithEmail(new TokenRequest("ana@calleno.test", "karaoke1")).blockingGet().getAccessToken();
        // This must come before the profile is saved, since signedInUser looks the user up with
        // the session's access token.
        session.updateSession(token, 1L, DataManager.LoggedInMode.LOGGED_IN_MODE_CALLENO_EMAIL, "", "", "");
        session.saveUserProfile(signedInUser());
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private UserProfile signedInUser() {
        // Each call asks the server again, so the assertions see the server's state rather than a
        // copy kept in the session.
        return session.getUserInfo(session.getAccessToken()).blockingGet().getUser();
    }

    // an unchanged picture is not uploaded: only the names are sent
    @Test
    public void profileSaveWithoutANewPictureSendsOnlyTheNames() {
        ProfileEditViewModel viewModel = new ProfileEditViewModel(session, new TestSchedulers());
        viewModel.setView(new ProfileActivityView() {
            public void openImagePicker() { }
            public void openPasswordActivity() { }
            // Errors are recorded with their code, so a failure shows up in the list comparison
            // instead of going unnoticed.
            public void showError(ANError networkError) { shown.add("error " + networkError.getErrorCode()); }
            public void showUpdateSuccess() { shown.add("updated"); }
            public void updateProfile() { }
        });

        viewModel.onSaveProfile("Anna", "Rivers");
        // Exactly one success callback and no error is expected.
        assertEquals(List.of("updated"), shown);
        assertEquals("Anna Rivers", signedInUser().getFirstName() + " " + signedInUser().getLastName());
        // The picture must still be the empty value the signed-in user started with, since no
        // upload key was sent.
        assertEquals("", signedInUser().getProfilePicture());
    }
}
