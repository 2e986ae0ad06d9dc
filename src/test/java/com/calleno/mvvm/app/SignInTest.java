/*
 * Signs in through each route the login screen offers and checks which screen opens next and what
 * session is stored. The routes are e-mail and password (a wrong password first), Facebook and
 * Google, then the register, e-mail, guest and close buttons. Facebook and Google are driven by
 * handing the login screen the results those SDKs return, not through their own screens.
 * signedInUser reads a new session and asks the server for the user behind the stored token, so a
 * sign-in passes only if both the mode and a valid token were kept.
 */
package com.calleno.mvvm.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.calleno.app.R;
import com.calleno.mvvm.binding.LoginFormBinding;
import com.calleno.mvvm.data.model.auth.UserProfile;
import com.calleno.mvvm.session.DataManager;
import com.calleno.mvvm.session.SessionManager;
import com.calleno.mvvm.ui.auth.login.EmailLoginActivity;
import com.calleno.mvvm.ui.auth.login.LoginActivity;
import com.calleno.mvvm.ui.auth.register.RegisterActivity;
import com.calleno.mvvm.ui.main.MainActivity;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Collections;

public class SignInTest extends AppTest {

    // the session a new read of the preferences finds, and the user its token stands for on the server
    private static UserProfile signedInUser(DataManager.LoggedInMode mode) {
        SessionManager session = session();
        // The stored mode must match the sign-in route used.
        assertEquals(mode.getType(), session.getLoggedInMode());
        // blockingGet throws if the server rejects the stored token, which fails the test.
        return session.getUserInfo(session.getAuthToken()).blockingGet().getUser();
    }

    @Test
    public void withEmailAndPassword() {
        LoginActivity login = start(LoginActivity.class);
        login.getBinding().emailLoginButton.performClick();
        EmailLoginActivity screen = (EmailLoginActivity) next(login);
        LoginFormBinding form = screen.getBinding();

        form.emailInput.setText("ana@calleno.test");
        form.passwordInput.setText("wrong");
        form.loginButton.performClick();
        // A wrong password shows the failure dialog with its title, message and OK button.
        assertEquals(Arrays.asList(screen.getString(R.string.login_loginFailed),
                screen.getString(R.string.login_invalidCredentials), screen.getString(R.string.global_OK)),
                nextDialogTexts(null));
        // A failed sign-in stores no token.
        assertNull(session().getAuthToken());

        form.passwordInput.setText("karaoke1");
        form.loginButton.performClick();
        assertTrue(nextWhenStarted(screen) instanceof MainActivity);
        assertEquals("ana@calleno.test", signedInUser(DataManager.LoggedInMode.LOGGED_IN_MODE_CALLENO_EMAIL).getEmail());
    }

    @Test
    public void withFacebook() {
        LoginActivity login = start(LoginActivity.class);
        // what the SDK's LoginButton hands over once Facebook has signed the user in
        login.onSuccess(new LoginResult(new AccessToken("facebook-token-of-ana", login.getString(R.string.facebook_app_id),
                "1001", null, null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null),
                Collections.emptySet(), Collections.emptySet()));
        assertTrue(nextWhenStarted(login) instanceof MainActivity);
        // The returned user is not checked; the mode assertion and a successful server lookup are
        // the test.
        signedInUser(DataManager.LoggedInMode.LOGGED_IN_MODE_FB);
    }

    @Test
    public void withGoogle() {
        LoginActivity login = start(LoginActivity.class);
        login.getBinding().googleLoginButton.performClick();
        // The Google button starts the sign-in activity for a result with the screen's request
        // code, which receiveResult must echo back.
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(LoginActivity.RC_GOOGLE_SIGN_IN, signIn.requestCode);
        // The same intent also sits in the plain started-activity queue; this also takes it out of
        // that queue.
        assertEquals(signIn.intent, shadowOf(login).getNextStartedActivity());
        // what Google's sign-in activity returns
        Intent result = new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.zaa("2002", "google-token-of-ana",
                "ana@gmail.test", "Ana", "Ana", "Lopez", null, Long.MAX_VALUE / 1000, "2002", Collections.emptySet()));
        // Returns RESULT_OK with the account extra, as if the user had picked an account.
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, result);
        assertTrue(nextWhenStarted(login) instanceof MainActivity);
        signedInUser(DataManager.LoggedInMode.LOGGED_IN_MODE_GOOGLE);
    }

    @Test
    public void otherActions() {
        LoginActivity login = start(LoginActivity.class);
        login.getBinding().registerText.performClick();
        assertTrue(next(login) instanceof RegisterActivity);
        login.getBinding().emailLoginButton.performClick();
        assertTrue(next(login) instanceof EmailLoginActivity);

        login.getBinding().guestLoginText.performClick();
        assertTrue(next(login) instanceof MainActivity);
        // Guest entry opens the main screen without storing any token.
        assertNull(session().getAuthToken());

        // A new login screen is started because the guest path moved on from the first one.
        login = start(LoginActivity.class);
        login.getBinding().closeButton.performClick();
        // The close button finishes the login screen.
        assertTrue(login.isFinishing());
    }
}
