/*
 * Abstract data-binding base for the karaoke sync screen. It keeps final references to a loading
 * bar, a PlayerView for the instrumental track, listen and finish buttons, instruction and offset
 * texts, a toolbar and a seek bar for the vocal sync, plus the view model the bindings read. The
 * constructor forwards the binding setup to ViewDataBinding and then stores each view once.
 */
package com.calleno.mvvm.binding;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.calleno.mvvm.ui.contest.karaoke.sync.KaraokeSyncViewModel;

public abstract class KaraokeSyncBindingBase extends ViewDataBinding {
  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final PlayerView instrumentalPlayerView;

  @NonNull
  public final Button listenButton;

  @NonNull
  public final Button finishButton;

  @NonNull
  public final TextView syncInstructionTV;

  @NonNull
  public final TextView syncOffsetTV;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SeekBar vocalSyncSeekBar;

  /**
   * View model the layout's bindings read from. This constructor leaves it null until a subclass
   * assigns it.
   */
  protected KaraokeSyncViewModel mViewModel;

  protected KaraokeSyncBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ContentLoadingProgressBar progressBar, PlayerView instrumentalPlayerView, Button listenButton,
      Button finishButton, TextView syncInstructionTV, TextView syncOffsetTV, Toolbar toolbar,
      SeekBar vocalSyncSeekBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.instrumentalPlayerView = instrumentalPlayerView;
    this.listenButton = listenButton;
    this.finishButton = finishButton;
    this.syncInstructionTV = syncInstructionTV;
    this.syncOffsetTV = syncOffsetTV;
    this.toolbar = toolbar;
    this.vocalSyncSeekBar = vocalSyncSeekBar;
  }
}
