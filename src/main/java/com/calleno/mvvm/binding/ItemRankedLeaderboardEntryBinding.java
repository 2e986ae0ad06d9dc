/*
 * Binds one ranked leaderboard row: rank text, an avatar image inside a card, the entrant's name,
 * and a score layout with an icon and text, all inside an entry layout. An EntryViewModel is
 * assigned through the abstract setViewModel. Rows are created through the static inflate pair:
 * the three-argument form supplies the default binding component and delegates to the deprecated
 * four-argument form, which does the inflation of item_ranked_leaderboard_entry.
 */
package com.calleno.mvvm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.calleno.app.R;
import com.calleno.mvvm.ui.contest.leaderboard.EntryViewModel;

public abstract class ItemRankedLeaderboardEntryBinding extends ViewDataBinding {

    @NonNull
    public final TextView rankText;
    @NonNull
    public final ConstraintLayout entryLayout;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final ConstraintLayout scoreLayout;
    @NonNull
    public final ImageView scoreIcon;
    @NonNull
    public final TextView scoreText;
    @NonNull
    public final androidx.cardview.widget.CardView avatarCard;
    @NonNull
    public final TextView nameText;

    @Bindable
    protected EntryViewModel mViewModel;

    /**
     * Eight views follow the base arguments, and several share a type: three TextViews, two
     * ConstraintLayouts and two ImageViews. Order decides the wiring, so swapping rankText and
     * nameText would compile but point rankText at the name view.
     */
    protected ItemRankedLeaderboardEntryBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView rankText, ConstraintLayout entryLayout,
                                                ImageView avatarImage, ConstraintLayout scoreLayout,
                                                ImageView scoreIcon, TextView scoreText, androidx.cardview.widget.CardView avatarCard,
                                                TextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rankText = rankText;
        this.entryLayout = entryLayout;
        this.avatarImage = avatarImage;
        this.scoreLayout = scoreLayout;
        this.scoreIcon = scoreIcon;
        this.scoreText = scoreText;
        this.avatarCard = avatarCard;
        this.nameText = nameText;
    }

    /**
     * A subclass implements this; the annotation allows null.
     */
    public abstract void setViewModel(@Nullable EntryViewModel viewModel);

    @NonNull
    public static ItemRankedLeaderboardEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component keeps normal callers off the deprecated overload while reusing its
        // inflation logic.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated, yet it still performs the real inflation for both overloads.
     */
    @Deprecated
    public static ItemRankedLeaderboardEntryBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup root,
                                                            boolean attachToRoot,
                                                            @Nullable Object component) {
        // The cast assumes this layout's binding class is this type and would throw
        // ClassCastException otherwise.
        return (ItemRankedLeaderboardEntryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_ranked_leaderboard_entry, root,
                attachToRoot, component);
    }
}
