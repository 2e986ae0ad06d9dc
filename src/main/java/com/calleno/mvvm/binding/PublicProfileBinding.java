/*
 * Holds typed references to a public profile screen's views, among them a RecyclerView of personal
 * entries and an avatar and name text inside a user info container, together with the
 * PublicProfileViewModel the layout binds to. The constructor hands binding setup to
 * ViewDataBinding first and then stores each view in a final field.
 */
package com.calleno.mvvm.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calleno.mvvm.ui.profile.publics.PublicProfileViewModel;

public abstract class PublicProfileBinding extends ViewDataBinding {
  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final RecyclerView personalEntries;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ConstraintLayout userInfoContainer;

  @NonNull
  public final TextView nameText;

  @Bindable
  protected PublicProfileViewModel mViewModel;

  protected PublicProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ContentLoadingProgressBar progressBar, RecyclerView personalEntries, Toolbar toolbar,
      ImageView avatar, ConstraintLayout userInfoContainer, TextView nameText) {
    // Must run before the field assignments, because Java requires the super call first.
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.personalEntries = personalEntries;
    this.toolbar = toolbar;
    this.avatar = avatar;
    this.userInfoContainer = userInfoContainer;
    this.nameText = nameText;
  }
}
