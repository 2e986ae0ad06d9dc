/*
 * Runs the edit-profile screen: it shows the form bound to ProfileEditViewModel, lets the user
 * pick a new avatar with the Pix image picker, validates the entered names and starts the save.
 * The model calls back through ProfileActivityView methods, such as updateProfile on save click,
 * showUpdateSuccess after the server accepts the change, and showError on any failed step.
 * onCreate copies the base binding into this class's field and registers the activity with the
 * model before setting up the toolbar, which reads that binding.
 */
package com.calleno.mvvm.ui.profile;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.fxn.pix.Pix;
import com.calleno.app.R;
import com.calleno.mvvm.ViewModelFactory;
import com.calleno.mvvm.binding.EditProfileBinding;
import com.calleno.mvvm.base.BaseActivity;
import com.calleno.mvvm.ui.profile.password.PasswordActivity;

import com.androidnetworking.error.ANError;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileActivity
extends BaseActivity<EditProfileBinding, ProfileEditViewModel>
implements ProfileActivityView {
    public static final Companion companion = new Companion(null);
    /**
     * Must be set before createViewModel, which throws on null.
     */
    public ViewModelFactory factory;
    public ProfileEditViewModel profileVM;
    public EditProfileBinding binding;

    private static final void dismissDialog(DialogInterface dialogInterface, int which) {
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
        dialogInterface.dismiss();
    }

    /**
     * Uses the toolbar from the binding, so setBinding must have run first; the up and home flags
     * are only set when an action bar exists.
     */
    private final void setupToolbar() {
        this.setSupportActionBar(this.getProfileBinding().toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public void openPasswordActivity() {
        this.startActivity(PasswordActivity.companion.createIntent(this));
    }

    @Override
    public int getBindingVariable() {
        return 21;
    }

    @Override
    public void openImagePicker() {
        // Opens the picker for one image, with the front camera allowed and videos excluded;
        // request code 1000 is the one onActivityResult matches.
        Pix.start(this, com.fxn.pix.Options.init().setRequestCode(1000).setCount(1).setFrontfacing(true).setExcludeVideos(true).setScreenOrientation(12));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_profile;
    }

    @Override
    public void updateProfile() {
        // The first name is read from emailEdit and the last name from phoneEdit; String.valueOf
        // turns a null text into "null".
        String firstName = String.valueOf(this.getProfileBinding().emailEdit.getText());
        String lastName = String.valueOf(this.getProfileBinding().phoneEdit.getText());
        this.logEventWithParam("user_update", "new_user_name", firstName + " " + lastName);
        // Both names must be non-empty; for example "Ana" and "" fails and shows the
        // name_cannot_empty toast instead of saving.
        if (this.getViewModel().isValidName(firstName, lastName)) {
            // Hides the keyboard before handing the names to the model, which decides whether an
            // image upload is needed.
            this.hideKeyboard();
            this.logEventWithParam("user_update", "new_profile_picture", firstName + " " + lastName);
            this.getViewModel().onSaveProfile(firstName, lastName);
            return;
        }
        Toast.makeText(this, this.getString(R.string.name_cannot_empty), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showUpdateSuccess() {
        // Closes the screen once the server has confirmed the update.
        Toast.makeText(this, this.getString(R.string.profile_updateSuccessfulMessage), Toast.LENGTH_SHORT).show();
        this.finish();
    }

    public final EditProfileBinding getProfileBinding() {
        EditProfileBinding editProfileBinding = this.binding;
        if (editProfileBinding != null) return editProfileBinding;
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    public final ProfileEditViewModel getViewModel() {
        ProfileEditViewModel profileEditViewModel = this.profileVM;
        if (profileEditViewModel != null) return profileEditViewModel;
        Intrinsics.throwUninitializedPropertyAccessException("profileVM");
        throw null;
    }

    @Override
    public ProfileEditViewModel createViewModel() {
        ViewModelFactory viewModelFactory = this.factory;
        Intrinsics.checkNotNull(viewModelFactory);
        ViewModel viewModel = new ViewModelProvider(this, viewModelFactory).get(ProfileEditViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this, factory!!).get(ProfileViewModel::class.java)");
        this.setViewModel((ProfileEditViewModel)viewModel);
        return this.getViewModel();
    }

    public final void setBinding(EditProfileBinding editProfileBinding) {
        Intrinsics.checkNotNullParameter(editProfileBinding, "<set-?>");
        this.binding = editProfileBinding;
    }

    public final void setViewModel(ProfileEditViewModel profileEditViewModel) {
        Intrinsics.checkNotNullParameter(profileEditViewModel, "<set-?>");
        this.profileVM = profileEditViewModel;
    }

    @Override
    public void showError(ANError networkError) {
        if (networkError != null) {
            Bundle bundle = new Bundle();
            bundle.putString("network_error_code", String.valueOf(networkError.getErrorCode()));
            bundle.putString("network_error_message", networkError.getMessage());
            bundle.putString("network_error_details", networkError.getErrorDetail());
            this.logEvent("network_error", bundle);
        }
        // A null error gives a null code and falls to the generic message. Example: code 0 gives
        // the check-connection text, 400 the invalid-credentials text, 500 the generic text.
        Integer errorCode = networkError == null ? null : networkError.getErrorCode();
        String message;
        if (errorCode != null && errorCode == 0) {
            message = this.getString(R.string.check_networkConnection);
        } else {
            boolean invalidCredentials = errorCode != null && errorCode == 400;
            if (invalidCredentials) {
                message = this.getString(R.string.login_invalidCredentials);
            } else {
                message = this.getString(R.string.network_error_generic_body_message);
            }
        }
        Intrinsics.checkNotNullExpressionValue(message, "when (networkError?.errorCode) {\n            0 -> getString(R.string.check_networkConnection)\n            400 -> getString(R.string.login_invalidCredentials)\n            else -> getString(R.string.network_error_generic_body_message)\n        }");
        // The title is always networkProblem; only the message varies with the code.
        new AlertDialog.Builder(this).setTitle(R.string.networkProblem).setMessage(message).setPositiveButton(R.string.global_OK, (dialog, which) -> ProfileActivity.dismissDialog(dialog, which)).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1000 that carries data is handled; anything
        // else is ignored here.
        if (resultCode == RESULT_OK && requestCode == 1000 && data != null) {
            ArrayList<String> results = data.getStringArrayListExtra(Pix.IMAGE_RESULTS);
            Intrinsics.checkNotNull(results);
            // Takes the first path, since the picker was asked for one image; an empty list would
            // throw.
            String imagePath = results.get(0);
            ObservableField<String> profileImagePath = this.getViewModel().getProfileImagePath();
            // The new path updates the bound avatar and now differs from the initial URL, so the
            // next save uploads this file.
            profileImagePath.set(imagePath);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The base binding must exist; setBinding comes before setupToolbar because the toolbar is
        // read through getProfileBinding.
        EditProfileBinding editProfileBinding = this.getBinding();
        Intrinsics.checkNotNull(editProfileBinding);
        this.setBinding(editProfileBinding);
        // Registering here lets model callbacks such as onSaveClick and showError reach this
        // activity.
        this.getViewModel().setView(this);
        this.setupToolbar();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Builds an explicit Intent for this activity; the profile fragment uses it to open the
         * edit screen.
         */
        public final Intent newIntent(Context context) {
            return new Intent(context, ProfileActivity.class);
        }
    }

}
