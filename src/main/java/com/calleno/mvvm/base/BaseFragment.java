/*
 * Base for the main screen's tabs, spreading BaseActivity's setup across the fragment lifecycle.
 * Injection happens in onAttach, the view model is created in onCreate, the binding is inflated in
 * onCreateView, and the view model is bound to it in onViewCreated. With that order, injected
 * fields are set before createViewModel reads them, and the view model exists before any view is
 * bound.
 */
package com.calleno.mvvm.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.android.support.AndroidSupportInjection;

// The base of the main screen's tabs: injection, the view model and the layout's binding bound to it.
public abstract class BaseFragment<B extends ViewDataBinding, V extends BaseViewModel> extends Fragment {

    private B binding;
    private V viewModel;

    public abstract int getBindingVariable();

    public abstract int getLayoutId();

    public abstract V createViewModel();

    @Override
    public void onAttach(Context context) {
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = createViewModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onCreateView makes a new binding each time the view is recreated, and the same view
        // model is bound to it again here.
        binding.setVariable(getBindingVariable(), viewModel);
        binding.executePendingBindings();
    }

    public B getBinding() {
        return binding;
    }

    public void logEvent(String event, Bundle params) {
        // requireContext throws when the fragment is not attached, so events can only be logged
        // while it is attached.
        FirebaseAnalytics.getInstance(requireContext()).logEvent(event, params);
    }

    public void logEventWithParam(String event, String key, String value) {
        Bundle params = new Bundle();
        params.putString(key, value);
        logEvent(event, params);
    }
}
