/*
 * Abstract data-binding base for a profile-editing screen: a subclass passes the views it has
 * already found into the protected constructor, which hands the binding component, root view and
 * local field count to ViewDataBinding and stores each view in a public final field. Callers then
 * reach the progress bar, both image views, both buttons, the toolbar and the name, email and
 * phone input fields directly. A ProfileEditViewModel may be held alongside them for the layout's
 * expressions.
 */
package com.calleno.mvvm.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calleno.mvvm.ui.profile.ProfileEditViewModel;

public abstract class EditProfileBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ContentLoadingProgressBar progressBar;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final TextInputEditText nameEdit;
    @NonNull
    public final TextInputLayout nameLayout;
    @NonNull
    public final TextInputEditText emailEdit;
    @NonNull
    public final TextInputLayout emailLayout;
    @NonNull
    public final TextInputEditText phoneEdit;
    @NonNull
    public final TextInputLayout phoneLayout;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final Button saveButton;

    // variables
    @Nullable
    protected ProfileEditViewModel viewModel;

    /**
     * A subclass must pass non-null views in exactly this parameter order, because each one is
     * assigned to the field of the same name. The fields are final, so each is set once here and
     * cannot be replaced later.
     */
    protected EditProfileBinding(final Object bindingComponent, final View root, final int dataBindingLocalFieldCount
            , final ContentLoadingProgressBar progressBar
            , final ImageView imageView
            , final Button actionButton
            , final TextInputEditText nameEdit
            , final TextInputLayout nameLayout
            , final TextInputEditText emailEdit
            , final TextInputLayout emailLayout
            , final TextInputEditText phoneEdit
            , final TextInputLayout phoneLayout
            , final ImageView iconImage
            , final Toolbar toolbar
            , final Button saveButton) {

        // Java requires this call first, and ViewDataBinding keeps the root view, the binding
        // component and the number of observed local fields it has to track.
        super(bindingComponent, root, dataBindingLocalFieldCount);
        this.progressBar = progressBar;
        this.imageView = imageView;
        this.actionButton = actionButton;
        this.nameEdit = nameEdit;
        this.nameLayout = nameLayout;
        this.emailEdit = emailEdit;
        this.emailLayout = emailLayout;
        this.phoneEdit = phoneEdit;
        this.phoneLayout = phoneLayout;
        this.iconImage = iconImage;
        this.toolbar = toolbar;
        this.saveButton = saveButton;
    }

}
