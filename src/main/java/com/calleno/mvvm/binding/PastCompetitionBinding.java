/*
 * Holds the toolbar, RecyclerView list and ContentLoadingProgressBar of a past-contests screen,
 * plus a PastContestsViewModel slot.
 */
package com.calleno.mvvm.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calleno.mvvm.ui.main.competition.past.PastContestsViewModel;

public abstract class PastCompetitionBinding extends ViewDataBinding {
    public final ContentLoadingProgressBar progressBar;

    /**
     * The constructor never sets this, so it remains null unless a subclass assigns it.
     */
    protected PastContestsViewModel pastViewModel;

    public final RecyclerView recyclerView;

    public final Toolbar toolbar;

    /**
     * localFieldCount passes straight to ViewDataBinding, and the three views are kept as final
     * fields.
     */
    protected PastCompetitionBinding(Object bindingComponent, View root, int localFieldCount, ContentLoadingProgressBar progressBar, RecyclerView recyclerView, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}
