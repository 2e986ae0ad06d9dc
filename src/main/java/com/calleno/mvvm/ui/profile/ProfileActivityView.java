/*
 * Declares profile-screen callbacks: open an image picker or the password activity, update the
 * profile, and report success or an ANError failure.
 */
package com.calleno.mvvm.ui.profile;

import com.androidnetworking.error.ANError;

public interface ProfileActivityView {
    public void openImagePicker();

    public void openPasswordActivity();

    public void showError(ANError networkError);

    public void showUpdateSuccess();

    public void updateProfile();
}
