/*
 * Holds typed references to the views of the item_history_contest row layout and the
 * HistoryItemViewModel that row shows. Callers get an instance through inflate, which builds the
 * layout through the data binding library and casts the result to this type. They then pass a
 * model to setHistoryViewModel, whose body a concrete subclass provides.
 */
package com.calleno.mvvm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calleno.app.R;
import com.calleno.mvvm.ui.profile.history.adapter.HistoryItemViewModel;

public abstract class HistoryContestItemBinding extends ViewDataBinding {
    public final TextView dateText;
    public final ImageView resultIcon;
    public final ImageView rankIcon;
    public final TextView rankText;
    public final ImageView scoreIcon;
    public final TextView scoreText;
    public final TextView placeText;
    public final Button detailsButton;
    public final TextView titleText;
    public final ImageView thumbIcon;
    public final TextView subtitleText;
    public final ImageView badgeIcon;
    public final TextView badgeText;
    public final ImageView statusIcon;
    public final ImageView arrowIcon;
    public final TextView footerText;
    public final View divider;
    public final ImageView shareIcon;
    /**
     * Nothing in this class assigns it, so it stays null unless the setHistoryViewModel
     * implementation stores the model.
     */
    protected HistoryItemViewModel historyViewModel;

    /**
     * Each view argument lands in the final field of the same name. localFieldCount goes unchanged
     * to ViewDataBinding, which sizes its tracking of observable values from it.
     */
    protected HistoryContestItemBinding(Object bindingComponent, View root, int localFieldCount, TextView dateText, ImageView resultIcon, ImageView rankIcon, TextView rankText, ImageView scoreIcon, TextView scoreText, TextView placeText, Button detailsButton, TextView titleText, ImageView thumbIcon, TextView subtitleText, ImageView badgeIcon, TextView badgeText, ImageView statusIcon, ImageView arrowIcon, TextView footerText, View divider, ImageView shareIcon) {
        super(bindingComponent, root, localFieldCount);
        this.dateText = dateText;
        this.resultIcon = resultIcon;
        this.rankIcon = rankIcon;
        this.rankText = rankText;
        this.scoreIcon = scoreIcon;
        this.scoreText = scoreText;
        this.placeText = placeText;
        this.detailsButton = detailsButton;
        this.titleText = titleText;
        this.thumbIcon = thumbIcon;
        this.subtitleText = subtitleText;
        this.badgeIcon = badgeIcon;
        this.badgeText = badgeText;
        this.statusIcon = statusIcon;
        this.arrowIcon = arrowIcon;
        this.footerText = footerText;
        this.divider = divider;
        this.shareIcon = shareIcon;
    }

    /**
     * Supplies the library's default binding component, which is null unless one was registered
     * with DataBindingUtil.setDefaultComponent. The parent gives the row its layout params, and
     * with attachToParent false the caller must add the returned root view itself.
     */
    public static HistoryContestItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HistoryContestItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        // The cast holds only while item_history_contest maps to this binding class, because
        // inflateInternal returns whichever binding the layout is tied to.
        return (HistoryContestItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_history_contest, parent, attachToParent, bindingComponent);
    }

    /**
     * Abstract, so the views reflect a model only once a concrete subclass implements this and it
     * has been called.
     */
    public abstract void setHistoryViewModel(HistoryItemViewModel historyViewModel);
}
