/*
 * Data-binding base for one leaderboard row. inflate turns the item_leaderboard_entry layout into
 * a binding whose public fields give the rank, name, score and subtitle text views and the card
 * root. A subclass implements setEntry to supply the RankViewModel that the row displays.
 */
package com.calleno.mvvm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calleno.app.R;
import com.calleno.mvvm.ui.contest.leaderboard.RankViewModel;

public abstract class LeaderboardEntryBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TextView rankTextView;
    @NonNull
    public final TextView nameTextView;
    @NonNull
    public final TextView scoreTextView;
    @NonNull
    public final CardView rootCard;
    @NonNull
    public final TextView subtitleTextView;

    // variables
    @Nullable
    protected RankViewModel viewModel;

    protected LeaderboardEntryBinding(final Object bindingComponent, final View root, final int dataBindingLocalFieldCount
            , final TextView rankTextView
            , final TextView nameTextView
            , final TextView scoreTextView
            , final CardView rootCard
            , final TextView subtitleTextView) {
        super(bindingComponent, root, dataBindingLocalFieldCount);
        this.rankTextView = rankTextView;
        this.nameTextView = nameTextView;
        this.scoreTextView = scoreTextView;
        this.rootCard = rootCard;
        this.subtitleTextView = subtitleTextView;
    }

    /**
     * Uses the default binding component from DataBindingUtil, so callers need only the inflater,
     * an optional parent and the attach flag.
     */
    @NonNull
    public static LeaderboardEntryBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToRoot) {
        return inflateWithComponent(inflater, parent, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LeaderboardEntryBinding inflateWithComponent(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToRoot, final Object bindingComponent) {
        // The cast holds only if inflating item_leaderboard_entry yields a LeaderboardEntryBinding
        // subclass. The parent supplies layout parameters, and attachToRoot decides whether the
        // new view is added to that parent at once.
        return (LeaderboardEntryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_leaderboard_entry, parent, attachToRoot, bindingComponent);
    }

    /**
     * Accepts null, so implementations must handle a row that has no entry.
     */
    public abstract void setEntry(@Nullable final RankViewModel item);
}
