/*
 * Gives typed access to the history screen's views: a loading progress bar, an avatar card, title
 * and subtitle text, a toolbar and the list of personal entries. Beside them sits a bindable
 * HistoryViewModel slot. The view fields are fixed once by the constructor, so only the view model
 * changes afterwards.
 */
package com.calleno.mvvm.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calleno.mvvm.ui.profile.history.HistoryViewModel;

public abstract class FragmentHistoryBinding extends ViewDataBinding {

    @NonNull
    public final androidx.core.widget.ContentLoadingProgressBar progressBar;
    @NonNull
    public final androidx.cardview.widget.CardView avatarCard;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final RecyclerView personalEntriesList;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView titleText;

    @Bindable
    protected HistoryViewModel mViewModel;

    /**
     * subtitleText and titleText are both TextViews, so swapping their positions here would
     * compile yet point each field at the other view.
     */
    protected FragmentHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.core.widget.ContentLoadingProgressBar progressBar,
                                     androidx.cardview.widget.CardView avatarCard, TextView subtitleText,
                                     RecyclerView personalEntriesList, Toolbar toolbar, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.avatarCard = avatarCard;
        this.subtitleText = subtitleText;
        this.personalEntriesList = personalEntriesList;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }
}
