/*
 * Collects the karaoke screen's views: an ExoPlayer PlayerView with an overlay, play, stop and
 * record buttons, a lyric list with its title, counter and timer text, cover art, contest name, a
 * toolbar and a back button. A KaraokeViewModel slot sits beside them for the layout's
 * expressions. All views are final and arrive only through the constructor, so the view model is
 * the single piece of state that can change after construction.
 */
package com.calleno.mvvm.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.calleno.mvvm.ui.contest.karaoke.KaraokeViewModel;

public abstract class FragmentKaraokeBinding extends ViewDataBinding {

    @NonNull
    public final TextView timerText;
    @NonNull
    public final TextView lyricTitle;
    @NonNull
    public final ConstraintLayout controlsLayout;
    @NonNull
    public final TextView lyricCounter;
    @NonNull
    public final TextView contestName;
    @NonNull
    public final PlayerView playerView;
    /**
     * Typed as plain View, so any view class can fill it, and callers reach only View methods
     * unless they cast.
     */
    @NonNull
    public final View overlayView;
    @NonNull
    public final Button recordButton;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final RecyclerView lyricList;
    @NonNull
    public final Button playButton;
    @NonNull
    public final Button stopButton;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ImageView backButton;

    /**
     * Starts null because the constructor never sets it, so anything reading it before assignment
     * sees null.
     */
    @Bindable
    protected KaraokeViewModel mViewModel;

    /**
     * Fourteen views follow the three base arguments. Several share a type: four TextViews, three
     * Buttons and two ImageViews. The order therefore decides which widget each field names, and a
     * swap such as playButton with stopButton would still compile.
     */
    protected FragmentKaraokeBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView timerText,
                                     TextView lyricTitle, ConstraintLayout controlsLayout, TextView lyricCounter,
                                     TextView contestName, PlayerView playerView, View overlayView, Button recordButton,
                                     ImageView coverImage, RecyclerView lyricList, Button playButton, Button stopButton,
                                     Toolbar toolbar, ImageView backButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.timerText = timerText;
        this.lyricTitle = lyricTitle;
        this.controlsLayout = controlsLayout;
        this.lyricCounter = lyricCounter;
        this.contestName = contestName;
        this.playerView = playerView;
        this.overlayView = overlayView;
        this.recordButton = recordButton;
        this.coverImage = coverImage;
        this.lyricList = lyricList;
        this.playButton = playButton;
        this.stopButton = stopButton;
        this.toolbar = toolbar;
        this.backButton = backButton;
    }
}
