/*
 * Holds typed references to the views of a contest entry screen, including a video PlayerView,
 * info and action containers, a toolbar, a card and a progress bar, plus the ContestEntryViewModel
 * the layout binds to. The protected constructor first hands binding setup to ViewDataBinding and
 * then stores each view once in a final field. Subclasses supply views already found in the
 * layout, and these references cannot be reassigned afterwards.
 */
package com.calleno.mvvm.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.calleno.mvvm.ui.contest.entry.ContestEntryViewModel;

public abstract class ContestEntryBinding extends ViewDataBinding {
  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ConstraintLayout infoContainer;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout actionContainer;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextView titleText;

  @Bindable
  protected ContestEntryViewModel mViewModel;

  protected ContestEntryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ContentLoadingProgressBar progressBar, TextView statusText, PlayerView playerView,
      ConstraintLayout infoContainer, ImageView icon, ConstraintLayout actionContainer,
      ImageView avatar, ImageButton closeButton, Toolbar toolbar, CardView card,
      TextView titleText) {
    // Java requires the super call first. ViewDataBinding keeps the binding component, the root
    // view and the count of locally observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.statusText = statusText;
    this.playerView = playerView;
    this.infoContainer = infoContainer;
    this.icon = icon;
    this.actionContainer = actionContainer;
    this.avatar = avatar;
    this.closeButton = closeButton;
    this.toolbar = toolbar;
    this.card = card;
    this.titleText = titleText;
  }
}
