/*
 * Runs the main screen: a view pager of pages switched by a bottom navigation bar, plus a logo tap
 * that opens a fourth page, with each switch logged as an analytics event. onCreate binds the
 * layout, attaches itself as the view model's view, configures the pager and listeners, then asks
 * the view model to load the user profile. Failures return through showError, which maps the error
 * code to a dialog message; for 401 the dialog's button logs the user out and returns to login.
 * Each resume queries Play for app update info, and the activity hands its Dagger injector to
 * objects that ask for one.
 */
package com.calleno.mvvm.ui.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.calleno.app.R;
import com.calleno.mvvm.ViewModelFactory;
import com.calleno.mvvm.binding.MainBinding;
import com.calleno.mvvm.base.BaseActivity;
import com.calleno.mvvm.ui.auth.login.LoginActivity;
import com.androidnetworking.error.ANError;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

public class MainActivity extends BaseActivity<MainBinding, MainViewModel> implements MainView, HasAndroidInjector {

  /**
   * Nothing in this class assigns these three fields, yet createViewModel reads viewModelFactory
   * and setupViewPager reads adapter, so they must be set before onCreate runs those steps.
   */
  ViewModelFactory viewModelFactory;
  MainPagerAdapter adapter;
  DispatchingAndroidInjector<Object> injector;

  private MainViewModel viewModel;
  private MainBinding binding;

  public static Intent createIntent(Context context) {
    return new Intent(context, MainActivity.class);
  }

  @Override
  public int getBindingVariable() {
    return 16;
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_main;
  }

  @Override
  public MainViewModel createViewModel() {
    // ViewModelProvider keeps one MainViewModel per activity across configuration changes, so the
    // factory builds it only the first time.
    viewModel = new ViewModelProvider(this, viewModelFactory).get(MainViewModel.class);
    return viewModel;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = getBinding();
    // setView has to come before loadUserInfo, because the request's error callback reaches this
    // activity through getView().
    viewModel.setView(this);
    setupViewPager();
    setupListeners();
    viewModel.loadUserInfo();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Because this runs on every resume, the update query repeats each time the activity comes
    // back to the foreground.
    checkForAppUpdate();
  }

