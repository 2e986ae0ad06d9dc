/*
 * Screen where the user types and confirms a new password. onCreate stores the binding, registers
 * the activity as the view model's view and sets up the toolbar. onSubmit reads both fields and
 * asks the view model whether they qualify; it then either starts the change request or shows a
 * toast. When the view model reports success through onPasswordUpdated, the screen shows a
 * confirmation and closes.
 */
package com.calleno.mvvm.ui.profile.password;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.calleno.app.R;
import com.calleno.mvvm.ViewModelFactory;
import com.calleno.mvvm.binding.PasswordFragmentBinding;
import com.calleno.mvvm.base.BaseActivity;

public final class PasswordActivity extends BaseActivity<PasswordFragmentBinding, PasswordViewModel> implements PasswordView {
    public static final Companion companion = new Companion();
    public ViewModelFactory viewModelFactory;
    public PasswordViewModel passwordViewModel;
    public PasswordFragmentBinding passwordBinding;

    public static final class Companion {
        private Companion() {
        }

        public final Intent createIntent(Context context) {
            // Builds a plain intent with no extras, since the screen needs no input to start.
            return new Intent(context, PasswordActivity.class);
        }
    }

    // Data binding variable id.
    @Override
    public int getBindingVariable() {
        return 19;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_password;
    }

    public final PasswordFragmentBinding getPasswordBinding() {
        return this.passwordBinding;
    }

    public final PasswordViewModel getViewModel() {
        return this.passwordViewModel;
    }

    @Override
    public PasswordViewModel createViewModel() {
        // The factory supplies the view model's constructor arguments; viewModelFactory must be
        // assigned before this runs, as nothing in this class sets it.
        ViewModel viewModel = new ViewModelProvider(this, this.viewModelFactory).get(PasswordViewModel.class);
        setViewModel((PasswordViewModel) viewModel);
        return getViewModel();
    }

    public final void setBinding(PasswordFragmentBinding passwordFragmentBinding) {
        this.passwordBinding = passwordFragmentBinding;
    }

    public final void setViewModel(PasswordViewModel passwordViewModel) {
        this.passwordViewModel = passwordViewModel;
    }

    private final void setupToolbar() {
        setSupportActionBar(getPasswordBinding().toolbar);
        // getSupportActionBar can return null, so the up-button setup is skipped in that case.
        if (getSupportActionBar() != null) {
            ActionBar supportActionBar = getSupportActionBar();
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar = getSupportActionBar();
            supportActionBar.setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public void onSubmit() {
        String newPassword = String.valueOf(getPasswordBinding().newPasswordEditText.getText());
        String confirmPassword = String.valueOf(getPasswordBinding().confirmPasswordEditText.getText());
        PasswordViewModel viewModel = getViewModel();
        // passwordsMatch requires both texts to be at least six characters long and equal;
        // otherwise only the toast is shown and no request is sent.
        if (viewModel.passwordsMatch(newPassword, confirmPassword)) {
            hideKeyboard();
            getViewModel().changePassword(newPassword);
        } else {
            Toast.makeText(this, getString(R.string.password_mustBeSameAtLeast6), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPasswordUpdated() {
        Toast.makeText(this, getString(R.string.password_passwordUpdatedSuccessfully), Toast.LENGTH_SHORT).show();
        // Closes the screen after the success toast.
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        PasswordFragmentBinding passwordFragmentBinding = getBinding();
        setBinding(passwordFragmentBinding);
        // Registers this activity as the view so that the view model's callbacks, such as
        // onPasswordUpdated and showNetworkError, reach it.
        getViewModel().setView(this);
        setupToolbar();
    }
}
