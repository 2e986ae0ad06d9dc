/*
 * Shows the registration form, passes the typed email and password to RegisterPresenter, and
 * reports the result in dialogs. The presenter calls back through RegisterView: submitRegistration
 * when submit is clicked, then onRegisterSuccess or showError when the request ends. Each outcome
 * logs an event carrying the entered email before its dialog is shown. The presenter field is set
 * only in createViewModel, which needs viewModelFactory injected first; onCreate then attaches
 * this activity as the presenter's view.
 */
package com.calleno.mvvm.ui.auth.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.calleno.app.R;
import com.calleno.mvvm.ViewModelFactory;
import com.calleno.mvvm.binding.RegisterFormBinding;
import com.calleno.mvvm.base.BaseActivity;
import com.calleno.mvvm.data.model.auth.AuthNoOp;

import com.androidnetworking.error.ANError;

public final class RegisterActivity extends BaseActivity<RegisterFormBinding, RegisterPresenter> implements RegisterView {



    /**
     * Holds the launch Intent factory; the private constructor leaves the static Companion field
     * as its only instance, so callers use RegisterActivity.Companion.newIntent(context).
     */
    public static final class Companion {

        private Companion() {
        }

        public final Intent newIntent(Context context) {
            return new Intent(context, RegisterActivity.class);
        }

    }

    public static final RegisterActivity.Companion Companion = new RegisterActivity.Companion();

    /**
     * Public so RegisterActivityInjector can assign it from outside; it must be set before
     * createViewModel passes it to ViewModelProvider.
     */
    public ViewModelFactory viewModelFactory;
    private RegisterPresenter presenter;
    private RegisterFormBinding binding;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cached so later callbacks can read the toolbar and the email and password inputs.
        binding = getBinding();
        // presenter is assigned only in createViewModel, so that must have run by now; setting the
        // view lets the presenter's callbacks reach this activity.
        presenter.setView(this);
        setupToolbar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title is reapplied on every resume, on the toolbar that setupToolbar installed as
        // the action bar.
        binding.toolbar.setTitle(getString(R.string.register_register));
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        androidx.appcompat.app.ActionBar actionbar = getSupportActionBar();
        // getSupportActionBar can return null, so the up button is enabled only when an action bar
        // exists.
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public int getBindingVariable() {
        return 23;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public RegisterPresenter createViewModel() {
        // ViewModelProvider returns the presenter already held for this activity if there is one,
        // and otherwise builds it with the injected factory.
        presenter = new ViewModelProvider(this, viewModelFactory).get(RegisterPresenter.class);
        return presenter;
    }

    @Override
    public void onRegisterSuccess(AuthNoOp registerResponse) {
        // The response body is not read; success is logged with the entered email, then a dialog
        // asks the user to verify the email.
        Bundle firebaseAnalyticsBundle = new Bundle();
        firebaseAnalyticsBundle.putString(
                "email_address",
                String.valueOf(binding.emailInput.getText())
        );
        logEvent("register_success", firebaseAnalyticsBundle);

        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle(getString(R.string.register_registration_success))
                .setMessage(getString(R.string.registration_verify_email_first))
                .setPositiveButton(R.string.global_OK, (dialog, which) -> {
                    dialog.dismiss();
                }).show();
    }

    @Override
    public void showError(ANError networkError) {
        if (networkError != null) {
            Bundle firebaseAnalyticsBundle = new Bundle();

            firebaseAnalyticsBundle.putString(
                "email_address",
                String.valueOf(binding.emailInput.getText())
            );
            firebaseAnalyticsBundle.putString(
                    "network_error_code",
                    String.valueOf(networkError.getErrorCode())
                    );
            firebaseAnalyticsBundle.putString(
                    "network_error_message",
                    networkError.getMessage()
            );
            firebaseAnalyticsBundle.putString(
                    "network_error_details",
                    networkError.getErrorDetail()
            );

            logEvent("register_failed", firebaseAnalyticsBundle);
        }

        // Picks the dialog text from the error code: 0 gives the network-connection message, 400
        // the invalid-credentials message, 403 the email-already-registered message, and any other
        // code, such as 500, the generic message.
        int statusCode = networkError.getErrorCode();
        String errorMessage;
        switch (statusCode) {
            case 0:
                errorMessage = getString(R.string.check_networkConnection);
                break;
            case 400:
                // Invalid requests or credentials
                errorMessage = getString(R.string.login_invalidCredentials);
                break;
            case 403:
                errorMessage = getString(R.string.registration_errorEmailRegistered);
                break;
            default:
                errorMessage = getString(R.string.network_error_generic_body_message);
                break;
        }

        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle(getString(R.string.register_registration_failed))
                .setMessage(errorMessage)
                .setPositiveButton(R.string.global_OK, (dialog, which) -> {
                    dialog.dismiss();
                }).show();
    }

    @Override
    public void submitRegistration() {
        // String.valueOf turns the Editable into plain text before validation.
        String email = String.valueOf(binding.emailInput.getText());
        String password = String.valueOf(binding.passwordInput.getText());
        // Only input that passes isInputValid is sent; otherwise a short toast is shown and no
        // request starts.
        if (presenter.isInputValid(email, password)) {
            hideKeyboard();
            presenter.register(email, password);
        } else {
            Toast.makeText(this,
                    getString(R.string.invalid_email_password),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