  private void checkForAppUpdate() {
    AppUpdateManagerFactory.create(this).getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
      if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
        appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE);
      }
    });
  }

  /**
   * Maps page numbers 0 to 2 to bottom-bar items, and the bar's listener then moves the pager. Any
   * other number, including 3 for the account page, is ignored.
   */
  public void selectTab(int tabNumber) {
    if (tabNumber == 0) {
      binding.bottomNavigation.setSelectedItemId(R.id.bottomNav_homeMenu);
    } else if (tabNumber == 1) {
      binding.bottomNavigation.setSelectedItemId(R.id.bottomNav_contestsMenu);
    } else if (tabNumber == 2) {
      binding.bottomNavigation.setSelectedItemId(R.id.bottomNav_profileMenu);
    }
  }

  @Override
  public AndroidInjector<Object> androidInjector() {
    return injector;
  }

  private boolean onBottomNavItemSelected(MenuItem item) {
    // Turns the group's checkable state back on after onAccountClicked turned it off, so the
    // tapped item can show as checked again.
    binding.bottomNavigation.getMenu().setGroupCheckable(0, true, true);

    // Item ids map to pages 0, 1 and 2, and the false argument switches without a scroll
    // animation. Returning true lets the bar mark the item selected; an unknown id returns false.
    switch (item.getItemId()) {
      case R.id.bottomNav_homeMenu:
        binding.viewPager.setCurrentItem(0, false);
        logEventWithParam("main_screen_navigated", "screen", "home");
        return true;
      case R.id.bottomNav_contestsMenu:
        binding.viewPager.setCurrentItem(1, false);
        logEventWithParam("main_screen_navigated", "screen", "competitions");
        return true;
      case R.id.bottomNav_profileMenu:
        binding.viewPager.setCurrentItem(2, false);
        logEventWithParam("main_screen_navigated", "screen", "profile");
        return true;
    }
    return false;
  }

  /**
   * Page 3 is reached only from the logo and has no bottom-bar item, so the group is made
   * non-checkable and all three items are unchecked, leaving no tab shown as active.
   */
  private void onAccountClicked(View v) {
    binding.viewPager.setCurrentItem(3, false);
    binding.bottomNavigation.getMenu().setGroupCheckable(0, false, true);
    binding.bottomNavigation.getMenu().findItem(R.id.bottomNav_homeMenu).setChecked(false);
    binding.bottomNavigation.getMenu().findItem(R.id.bottomNav_contestsMenu).setChecked(false);
    binding.bottomNavigation.getMenu().findItem(R.id.bottomNav_profileMenu).setChecked(false);
    logEventWithParam("main_screen_navigated", "screen", "account");
  }

  private void setupViewPager() {
    binding.viewPager.setAdapter(adapter);
    // Keeps up to three pages on either side of the current one alive, so switching tabs does not
    // rebuild them. Swiping is disabled, so only the bar and the logo change the page.
    binding.viewPager.setOffscreenPageLimit(3);
    binding.viewPager.setUserInputEnabled(false);
  }

  private void setupListeners() {
    binding.bottomNavigation.setOnNavigationItemSelectedListener(item -> onBottomNavItemSelected(item));
    binding.logoImage.setOnClickListener(v -> onAccountClicked(v));
  }

  @Override
  public void showError(ANError error) {

    if (error != null) {
      Bundle params = new Bundle();
      params.putString("network_error_code", String.valueOf(error.getErrorCode()));
      params.putString("network_error_message", error.getMessage());
      params.putString("network_error_details", error.getErrorDetail());
      logEvent("network_error", params);
    }

    int errorCodeId;
    // Example: a 401 whose body contains "verify" shows the email-not-verified text, and any other
    // 401 shows the session-expired text. A code-0 error with detail "parseError" shows the
    // outdated-app text, and any other code-0 error shows the connection text.
    switch (error.getErrorCode()) {
      case 400:
        errorCodeId = R.string.login_invalidCredentials;
        break;
      case 401:
        errorCodeId =
            error.getErrorBody().contains("verify") ? R.string.email_not_verified : R.string.login_expired;
        break;
      case 0:
        errorCodeId =
            error.getErrorDetail().equals("parseError")
                ? R.string.outdated_app
                : R.string.check_networkConnection;
        break;
      default:
        errorCodeId = R.string.unknown_network_error;
    }

    String body = getString(errorCodeId);
    AlertDialog.Builder alertDialogBuilder =
        new AlertDialog.Builder(this);
    alertDialogBuilder
        .setTitle(R.string.networkProblem)
        .setMessage(body)
        .setPositiveButton(
            R.string.global_OK, (dialog, which) -> handleErrorDialogClick(error, dialog, which))
        .show();
  }

  /**
   * Only a 401 does more than dismiss: the session is logged out, login is started, and
   * finishAffinity closes this activity and those below it in the task, so Back cannot return
   * here.
   */
  private void handleErrorDialogClick(ANError error, DialogInterface dialog, int which) {
    dialog.dismiss();
    if (error.getErrorCode() == 401) {
      viewModel
          .getSessionManager()
          .logout(); // Пользователь неавторизован -> разлогиниваем и закрываем экран
      Intent intent = LoginActivity.createIntent(this);
      startActivity(intent);
      finishAffinity();
      finish();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // For this request code, any result other than RESULT_OK is logged with its numeric result
    // code.
    if (requestCode == 2000) {
      if (resultCode != RESULT_OK) {
        Bundle params = new Bundle();
        params.putString("result_code", String.valueOf(resultCode));
        logEvent("update_cancelled", params);
      }
    }
  }
}
