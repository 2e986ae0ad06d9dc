/*
 * Binds one ongoing-contest list item, holding its name, status, cover image and container card
 * views with a contest item view model. Inflation reads the item_contest_ongoing layout, and
 * setItem, left to a subclass, attaches the ContestItemViewModel.
 */
package com.calleno.mvvm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.calleno.app.R;
import com.calleno.mvvm.ui.main.home.ContestItemViewModel;

public abstract class ContestOngoingItemBinding extends ViewDataBinding {
  public final TextView nameText;

  public final CardView containerCard;

  public final TextView statusText;

  public final ImageView coverImage;

  protected ContestItemViewModel item;

  protected ContestOngoingItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nameText, CardView containerCard, TextView statusText, ImageView coverImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
    this.containerCard = containerCard;
    this.statusText = statusText;
    this.coverImage = coverImage;
  }

  public static ContestOngoingItemBinding inflate(LayoutInflater inflater) {
    // Uses the default binding component, so this overload needs no component from the caller.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContestOngoingItemBinding inflate(LayoutInflater inflater, Object component) {
    // No parent is given, so the root comes back detached and its layout parameters are not
    // resolved against a container.
    return (ContestOngoingItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_contest_ongoing, null, false, component);
  }

  public abstract void setItem(ContestItemViewModel item);
}
