/*
 * Shows the signed-in user's account page and carries out the navigation its view model asks for.
 * AccountViewModel is obtained through the injected factory in createViewModel. It is given this
 * fragment as its AccountNavigator in onActivityCreated and refreshed on every onResume; its click
 * handlers then call back into openProfile, openLikes, openHistory, openFeedback or logout here.
 * The feedback flow runs from openFeedback to FeedbackDialogFragment, whose listener hands the
 * rating to onReviewSubmitted; that method submits the rating through the view model and may offer
 * a store review. Companion.newInstance creates the fragment with an empty argument bundle.
 */
package com.calleno.mvvm.ui.main.account;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.calleno.app.R;
import com.calleno.mvvm.ViewModelFactory;
import com.calleno.mvvm.base.BaseFragment;
import com.calleno.mvvm.binding.ActivityMainBinding;
import com.calleno.mvvm.session.DataManager;
import com.calleno.mvvm.ui.auth.login.LoginActivity;
import com.calleno.mvvm.ui.profile.ProfileActivity;
import com.calleno.mvvm.ui.profile.history.HistoryActivity;
import com.calleno.mvvm.ui.profile.likes.MyLikesActivity;

public final class AccountFragment extends BaseFragment<ActivityMainBinding, AccountViewModel> implements AccountNavigator {
  
  public static final Companion companion = new Companion();
  
  public AccountViewModel accountVM;
  
  /**
   * Must be assigned before createViewModel runs, since the provider built there uses it to
   * construct AccountViewModel.
   */
  public ViewModelFactory factory;
  
  public ActivityMainBinding binding;

  private final void showRatingDialog() {
    FragmentActivity activity = getActivity();
    final AlertDialog dialog = new AlertDialog.Builder(activity).create();
    dialog.setTitle("Thanks!");
    dialog.setMessage("Would you please also rate us in Play Store?");
    dialog.setButton(DialogInterface.BUTTON_POSITIVE, "YES", (di, which) -> openPlayStore());
    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "NOT NOW", (di, i) -> di.dismiss());
    dialog.show();
  }
  
  private final void openPlayStore() {
    try {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.calleno.app"));
      startActivity(intent);
    } catch (ActivityNotFoundException anfe) {
      // No Play Store app installed, fall back to the web page
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.calleno.app"));
      startActivity(intent);
    } 
  }
  
  private final void onReviewSubmitted(int userRating, String review) {
    getAccountVM().submitRating(userRating, review);
    // Only ratings of 4 or 5 lead to the store prompt; a 3 is submitted and nothing more is shown.
    if (userRating >= 4)
      showRatingDialog(); 
  }
  
  @Override
  public int getBindingVariable() {
    return 1;
  }
  
  @Override
  public void onResume() {
    super.onResume();
    // Reloads on each resume so the name, email and avatar reflect the session's current user when
    // the user comes back from another screen.
    getAccountVM().loadUserInfo();
  }
  
  @Override
  public int getLayoutId() {
    return R.layout.fragment_account;
  }
  
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ActivityMainBinding activityMainBinding = getBinding();
    // Keeps the binding created by the base class in this fragment's own public field.
    setBinding(activityMainBinding);
  }
  
  public final AccountViewModel getAccountVM() {
    return this.accountVM;
  }
  
  public final ViewModelFactory getFactory() {
    return this.factory;
  }
  
  @Override
  public AccountViewModel createViewModel() {
    // Scoping the provider to this fragment means the same AccountViewModel is returned while the
    // fragment's ViewModelStore lives, for example across a rotation.
    ViewModelProvider provider = new ViewModelProvider(this, getFactory());
    ViewModel viewModel = provider.get(AccountViewModel.class);
    setAccountVM((AccountViewModel) viewModel);
    return getAccountVM();
  }
  
  @Override
  public void openProfile() {
    Activity activity = getActivity();
    Intent intent = ProfileActivity.companion.newIntent(activity);
    startActivity(intent);
  }
  
  @Override
  public void logout(int loggedInType) {
    // Stays empty when the mode matches none of the three known types, and the event is then
    // logged with an empty method.
    String loggedInMethod = "";
    if (loggedInType == DataManager.LoggedInMode.LOGGED_IN_MODE_FB.getType()) {
      loggedInMethod = "facebook";
    } else if (loggedInType == DataManager.LoggedInMode.LOGGED_IN_MODE_GOOGLE.getType()) {
      loggedInMethod = "google";
    } else if (loggedInType == DataManager.LoggedInMode.LOGGED_IN_MODE_CALLENO_EMAIL.getType()) {
      loggedInMethod = "email";
    } 
    logEventWithParam("user_logout", "logout_from_method", loggedInMethod);
    Activity activity = getActivity();
    Intent intent = LoginActivity.createIntent(activity);
    startActivity(intent);
    // Finishing the host after starting login keeps Back from returning to the account page of the
    // ended session; the null check covers a fragment already detached.
    FragmentActivity fragmentActivity = getActivity();
    if (fragmentActivity != null)
      fragmentActivity.finish(); 
  }
  
  public final void setAccountVM(AccountViewModel accountVM) {
    this.accountVM = accountVM;
  }
  
  public final void setBinding(ActivityMainBinding binding) {
    this.binding = binding;
  }
  
  @Override
  public void openLikes() {
    Activity activity = getActivity();
    Intent intent = MyLikesActivity.createIntent(activity);
    startActivity(intent);
  }
  
  @Override
  public void openFeedback() {
    FeedbackDialogFragment fragment = FeedbackDialogFragment.newInstance();
    // This tag must match the one looked up in onActivityCreated, or a re-created dialog would be
    // left without a listener.
    fragment.show(getParentFragmentManager(), "fragment_password");
    fragment.listener = (userRating, review) -> onReviewSubmitted(userRating, review);
  }
  
  @Override
  public void openHistory() {
    startActivity(HistoryActivity.companion.createIntent(getActivity()));
  }
  
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Must run before any click reaches the view model, whose handlers call methods on the view
    // set here.
    getAccountVM().setView(this);
    // the feedback dialog the system has made again with this page (e.g. on rotation) has no listener yet
    FeedbackDialogFragment feedback = (FeedbackDialogFragment) getParentFragmentManager().findFragmentByTag("fragment_password");
    if (feedback != null) {
      feedback.listener = (userRating, review) -> onReviewSubmitted(userRating, review);
    }
  }
  
  public static final class Companion {
    private Companion() {
    }

    public final AccountFragment newInstance() {
      Bundle args = new Bundle();
      AccountFragment fragment = new AccountFragment();
      fragment.setArguments(args);
      return fragment;
    }
  }
}
