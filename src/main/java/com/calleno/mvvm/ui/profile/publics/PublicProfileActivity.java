/*
 * Shows another user's public profile: avatar, full name and a list of their contest entries.
 * onCreate reads the user id from the intent and starts two independent requests on the view
 * model. The view model answers through showUserProfile, showEntries or showError. Glide loads the
 * avatar into a circle, and a HistoryAdapter fed by showEntries fills the entries list. Network
 * errors are logged through logEvent and shown in a dialog.
 */
package com.calleno.mvvm.ui.profile.publics;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.androidnetworking.error.ANError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.calleno.app.R;
import com.calleno.mvvm.ViewModelFactory;
import com.calleno.mvvm.binding.PublicProfileBinding;
import com.calleno.mvvm.base.BaseActivity;
import com.calleno.mvvm.data.model.auth.UserProfile;
import com.calleno.mvvm.data.model.contest.ContestEntry;
import com.calleno.mvvm.ui.profile.history.adapter.HistoryAdapter;

import java.util.List;

public final class PublicProfileActivity extends BaseActivity<PublicProfileBinding, PublicProfileViewModel> implements PublicProfileView {
    public static final Companion companion = new Companion();
    public ViewModelFactory viewModelFactory;
    private HistoryAdapter adapter;
    private PublicProfileBinding profileBinding;
    private PublicProfileViewModel profileViewModel;

    public static final class Companion {
        private Companion() {
        }

        public final Intent createIntent(Context context) {
            // Builds an intent without the user id extra. Callers add it under the extra_user_id
            // string key, or onCreate falls back to id 0.
            return new Intent(context, PublicProfileActivity.class);
        }
    }

    // Data binding variable id.
    @Override
    public int getBindingVariable() {
        return 22;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_public_profile;
    }

    @Override
    public PublicProfileViewModel createViewModel() {
        // onCreate relies on this field, which only this method assigns.
        this.profileViewModel = new ViewModelProvider(this, this.viewModelFactory).get(PublicProfileViewModel.class);
        return this.profileViewModel;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The binding is stored before setupToolbar and setupRecycler, which both read it.
        this.profileBinding = getBinding();
        this.profileViewModel.setView(this);
        setupToolbar();
        setupRecycler();
        // A missing extra leaves userId at 0, and that id is still sent to both loads.
        int userId = 0;
        if (getIntent().hasExtra(getString(R.string.extra_user_id))) {
            userId = getIntent().getIntExtra(getString(R.string.extra_user_id), 0);
        }
        // The profile and history requests run in parallel and may finish in either order; each
        // updates a different part of the screen.
        this.profileViewModel.loadProfile(userId);
        this.profileViewModel.loadHistory(userId);
    }

    @Override
    public void showError(ANError networkError) {
        // Logs the error code, message and detail as text under the network_error event before the
        // dialog is shown.
        if (networkError != null) {
            Bundle bundle = new Bundle();
            bundle.putString("network_error_code", String.valueOf(networkError.getErrorCode()));
            bundle.putString("network_error_message", networkError.getMessage());
            bundle.putString("network_error_details", networkError.getErrorDetail());
            logEvent("network_error", bundle);
        }
        // An error code of 0 is shown as a connection problem.
        String message = 0 == networkError.getErrorCode() ? getString(R.string.check_networkConnection) : getString(R.string.network_error_generic_body_message);
        new AlertDialog.Builder(this).setTitle(R.string.network_error_generic_body_message).setMessage(message).setPositiveButton(getString(R.string.global_OK),
                (dialogInterface, which) -> dismissDialog(dialogInterface, which)).show();
    }

    private final void setupRecycler() {
        this.adapter = new HistoryAdapter();
        this.profileBinding.personalEntries.setAdapter(this.adapter);
    }

    private final void setupToolbar() {
        setSupportActionBar(this.profileBinding.toolbar);
        if (getSupportActionBar() != null) {
            ActionBar supportActionBar = getSupportActionBar();
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar = getSupportActionBar();
            supportActionBar.setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public void showEntries(List<ContestEntry> contestEntries) {
        this.adapter.setEntries(contestEntries);
        // notifyDataSetChanged redraws every row, since the whole list is replaced at once.
        this.adapter.notifyDataSetChanged();
    }

    private static final void dismissDialog(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    @Override
    public void showUserProfile(UserProfile userProfile) {
        // DiskCacheStrategy.ALL caches both the downloaded image and the circle-cropped result;
        // the cross-fade animates the swap into the avatar view.
        RequestBuilder requestBuilder = Glide.with(this).load(userProfile.getProfilePicture()).transition(DrawableTransitionOptions.withCrossFade()).diskCacheStrategy(DiskCacheStrategy.ALL).circleCrop();
        requestBuilder.into(this.profileBinding.avatar);
        // The name line joins first and last name with one space, while the toolbar title shows
        // the first name only.
        this.profileBinding.nameText.setText(userProfile.getFirstName() + " " + userProfile.getLastName());
        this.profileBinding.toolbar.setTitle(userProfile.getFirstName());
    }
}
