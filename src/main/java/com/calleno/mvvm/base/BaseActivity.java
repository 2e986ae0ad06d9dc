/*
 * Base for the screens that pairs a layout binding with a view model. onCreate injects first, so
 * fields set by injection exist when the subclass's createViewModel runs. It then sets
 * getLayoutId() as the content view and binds the view model to the variable id from
 * getBindingVariable(). getBinding and getViewModel return null until super.onCreate has run. The
 * remaining methods are helpers for Firebase Analytics events, a network-error dialog, the soft
 * keyboard and run-time permissions.
 */
package com.calleno.mvvm.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.androidnetworking.error.ANError;
import com.calleno.app.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.android.AndroidInjection;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

// The base of the screens: injection, the view model, the layout's binding bound to it, analytics events,
// the keyboard and run-time permissions.
public abstract class BaseActivity<B extends ViewDataBinding, V extends BaseViewModel> extends AppCompatActivity {

    private B binding;
    private V viewModel;

    public abstract int getBindingVariable();

    public abstract int getLayoutId();

    public abstract V createViewModel();

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump, set up in CalleNoApp with the Calligraphy
        // interceptor, apply fonts to the views this screen inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection must come before createViewModel. EmailLoginActivity's createViewModel, for
        // example, reads the viewModelFactory field that injection fills.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        // The view model is created before the content view so it can be bound straight away.
        viewModel = createViewModel();
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        binding.setVariable(getBindingVariable(), viewModel);
        // executePendingBindings applies the view model's values now instead of at the next frame,
        // so the first drawn frame already shows them.
        binding.executePendingBindings();
    }

    public B getBinding() {
        return binding;
    }

    public V getViewModel() {
        return viewModel;
    }

    public void logEvent(String event, Bundle params) {
        FirebaseAnalytics.getInstance(this).logEvent(event, params);
    }

    public void logEventWithParam(String event, String key, String value) {
        Bundle params = new Bundle();
        params.putString(key, value);
        logEvent(event, params);
    }

    // the network error of the screens written after the first ones: logged, and shown in a dialog
    public void showNetworkError(ANError networkError) {
        Bundle bundle = new Bundle();
        // The error code, message and detail are logged as strings under the network_error event
        // before any dialog is shown.
        bundle.putString("network_error_code", String.valueOf(networkError.getErrorCode()));
        bundle.putString("network_error_message", networkError.getMessage());
        bundle.putString("network_error_details", networkError.getErrorDetail());
        logEvent("network_error", bundle);
        // An error code of 0 gets the check-connection text; any other code gets the generic error
        // text.
        String message = 0 == networkError.getErrorCode() ? getString(R.string.check_networkConnection) : getString(R.string.network_error_generic_body_message);
        new AlertDialog.Builder(this).setTitle(R.string.networkProblem).setMessage(message).setPositiveButton(R.string.global_OK,
                (dialogInterface, which) -> dialogInterface.dismiss()).show();
    }

    /**
     * With no focused view there is no window token to pass, so the keyboard is left as it is.
     */
    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Returns true only for PERMISSION_GRANTED. The request below is asynchronous, and its result
     * arrives in onRequestPermissionsResult with the same requestCode.
     */
    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermissionsCompat(String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }
}
