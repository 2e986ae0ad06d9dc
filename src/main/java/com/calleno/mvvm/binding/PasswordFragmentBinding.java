/*
 * Holds typed references to a password form's views and a PasswordViewModel slot. The form has a
 * new-password field and a confirmation field, each wrapped in its TextInputLayout, plus a
 * toolbar, a submit button and a ContentLoadingProgressBar.
 */
package com.calleno.mvvm.binding;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calleno.mvvm.ui.profile.password.PasswordViewModel;

public abstract class PasswordFragmentBinding extends ViewDataBinding {
    public final ContentLoadingProgressBar progressBar;
    public final TextInputEditText confirmPasswordEditText;
    /**
     * This is not a constructor argument, so it stays null unless a subclass assigns it.
     */
    protected PasswordViewModel passwordViewModel;
    public final TextInputLayout confirmPasswordLayout;
    public final TextInputEditText newPasswordEditText;
    public final TextInputLayout newPasswordLayout;
    public final Toolbar toolbar;
    public final Button submitButton;

    /**
     * Arguments bind by position. The two edit texts share a type, and so do the two layouts, so
     * swapping the new and confirm arguments would still compile but fill the wrong fields.
     */
    protected PasswordFragmentBinding(Object bindingComponent, View root, int localFieldCount, ContentLoadingProgressBar progressBar, TextInputEditText confirmPasswordEditText, TextInputLayout confirmPasswordLayout, TextInputEditText newPasswordEditText, TextInputLayout newPasswordLayout, Toolbar toolbar, Button submitButton) {
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        this.confirmPasswordEditText = confirmPasswordEditText;
        this.confirmPasswordLayout = confirmPasswordLayout;
        this.newPasswordEditText = newPasswordEditText;
        this.newPasswordLayout = newPasswordLayout;
        this.toolbar = toolbar;
        this.submitButton = submitButton;
    }
}
