package com.calleno.mvvm.ui.profile;

import d.a.e.a;

public interface ProfileActivityView {
    public void openImagePicker();

    public void openPasswordActivity();

    public void showError(a networkError);

    public void showUpdateSuccess();

    public void updateProfile();
}
