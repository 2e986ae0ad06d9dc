/*
 * onCreate points the view model back at this screen, sets up the toolbar's up button and the
 * adapter, then asks the view model to load likes, which arrive in showLikes or showError. The
 * adapter reports each play toggle and unlike here. A toggle either loads the entry into one
 * ExoPlayer, which is created on first use, or pauses it. An unlike passes the entry's id to the
 * view model. The player pauses in onPause and is released in onDestroy.
 */
package com.calleno.mvvm.ui.profile.likes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.ViewModelProvider;

import com.androidnetworking.error.ANError;
import com.calleno.app.R;
import com.calleno.mvvm.ViewModelFactory;
import com.calleno.mvvm.base.BaseActivity;
import com.calleno.mvvm.binding.LikesBaseBinding;
import com.calleno.mvvm.data.model.contest.ContestEntry;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.List;

// The entries the signed-in user liked: each plays its processed output and can be unliked, which takes it off the list.
public final class MyLikesActivity extends BaseActivity<LikesBaseBinding, LikesViewModel> implements LikesView, LikesAdapter.EntryActionListener {
    public ViewModelFactory viewModelFactory;
    private LikesAdapter adapter;
    private SimpleExoPlayer player;

    public static Intent createIntent(Context context) {
        return new Intent(context, MyLikesActivity.class);
    }

    @Override
    public int getBindingVariable() {
        return 17;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_likes;
    }

    @Override
    public LikesViewModel createViewModel() {
        return new ViewModelProvider(this, this.viewModelFactory).get(LikesViewModel.class);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getViewModel().setView(this);
        setSupportActionBar(getBinding().toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
        }
        this.adapter = new LikesAdapter(this);
        getBinding().myLikesList.setAdapter(this.adapter);
        getViewModel().loadLikes();
    }

    @Override
    public void showLikes(List<ContestEntry> contestEntries) {
        this.adapter.setEntries(contestEntries);
        // setEntries does not notify, so the whole list is redrawn here.
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onPlayToggled(ContestEntry entry) {
        // A cleared flag means stop: the player is only paused, not released, so the next start
        // reuses it.
        if (!entry.isPending()) {
            this.player.setPlayWhenReady(false);
            return;
        }
        if (this.player == null) {
            this.player = new SimpleExoPlayer.Builder(this).build();
        }
        // Setting a new media item and preparing again switches playback to this entry even while
        // another was loaded.
        this.player.setMediaItem(MediaItem.fromUri(entry.getProcessedOutput()));
        this.player.prepare();
        this.player.setPlayWhenReady(true);
    }

    @Override
    public void onUnliked(ContestEntry entry) {
        // Only the id goes on; the adapter has already dropped the row from its list.
        getViewModel().sendUnlike(entry.getId());
    }

    @Override
    public void showError(ANError networkError) {
        showNetworkError(networkError);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.player != null) {
            this.player.setPlayWhenReady(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.player != null) {
            this.player.release();
        }
    }
}
