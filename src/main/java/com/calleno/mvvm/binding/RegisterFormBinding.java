/*
 * Declares the registration form's views as public final fields, plus a protected
 * RegisterPresenter slot, for a ViewDataBinding subclass to fill.
 */
package com.calleno.mvvm.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calleno.mvvm.ui.auth.register.RegisterPresenter;

public abstract class RegisterFormBinding extends ViewDataBinding {

    public final ContentLoadingProgressBar progressBar;

    public final TextInputEditText emailInput;

    public final TextInputEditText passwordInput;

    public final TextInputLayout emailLayout;

    public final ImageView avatarImage;

    public final TextInputLayout passwordLayout;

    public final Button submitButton;

    public final Toolbar toolbar;

    /**
     * Although it is named mViewModel, this field is typed as RegisterPresenter; it is protected
     * and has no setter here, so subclasses set and read it.
     */
    protected RegisterPresenter mViewModel;

    /**
     * Stores each view once the base constructor has run; localFieldCount tells ViewDataBinding
     * how many observable fields a subclass will register. The parameters put avatarImage before
     * emailLayout and submitButton before toolbar, so callers must pass views in that order.
     */
    protected RegisterFormBinding(Object bindingComponent,
                                  View root,
                                  int localFieldCount,
                                  ContentLoadingProgressBar progressBar,
                                  TextInputEditText emailInput,
                                  TextInputEditText passwordInput,
                                  ImageView avatarImage,
                                  TextInputLayout emailLayout,
                                  TextInputLayout passwordLayout,
                                  Button submitButton,
                                  Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);

        this.progressBar = progressBar;
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
        this.avatarImage = avatarImage;
        this.emailLayout = emailLayout;
        this.passwordLayout = passwordLayout;
        this.submitButton = submitButton;
        this.toolbar = toolbar;
    }
}
