/*
 * Declares the email login form's views as public final fields, plus a protected
 * EmailLoginViewModel slot, for a ViewDataBinding subclass to fill.
 */
package com.calleno.mvvm.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calleno.mvvm.ui.auth.login.EmailLoginViewModel;

public abstract class LoginFormBinding extends ViewDataBinding {

    public final Button loginButton;

    public final TextInputEditText emailInput;

    public final TextInputEditText passwordInput;

    public final TextInputLayout emailLayout;

    public final ImageView logoImage;

    public final TextInputLayout passwordLayout;

    public final TextView signUpText;

    public final Toolbar toolbar;

    /**
     * The bound view model is protected and has no setter in this class, so subclasses set and
     * read it.
     */
    protected EmailLoginViewModel mViewModel;

    /**
     * Passes localFieldCount to ViewDataBinding, which uses it to size its registrations for
     * observable fields, then stores each view; the parameters put logoImage before emailLayout,
     * so callers must pass views in that order.
     */
    protected LoginFormBinding(Object bindingComponent,
                               View root,
                               int localFieldCount,
                               Button loginButton,
                               TextInputEditText emailInput,
                               TextInputEditText passwordInput,
                               ImageView logoImage,
                               TextInputLayout emailLayout,
                               TextInputLayout passwordLayout,
                               TextView signUpText,
                               Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);

        this.loginButton = loginButton;
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
        this.logoImage = logoImage;
        this.emailLayout = emailLayout;
        this.passwordLayout = passwordLayout;
        this.signUpText = signUpText;
        this.toolbar = toolbar;
    }
}
