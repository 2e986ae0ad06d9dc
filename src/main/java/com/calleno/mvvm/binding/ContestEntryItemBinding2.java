/*
 * Binds one contest-entry list item: it holds the score, title, subtitle, like count, bookmark
 * icon and profile card views, plus an entry view model. The inflate methods build the binding
 * from the item_contest_entry layout, and a subclass supplies setItem to attach an
 * EntryItemViewModel.
 */
package com.calleno.mvvm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.calleno.app.R;
import com.calleno.mvvm.ui.main.home.EntryItemViewModel;

public abstract class ContestEntryItemBinding2 extends ViewDataBinding {
  public final TextView scoreText;

  public final ImageView bookmarkIcon;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView likeCountText;

  public final CardView profileImageCard;

  protected EntryItemViewModel contestEntry;

  protected ContestEntryItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      TextView scoreText, ImageView bookmarkIcon, TextView titleText, TextView subtitleText,
      TextView likeCountText, CardView profileImageCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scoreText = scoreText;
    this.bookmarkIcon = bookmarkIcon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.likeCountText = likeCountText;
    this.profileImageCard = profileImageCard;
  }

  public static ContestEntryItemBinding2 inflate(LayoutInflater inflater) {
    // Falls back to DataBindingUtil's default component, which is null when none has been set.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContestEntryItemBinding2 inflate(LayoutInflater inflater, Object component) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // container itself.
    return (ContestEntryItemBinding2)ViewDataBinding.inflateInternal(inflater, R.layout.item_contest_entry, null, false, component);
  }

  public abstract void setItem(EntryItemViewModel contestEntry);
}
