/*
 * Gives typed access to the eight views of the item_likes_entry layout and to the bindable
 * LikeItemViewModel for one likes row. The static inflate methods build the concrete subclass
 * through ViewDataBinding.inflateInternal, and that subclass implements setViewModel and pushes
 * model values into these views.
 */
package com.calleno.mvvm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calleno.app.R;
import com.calleno.mvvm.ui.profile.likes.LikeItemViewModel;

public abstract class ItemLikesEntryBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView playContainer;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextView nameText;

  @Bindable
  protected LikeItemViewModel mViewModel;

  /**
   * The views arrive already located by the subclass, and _localFieldCount is passed unchanged to
   * the base class, which sizes its table of observed fields from it.
   */
  protected ItemLikesEntryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, ConstraintLayout container, ImageView avatar, ConstraintLayout content,
      ImageView playContainer, ImageView menuIcon, CardView card, TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.container = container;
    this.avatar = avatar;
    this.content = content;
    this.playContainer = playContainer;
    this.menuIcon = menuIcon;
    this.card = card;
    this.nameText = nameText;
  }

  public abstract void setViewModel(@Nullable LikeItemViewModel viewModel);

  @NonNull
  public static ItemLikesEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the app-wide default binding component, which is null unless one has been set.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLikesEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The cast holds because data binding maps R.layout.item_likes_entry to a subclass of this
    // type. With attachToParent false, the root takes parent's layout params but is not added to
    // parent.
    return (ItemLikesEntryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_likes_entry, parent, attachToParent, component);
  }
}
