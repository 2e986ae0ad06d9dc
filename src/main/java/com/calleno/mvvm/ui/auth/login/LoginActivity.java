/*
 * Runs the sign-in screen and sends each sign-in path to LoginPresenter, which answers through the
 * LoginView methods. createViewModel builds the presenter from the injected factory, and onCreate
 * links it to this view. Facebook results reach onSuccess or onError through callbackManager, and
 * Google results arrive in onActivityResult. A completed login opens the main screen and finishes
 * this activity. Errors show a dialog whose text messageOf picks from the network error code.
 */
package com.calleno.mvvm.ui.auth.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.androidnetworking.error.ANError;
import com.calleno.app.R;
import com.calleno.mvvm.ViewModelFactory;
import com.calleno.mvvm.base.BaseActivity;
import com.calleno.mvvm.binding.AbstractLoginBinding;
import com.calleno.mvvm.ui.auth.register.RegisterActivity;
import com.calleno.mvvm.ui.main.MainActivity;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;

// The sign-in choice: Facebook (the binding's LoginButton), Google, e-mail, registration, or on as a guest.
// The tokens the two SDKs hand over go to LoginPresenter: Facebook's through this activity's FacebookCallback,
// Google's through the result of its sign-in activity (RC_GOOGLE_SIGN_IN).
public final class LoginActivity extends BaseActivity<AbstractLoginBinding, LoginPresenter>
        implements LoginView, FacebookCallback<LoginResult> {

    /**
     * Request code that tags the Google sign-in result, so onActivityResult can tell it apart from
     * the results Facebook's SDK handles.
     */
    public static final int RC_GOOGLE_SIGN_IN = 9001;

    /**
     * LoginInjector sets this, and createViewModel hands it to ViewModelProvider to build the
     * presenter.
     */
    public ViewModelFactory viewModelFactory;
    private LoginPresenter presenter;
    private CallbackManager callbackManager;

    public static Intent createIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    @Override
    public int getBindingVariable() {
        return 14;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public LoginPresenter createViewModel() {
        // The provider keeps the presenter in this activity's ViewModelStore, so it survives
        // configuration changes. It is kept in a field for the callbacks below.
        presenter = new ViewModelProvider(this, viewModelFactory).get(LoginPresenter.class);
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // presenter is assigned only in createViewModel, so this line needs that to have run.
        // setView lets the presenter call back into this activity.
        presenter.setView(this);
        // The callback manager must exist before the button registers with it. onActivityResult
        // forwards every non-Google result to it, and that is how the LoginButton's outcome
        // reaches onSuccess, onCancel or onError.
        callbackManager = CallbackManager.Factory.create();
        getBinding().facebookLoginButton.registerCallback(callbackManager, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For example, request code 9001 takes the Google path, and any other code goes to
        // Facebook's callback manager.
        if (requestCode == RC_GOOGLE_SIGN_IN) {
            try {
                // getResult throws ApiException when the Google sign-in did not succeed, and that
                // is logged as a failed "google" login. The ID token comes back only because
                // startGoogleSignIn requested it.
                GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                presenter.loginWithGoogle(account.getIdToken());
            } catch (ApiException e) {
                onLoginFailed("google");
            }
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    // Facebook's LoginButton hands over its result here
    @Override
    public void onSuccess(LoginResult loginResult) {
        // The presenter signs in with the Facebook access token's string form.
        presenter.loginWithFacebook(loginResult.getAccessToken().getToken());
    }

    /**
     * A cancelled Facebook login is neither logged nor reported, so the user simply stays on this
     * screen.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException error) {
        // Only an analytics event is logged here; no dialog is shown for a Facebook SDK error.
        onLoginFailed("facebook");
    }

    @Override
    public void startGoogleSignIn() {
        // requestIdToken with the web client id is what makes getIdToken return a token in
        // onActivityResult. requestEmail adds the e-mail to the requested account data.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        // The outcome comes back in onActivityResult under RC_GOOGLE_SIGN_IN.
        startActivityForResult(GoogleSignIn.getClient(this, options).getSignInIntent(), RC_GOOGLE_SIGN_IN);
    }

    @Override
    public void showEmailLogin() {
        startActivity(EmailLoginActivity.createIntent(this));
    }

    @Override
    public void showRegister() {
        startActivity(RegisterActivity.Companion.newIntent(this));
    }

    @Override
    public void showSignUp() {
        // Sign-up and register open the same registration screen.
        showRegister();
    }

    // the app has no screens for these
    @Override
    public void showForgotPassword() {
    }

    @Override
    public void showTerms() {
    }

    @Override
    public void showPrivacyPolicy() {
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void onLoginSuccess(String loginMethod) {
        // Logs an analytics event whose login_method parameter carries the method name passed in.
        logEventWithParam("login_success", "login_method", loginMethod);
    }

    @Override
    public void onLoginFailed(String loginMethod) {
        logEventWithParam("login_failed", "login_method", loginMethod);
    }

    @Override
    public void onLoginCompleted() {
        // The main screen is started before finish() removes this screen, so pressing Back from
        // the main screen does not return to the login screen.
        startActivity(MainActivity.createIntent(this));
        finish();
    }

    @Override
    public void showError(ANError networkError) {
        // The dialog's only button dismisses it, and the user stays on the login screen.
        new AlertDialog.Builder(this)
                .setTitle(R.string.login_loginFailed)
                .setMessage(messageOf(networkError))
                .setPositiveButton(R.string.global_OK, (dialog, which) -> dialog.dismiss())
                .show();
    }

    // the messages the register screen shows for the same codes
    static int messageOf(ANError networkError) {
        // For example, error code 0 gives the connection message, 400 gives invalid credentials,
        // and any other code, such as 500, gives the generic network message.
        switch (networkError.getErrorCode()) {
            case 0:
                return R.string.check_networkConnection;
            case 400:
                return R.string.login_invalidCredentials;
            default:
                return R.string.network_error_generic_body_message;
        }
    }
}
