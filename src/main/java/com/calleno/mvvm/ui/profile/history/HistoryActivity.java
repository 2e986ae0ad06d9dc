/*
 * Shows the signed-in user's entries. onCreate links HistoryViewModel to this view, sets up the
 * toolbar with an up button, puts a HistoryAdapter on the entries list and then starts
 * loadHistory. The view model answers through showEntries, which replaces the adapter's list, or
 * through showError, which hands the error to the base class.
 */
package com.calleno.mvvm.ui.profile.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.ViewModelProvider;

import com.androidnetworking.error.ANError;
import com.calleno.app.R;
import com.calleno.mvvm.ViewModelFactory;
import com.calleno.mvvm.base.BaseActivity;
import com.calleno.mvvm.binding.FragmentHistoryBinding;
import com.calleno.mvvm.data.model.contest.ContestEntry;
import com.calleno.mvvm.ui.profile.history.adapter.HistoryAdapter;

import java.util.List;

// The signed-in user's entries (the account screen's "my entries").
public final class HistoryActivity extends BaseActivity<FragmentHistoryBinding, HistoryViewModel> implements HistoryView {
    public static final Companion companion = new Companion();
    /**
     * HistoryActivityInjector sets this, and createViewModel builds the view model from it.
     */
    public ViewModelFactory viewModelFactory;
    private HistoryAdapter adapter;

    public static final class Companion {
        private Companion() {
        }

        public final Intent createIntent(Context context) {
            return new Intent(context, HistoryActivity.class);
        }
    }

    @Override
    public int getBindingVariable() {
        return 6;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    public HistoryViewModel createViewModel() {
        // The view model is not stored in a field here, so later calls reach it through
        // getViewModel().
        return new ViewModelProvider(this, this.viewModelFactory).get(HistoryViewModel.class);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // setView comes before loadHistory below, so the answer has a view to reach.
        getViewModel().setView(this);
        setSupportActionBar(getBinding().toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        // getSupportActionBar() can return null, so the up button is enabled only when an action
        // bar exists.
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
        }
        // The adapter must exist before loadHistory, because showEntries writes into it.
        this.adapter = new HistoryAdapter();
        getBinding().personalEntriesList.setAdapter(this.adapter);
        getViewModel().loadHistory();
    }

    @Override
    public void showEntries(List<ContestEntry> contestEntries) {
        this.adapter.setEntries(contestEntries);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(ANError networkError) {
        showNetworkError(networkError);
    }
}
