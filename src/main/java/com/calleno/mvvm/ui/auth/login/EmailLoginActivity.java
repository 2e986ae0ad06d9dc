/*
 * E-mail sign-in screen. It passes the entered e-mail and password to EmailLoginViewModel and
 * reacts through the EmailLoginView callbacks it implements. The view model comes from the
 * injected factory inside BaseActivity.onCreate, and the screen registers itself as the view right
 * after that. On success it logs the login and opens the main screen. On failure it logs the
 * failure and shows a dialog with the error message.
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
import com.calleno.mvvm.binding.LoginFormBinding;
import com.calleno.mvvm.ui.auth.register.RegisterActivity;
import com.calleno.mvvm.ui.main.MainActivity;

// Sign-in with e-mail and password; the sign-up text opens the registration.
public final class EmailLoginActivity extends BaseActivity<LoginFormBinding, EmailLoginViewModel> implements EmailLoginView {

    /**
     * Must be set before createViewModel reads it. BaseActivity.onCreate injects before calling
     * createViewModel.
     */
    public ViewModelFactory viewModelFactory;
    private EmailLoginViewModel viewModel;

    public static Intent createIntent(Context context) {
        return new Intent(context, EmailLoginActivity.class);
    }

    @Override
    public int getBindingVariable() {
        return 4;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_email_login;
    }

    @Override
    public EmailLoginViewModel createViewModel() {
        // ViewModelProvider keeps one view model per activity owner, so after a rotation this
        // returns the same instance and the field points to it again.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(EmailLoginViewModel.class);
        return viewModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come after super.onCreate, because viewModel is only assigned inside it by
        // createViewModel.
        viewModel.setView(this);
    }

    @Override
    public void submitLogin() {
        hideKeyboard();
        // String.valueOf turns a null text into the string "null" rather than throwing.
        viewModel.login(String.valueOf(getBinding().emailInput.getText()),
                String.valueOf(getBinding().passwordInput.getText()));
    }

    @Override
    public void showRegister() {
        startActivity(RegisterActivity.Companion.newIntent(this));
    }

    // the login screen below is done with as well
    @Override
    public void onLoginCompleted() {
        logEventWithParam("login_success", "login_method", "email");
        startActivity(MainActivity.createIntent(this));
        finishAffinity();
    }

    @Override
    public void showError(ANError networkError) {
        // The failure event is logged before the dialog opens, and the dialog text comes from
        // LoginActivity.messageOf.
        logEventWithParam("login_failed", "login_method", "email");
        new AlertDialog.Builder(this)
                .setTitle(R.string.login_loginFailed)
                .setMessage(LoginActivity.messageOf(networkError))
                .setPositiveButton(R.string.global_OK, (dialog, which) -> dialog.dismiss())
                .show();
    }
}
