/*
 * Holds typed references to the views of the contest competition item layout, so list item code
 * can reach them directly. It also exposes a ContestItemViewModel slot for a subclass to bind
 * through setItem. The static inflate methods inflate that layout and return the result cast to
 * this type. The three-argument form passes the default binding component to the four-argument
 * form.
 */
package com.calleno.mvvm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.calleno.mvvm.ui.main.home.ContestItemViewModel;

public abstract class ItemContestCompetitionsBinding extends ViewDataBinding {
  protected ItemContestCompetitionsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView contestCategory, TextView contestCompetitionTitle,
      CardView contestCompititonCardView, TextView contestCreatorUsername,
      ImageButton contestOptions, ImageView contestPosterImage, ImageButton heartButton,
      TextView statusText, Button takeNowButton) {
    super(_bindingComponent, _root, _localFieldCount);
    // Each view argument is stored under a different field name: contestCategory becomes titleText
    // and contestCreatorUsername becomes countText. Callers must use the field names, not the
    // parameter names.
    this.titleText = contestCategory;
    this.subtitleText = contestCompetitionTitle;
    this.card = contestCompititonCardView;
    this.countText = contestCreatorUsername;
    this.optionsButton = contestOptions;
    this.thumbnail = contestPosterImage;
    this.likeButton = heartButton;
    this.statusText = statusText;
    this.actionButton = takeNowButton;
  }

  public final TextView titleText;

  public final TextView subtitleText;

  public final CardView card;

  public final TextView countText;

  public final ImageButton optionsButton;

  public final ImageView thumbnail;

  public final ImageButton likeButton;

  public final TextView statusText;

  public final Button actionButton;

  protected ContestItemViewModel item;

  public static ItemContestCompetitionsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemContestCompetitionsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal inflates item_contest_competitions and attaches it to root only when
    // attachToRoot is true. The cast relies on the binding created for that layout being a
    // subclass of this type.
    return ((ItemContestCompetitionsBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.calleno.app.R.layout.item_contest_competitions, root, attachToRoot, component));
  }

  public abstract void setItem(ContestItemViewModel item);
}
