/*
 * Shows the signed-in user's name, avatar and contest entry history, and opens the profile editing
 * screen. The fragment builds its ProfileViewModel through ViewModelProvider with the injected
 * factory and registers itself as the model's view in onCreate. On every onStart it asks the model
 * for user info and history, and the model answers through showContests or showError. The binding
 * and model live in fields whose getters throw an uninitialized-property exception if read before
 * they are assigned.
 */
package com.calleno.mvvm.ui.main.profile;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.calleno.app.R;
import com.calleno.mvvm.ViewModelFactory;
import com.calleno.mvvm.binding.PersonalEntriesBaseBinding;
import com.calleno.mvvm.base.BaseFragment;
import com.calleno.mvvm.data.model.contest.ContestEntry;
import com.calleno.mvvm.ui.profile.ProfileActivity;
import com.calleno.mvvm.ui.profile.history.adapter.HistoryAdapter;

import com.androidnetworking.error.ANError;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileFragment
extends BaseFragment<PersonalEntriesBaseBinding, ProfileViewModel>
implements ProfileFragmentView {
    /**
     * Holds newInstance, the way to build this fragment with an arguments bundle already attached.
     */
    public static final Companion companion = new Companion(null);
    /**
     * Must be assigned before createViewModel runs, since getFactory throws while it is null.
     */
    public ViewModelFactory factory;
    /**
     * Created anew by setupAdapter on each onStart; showContests requires it to be non-null.
     */
    private HistoryAdapter adapter;
    public PersonalEntriesBaseBinding binding;
    public ProfileViewModel profileVM;

    /**
     * Click handler for the error dialog's OK button; it only closes the dialog.
     */
    private static final void dismissDialog(DialogInterface dialogInterface, int which) {
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
        dialogInterface.dismiss();
    }

    /**
     * Replaces the list's adapter each time it runs, so the list stays empty until loadHistory
     * delivers entries to the new adapter.
     */
    private final void setupAdapter() {
        this.adapter = new HistoryAdapter();
        this.getProfileBinding().personalEntriesList.setAdapter(this.adapter);
    }

    @Override
    public int getBindingVariable() {
        return 21;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshes name and avatar from the session profile, which the edit screen may have saved
        // since the model was built.
        this.getViewModel().loadUserInfo();
        // The adapter must exist before loadHistory, because the history result goes to
        // showContests, which writes into this adapter.
        this.setupAdapter();
        this.getViewModel().loadHistory();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_profile;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Copies the base class binding into this fragment's own field; checkNotNull throws if the
        // base has not produced one yet.
        PersonalEntriesBaseBinding personalEntriesBaseBinding = this.getBinding();
        Intrinsics.checkNotNull(personalEntriesBaseBinding);
        this.setBinding(personalEntriesBaseBinding);
    }

    public final PersonalEntriesBaseBinding getProfileBinding() {
        PersonalEntriesBaseBinding personalEntriesBaseBinding = this.binding;
        if (personalEntriesBaseBinding != null) return personalEntriesBaseBinding;
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    public final ViewModelFactory getFactory() {
        ViewModelFactory viewModelFactory = this.factory;
        if (viewModelFactory != null) return viewModelFactory;
        Intrinsics.throwUninitializedPropertyAccessException("factory");
        throw null;
    }

    public final ProfileViewModel getViewModel() {
        ProfileViewModel profileViewModel = this.profileVM;
        if (profileViewModel != null) return profileViewModel;
        Intrinsics.throwUninitializedPropertyAccessException("profileVM");
        throw null;
    }

    @Override
    public ProfileViewModel createViewModel() {
        // The provider is scoped to this fragment, so the same model instance comes back while the
        // fragment lives; the factory supplies the constructor arguments.
        ViewModel viewModel = new ViewModelProvider(this, this.getFactory()).get(ProfileViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this, factory).get(ProfileViewModel::class.java)");
        this.setViewModel((ProfileViewModel)viewModel);
        return this.getViewModel();
    }

    @Override
    public void showError(ANError networkError) {
        // Logs the code, message and detail of the failure before the dialog is shown.
        if (networkError != null) {
            Bundle bundle = new Bundle();
            bundle.putString("network_error_code", String.valueOf(networkError.getErrorCode()));
            bundle.putString("network_error_message", networkError.getMessage());
            bundle.putString("network_error_details", networkError.getErrorDetail());
            this.logEvent("network_error", bundle);
        }
        Intrinsics.checkNotNull(networkError);
        // Error code 0 selects the check-connection text; any other code, for example 404, selects
        // the generic message, which is also used as the dialog title.
        String message = networkError.getErrorCode() == 0 ? this.getString(R.string.check_networkConnection) : this.getString(R.string.network_error_generic_body_message);
        FragmentActivity activity = this.getActivity();
        // Throws if the fragment is no longer attached to an activity.
        Intrinsics.checkNotNull(activity);
        new AlertDialog.Builder(activity).setTitle(R.string.network_error_generic_body_message).setMessage(message).setPositiveButton(this.getString(R.string.global_OK), (dialog, which) -> ProfileFragment.dismissDialog(dialog, which)).show();
    }

    @Override
    public void showContests(List<ContestEntry> contestEntries) {
        // Replaces the adapter's entries and redraws the whole list; throws if called before
        // setupAdapter has created the adapter.
        Intrinsics.checkNotNullParameter(contestEntries, "contestEntries");
        HistoryAdapter historyAdapter = this.adapter;
        Intrinsics.checkNotNull(historyAdapter);
        historyAdapter.setEntries(contestEntries);
        RecyclerView.Adapter<?> entriesAdapter = this.adapter;
        Intrinsics.checkNotNull(entriesAdapter);
        entriesAdapter.notifyDataSetChanged();
    }

    @Override
    public void openProfileActivity() {
        this.startActivity(ProfileActivity.companion.newIntent(this.getActivity()));
    }

    public final void setBinding(PersonalEntriesBaseBinding personalEntriesBaseBinding) {
        Intrinsics.checkNotNullParameter(personalEntriesBaseBinding, "<set-?>");
        this.binding = personalEntriesBaseBinding;
    }

    public final void setViewModel(ProfileViewModel profileViewModel) {
        Intrinsics.checkNotNullParameter(profileViewModel, "<set-?>");
        this.profileVM = profileViewModel;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registers this fragment as the model's view so the model's callbacks can reach it;
        // getViewModel throws here unless profileVM is already assigned.
        this.getViewModel().setView(this);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Creates the fragment with an empty arguments bundle.
         */
        public final ProfileFragment newInstance() {
            Bundle bundle = new Bundle();
            ProfileFragment profileFragment = new ProfileFragment();
            profileFragment.setArguments(bundle);
            return profileFragment;
        }
    }

}
