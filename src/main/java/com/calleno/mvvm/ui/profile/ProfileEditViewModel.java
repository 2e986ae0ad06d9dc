/*
 * Holds the edit-profile form and runs the save sequence. The constructor seeds the observable
 * fields from the session profile and remembers the starting picture. onSaveProfile stores the
 * names and, if the picture changed, chains three steps: fetch an upload URL and key, PUT the
 * image file to that URL, then send the names and key through updateUserDetails. With an unchanged
 * picture it goes straight to the last step with whatever uploadKey holds, null unless an earlier
 * upload set it. A successful update writes the new names and picture into the session profile and
 * then tells the view; a failing step clears loading and reports through onSaveError.
 */
package com.calleno.mvvm.ui.profile;

import android.text.TextUtils;

import androidx.databinding.ObservableField;

import com.calleno.app.R;
import com.calleno.mvvm.base.BaseViewModel;
import com.calleno.mvvm.session.DataManager;
import com.calleno.mvvm.data.model.BaseResponse;
import com.calleno.mvvm.data.model.auth.UserProfile;
import com.calleno.mvvm.data.response.submission.ContestLink;
import com.calleno.mvvm.utils.rx.SchedulerProvider;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileEditViewModel
extends BaseViewModel<ProfileActivityView> {
    /**
     * Shows the email from the stored profile.
     */
    private final ObservableField<String> accountIdField;
    private final ObservableField<String> firstNameField;
    /**
     * The names actually sent in updateUserDetails and written to the session; onSaveProfile sets
     * them, apart from the bound fields.
     */
    private String firstName;
    /**
     * Written by onPresignedUrlReceived and read by uploadProfileImage; getPresignedUrl throws
     * while it is null.
     */
    public String presignedS3uploadUrl;
    private final ObservableField<String> lastNameField;
    /**
     * The picture at construction; onSaveProfile compares the current path with it to decide
     * whether to upload, and nothing updates it after a save.
     */
    private String initialImageUrl;
    private String lastName;
    /**
     * Starts as the stored picture and becomes a local file path after onActivityResult;
     * uploadProfileImage reads it as a file path.
     */
    private final ObservableField<String> profileImagePath;
    private final ObservableField<Integer> toolbarTitle;
    /**
     * Key returned with the upload URL and sent as the picture reference in updateUserDetails;
     * null until an upload URL arrives.
     */
    private String uploadKey;

    public ProfileEditViewModel(DataManager dataManager, SchedulerProvider schedulerProvider) {
        super(dataManager, schedulerProvider);
        Intrinsics.checkNotNullParameter(dataManager, "dataManager");
        this.toolbarTitle = new ObservableField<>();
        this.profileImagePath = new ObservableField<>();
        this.firstNameField = new ObservableField<>();
        this.lastNameField = new ObservableField<>();
        this.accountIdField = new ObservableField<>();
        this.toolbarTitle.set(R.string.editProfile_toolbarTitle);
        UserProfile userProfile = dataManager.getUserProfile();
        // none for a guest, nor before MainViewModel.loadUserInfo has saved it: the form starts empty
        if (userProfile == null) {
            userProfile = new UserProfile();
        }
        this.profileImagePath.set(userProfile.getProfilePicture());
        this.initialImageUrl = userProfile.getProfilePicture();
        this.firstNameField.set(userProfile.getFirstName());
        this.lastNameField.set(userProfile.getLastName());
        this.firstName = userProfile.getFirstName();
        this.lastName = userProfile.getLastName();
        this.accountIdField.set(userProfile.getEmail());
    }

    /**
     * Runs in doOnSuccess of the update call, before the hop to ui(). Only a status of
     * Boolean.TRUE continues; false or null leaves the session profile untouched. The stored
     * picture becomes the current path, which after a pick is the local file path.
     */
    private static final void saveUserProfile(ProfileEditViewModel profileEditViewModel, BaseResponse baseResponse) {
        Intrinsics.checkNotNullParameter(profileEditViewModel, "this$0");
        profileEditViewModel.setLoading(false);
        if (!Boolean.TRUE.equals(baseResponse.getStatus())) {
            return;
        }
        UserProfile userProfile = profileEditViewModel.getSessionManager().getUserProfile();
        userProfile.setFirstName(profileEditViewModel.getFirstName());
        userProfile.setLastName(profileEditViewModel.getLastName());
        String imagePath = profileEditViewModel.getProfileImagePath().get();
        Intrinsics.checkNotNull(imagePath);
        userProfile.setProfilePicture(imagePath);
        profileEditViewModel.getSessionManager().saveUserProfile(userProfile);
    }

    /**
     * Runs after the session write; a true status tells the view to show success, and the activity
     * then finishes.
     */
    private static final void onUpdateResponse(ProfileEditViewModel profileEditViewModel, BaseResponse response) {
        Intrinsics.checkNotNullParameter(profileEditViewModel, "this$0");
        Intrinsics.checkNotNullParameter(response, "response");
        profileEditViewModel.setLoading(false);
        Boolean status = response.getStatus();
        Intrinsics.checkNotNull(status);
        if (status) {
            ProfileActivityView profileActivityView = profileEditViewModel.getView();
            Intrinsics.checkNotNull(profileActivityView);
            profileActivityView.showUpdateSuccess();
        }
    }

    /**
     * Lets the upload callback start the final update step.
     */
    public static final void runUpdateProfileInfo(ProfileEditViewModel profileEditViewModel) {
        profileEditViewModel.updateProfileInfo();
    }

    /**
     * Runs in doOnSuccess, so the upload starts as soon as the link arrives; the URL must be
     * non-null and is stored before uploadProfileImage reads it.
     */
    private static final void onPresignedUrlReceived(ProfileEditViewModel profileEditViewModel, ContestLink response) {
        Intrinsics.checkNotNullParameter(profileEditViewModel, "this$0");
        Intrinsics.checkNotNullParameter(response, "response");
        String url = response.getUrl();
        Intrinsics.checkNotNull(url);
        profileEditViewModel.setPresignedUrl(url);
        profileEditViewModel.uploadKey = response.getKey();
        profileEditViewModel.uploadProfileImage();
    }

    private static final void onPresignedUrlSuccess(ContestLink contestLink) {
    }

    // the error of each step of a save: the upload URL, the upload and the update
    private static final void onSaveError(ProfileEditViewModel profileEditViewModel, Throwable throwable) {
        // Clears loading so the form can be used again and passes the failure through
        // asNetworkError to the view's error dialog.
        Intrinsics.checkNotNullParameter(profileEditViewModel, "this$0");
        profileEditViewModel.setLoading(false);
        ProfileActivityView profileActivityView = profileEditViewModel.getView();
        Intrinsics.checkNotNull(profileActivityView);
        profileActivityView.showError(asNetworkError(throwable));
    }

    // The URL is handled as it arrives; the image upload starts from there.
    private final void requestPresignedUrl() {
        // Asks for a jpg upload link with the session auth token; the subscribe success handler is
        // empty, and failures go to onSaveError.
        ProfileEditViewModel profileEditViewModel = this;
        this.getDisposables().add(this.getSessionManager().getContestLink(this.getSessionManager().getAuthToken(), "jpg")
                .doOnSuccess(response -> ProfileEditViewModel.onPresignedUrlReceived(profileEditViewModel, response))
                .subscribeOn(this.getSchedulerProvider().io())
                .observeOn(this.getSchedulerProvider().ui())
                .subscribe(response -> ProfileEditViewModel.onPresignedUrlSuccess(response), throwable -> ProfileEditViewModel.onSaveError(profileEditViewModel, throwable)));
    }

    private final void updateProfileInfo() {
        // Sends the stored firstName, lastName and uploadKey with the auth token; the session
        // write runs in doOnSuccess before the ui() callback reports success.
        ProfileEditViewModel profileEditViewModel = this;
        this.getDisposables().add(this.getSessionManager().updateUserDetails(this.getSessionManager().getAuthToken(), this.firstName, this.lastName, this.uploadKey)
                .doOnSuccess(response -> ProfileEditViewModel.saveUserProfile(profileEditViewModel, response))
                .subscribeOn(this.getSchedulerProvider().io())
                .observeOn(this.getSchedulerProvider().ui())
                .subscribe(response -> ProfileEditViewModel.onUpdateResponse(profileEditViewModel, response), throwable -> ProfileEditViewModel.onSaveError(profileEditViewModel, throwable)));
    }

    private final void uploadProfileImage() {
        // PUTs the picked file as the request body to the presigned URL; success starts the
        // profile update and an error goes to onSaveError.
        ANRequest.PutRequestBuilder uploadRequest = AndroidNetworking.put(this.getPresignedUrl());
        // The path must be non-null; after a pick it is the local path set by onActivityResult.
        String imagePath = this.profileImagePath.get();
        Intrinsics.checkNotNull(imagePath);
        uploadRequest.addFileBody(new File(imagePath)).setPriority(Priority.HIGH).build().getAsString(new StringRequestListener() {
            @Override
            public void onError(ANError anError) {
                Intrinsics.checkNotNullParameter(anError, "anError");
                ProfileEditViewModel.onSaveError(ProfileEditViewModel.this, anError);
            }

            @Override
            public void onResponse(String response) {
                Intrinsics.checkNotNullParameter(response, "response");
                ProfileEditViewModel.runUpdateProfileInfo(ProfileEditViewModel.this);
            }
        });
    }

    public final String getFirstName() {
        return this.firstName;
    }

    public final ObservableField<String> getFirstNameField() {
        return this.firstNameField;
    }

    public final String getLastName() {
        return this.lastName;
    }

    public final ObservableField<String> getLastNameField() {
        return this.lastNameField;
    }

    public final ObservableField<String> getAccountIdField() {
        return this.accountIdField;
    }

    public final String getPresignedUrl() {
        String string = this.presignedS3uploadUrl;
        if (string != null) return string;
        Intrinsics.throwUninitializedPropertyAccessException("presignedS3uploadUrl");
        throw null;
    }

    public final ObservableField<Integer> getToolbarTitle() {
        return this.toolbarTitle;
    }

    public final ObservableField<String> getProfileImagePath() {
        return this.profileImagePath;
    }

    /**
     * Only null or zero-length strings fail, so a name made of spaces passes. Example: ("Ana",
     * "Ruiz") is valid, ("Ana", "") is not.
     */
    public final boolean isValidName(String firstName, String lastName) {
        Intrinsics.checkNotNullParameter(firstName, "firstName");
        Intrinsics.checkNotNullParameter(lastName, "lastName");
        return !TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(lastName);
    }

    /**
     * Asks the view to open the image picker; throws if no view is registered.
     */
    public final void onAvatarClick() {
        ProfileActivityView profileActivityView = this.getView();
        Intrinsics.checkNotNull(profileActivityView);
        profileActivityView.openImagePicker();
    }

    public final void onChangePassword() {
        ProfileActivityView view = this.getView();
        Intrinsics.checkNotNull(view);
        view.openPasswordActivity();
    }

    /**
     * The view reads the form text and calls back onSaveProfile only if the names are valid.
     */
    public final void onSaveClick() {
        ProfileActivityView view = this.getView();
        Intrinsics.checkNotNull(view);
        view.updateProfile();
    }

    public final void onSaveProfile(String firstName, String lastName) {
        Intrinsics.checkNotNullParameter(firstName, "firstName");
        Intrinsics.checkNotNullParameter(lastName, "lastName");
        // The names are stored first because both save paths read them later from these fields.
        this.firstName = firstName;
        this.lastName = lastName;
        // Loading stays set until saveUserProfile, onUpdateResponse or onSaveError clears it.
        this.setLoading(true);
        // An unchanged picture skips the upload.
        if (Intrinsics.areEqual(this.initialImageUrl, this.profileImagePath.get())) {
            // areEqual treats two nulls as equal, so a profile with no picture and no new pick
            // also skips the upload.
            this.updateProfileInfo();
            return;
        }
        this.requestPresignedUrl();
    }

    /**
     * Called from onPresignedUrlReceived; a null URL is rejected.
     */
    public final void setPresignedUrl(String string) {
        Intrinsics.checkNotNullParameter(string, "<set-?>");
        this.presignedS3uploadUrl = string;
    }
}
