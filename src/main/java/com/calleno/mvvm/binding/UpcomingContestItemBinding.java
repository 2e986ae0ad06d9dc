/*
 * Binds the item_contest_upcoming card layout, exposing its icon, title, date and CardView along
 * with a ContestViewModel slot. inflate creates the views with no parent. A model handed to
 * setContestViewModel, whose body a subclass provides, feeds the card.
 */
package com.calleno.mvvm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calleno.app.R;
import com.calleno.mvvm.ui.main.home.ContestViewModel;

public abstract class UpcomingContestItemBinding extends ViewDataBinding {
    public final ImageView iconImage;
    public final TextView titleText;
    public final CardView cardView;
    public final TextView dateText;
    protected ContestViewModel contestViewModel;

    protected UpcomingContestItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView iconImage, TextView titleText, CardView cardView, TextView dateText) {
        super(bindingComponent, root, localFieldCount);
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.cardView = cardView;
        this.dateText = dateText;
    }

    /**
     * Picks the default binding component and delegates to the two-argument overload.
     */
    public static UpcomingContestItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static UpcomingContestItemBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // With a null parent and attach set to false, the root gets no parent-derived layout
        // params. Whoever adds the card to a container decides its sizing.
        return (UpcomingContestItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_contest_upcoming, null, false, bindingComponent);
    }
    /**
     * Abstract; the card displays a model only through a concrete subclass's implementation of
     * this.
     */
    public abstract void setContestViewModel(ContestViewModel contestViewModel);
}
