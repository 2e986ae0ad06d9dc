/*
 * Shows a single contest entry. onCreate links ContestEntryViewModel to this view and asks it to
 * load the entry whose id comes in the intent. The view model then drives playback through
 * prepareVideo and setPlayWhenReady, and it can also close the screen or report errors. A single
 * ExoPlayer is created on the first prepareVideo and attached to the binding's player view. It is
 * reused for later URLs and released in onDestroy.
 */
package com.calleno.mvvm.ui.contest.entry;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.androidnetworking.error.ANError;
import com.calleno.app.R;
import com.calleno.mvvm.ViewModelFactory;
import com.calleno.mvvm.base.BaseActivity;
import com.calleno.mvvm.binding.ContestEntryBinding;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

// One contest entry (opened by its id, e.g. from a shared link): plays its processed output, likes it, closes.
public final class ContestEntryActivity extends BaseActivity<ContestEntryBinding, ContestEntryViewModel>
        implements ContestEntryViewModel.ContestEntryView {
    /**
     * Builds a bare intent; callers add the entry id extra themselves, as HomeFragment does.
     */
    public static final Launcher LAUNCHER = new Launcher();

    /**
     * Injected by {@link ContestEntryInjector}.
     */
    public ViewModelFactory viewModelFactory;

    private ContestEntryViewModel viewModel;
    private SimpleExoPlayer player;

    @Override
    public int getBindingVariable() {
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contest_entry;
    }

    @Override
    public ContestEntryViewModel createViewModel() {
        viewModel = new ViewModelProvider(this, viewModelFactory).get(ContestEntryViewModel.class);
        return viewModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel.setView(this);
        // When the intent has no entry id extra, id 0 is loaded.
        viewModel.loadEntry(getIntent().getIntExtra(getString(R.string.extra_contest_entry_id), 0));
    }

    @Override
    public void prepareVideo(String url) {
        // The player is created only once. A later call prepares the same player with the new
        // URL's media source.
        if (player == null) {
            player = new SimpleExoPlayer.Builder(this).build();
            getBinding().playerView.setPlayer(player);
        }
        player.prepare(new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(this, "ExoPlayer"))
                .createMediaSource(Uri.parse(url)));
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        // Before the first prepareVideo there is no player, so the request is ignored.
        if (player != null) {
            player.setPlayWhenReady(playWhenReady);
        }
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void showError(ANError error) {
        showNetworkError(error);
    }

    @Override
    protected void onDestroy() {
        // Releasing frees the player's resources, and nulling the field turns any later
        // setPlayWhenReady call into a no-op.
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    public static final class Launcher {
        public Intent createIntent(Context context) {
            return new Intent(context, ContestEntryActivity.class);
        }
    }
}
