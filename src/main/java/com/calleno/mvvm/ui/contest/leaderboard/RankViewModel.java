/*
 * Holds display values for one ranked entry as observable fields, filled once from the entry's
 * user and statistics at construction. Unlike EntryViewModel, it keeps the rank, likes and
 * percentage as Integer values instead of text.
 */
package com.calleno.mvvm.ui.contest.leaderboard;

import androidx.databinding.ObservableField;

import com.calleno.mvvm.data.model.auth.UserProfile;
import com.calleno.mvvm.data.model.contest.ContestEntry;

public final class RankViewModel {
    private final ContestEntry entry;
    private final ObservableField<Boolean> highlighted;
    private final ObservableField<Integer> likes;
    private final RankListener listener;
    private final ObservableField<String> avatarUrl;
    private final ObservableField<Integer> percent;
    private final ObservableField<Integer> rank;
    private final ObservableField<String> subtitle;
    private final ObservableField<Boolean> verified;

    public interface RankListener {
    }

    /**
     * The position is stored as the rank without adjustment, so a caller that wants 1-based ranks
     * must pass them.
     */
    public RankViewModel(ContestEntry entry, int position, RankListener rankListener) {
        this.avatarUrl = new ObservableField<>();
        this.subtitle = new ObservableField<>();
        this.rank = new ObservableField<>();
        this.likes = new ObservableField<>();
        this.percent = new ObservableField<>();
        this.highlighted = new ObservableField<>();
        this.verified = new ObservableField<>();
        this.entry = entry;
        this.rank.set(Integer.valueOf(position));
        this.listener = rankListener;
        UserProfile user = entry.getUser();
        // Likes and percent are filled only when the entry has a user, so an entry without a user
        // leaves all four of these fields null.
        if (user != null) {
            this.avatarUrl.set(user.getProfilePicture());
            this.subtitle.set(user.getFirstName() + " " + user.getLastName());
            this.likes.set(Integer.valueOf(entry.getLikeCount()));
            // Uses the same rounding as the row model, so a quotient of 0.5 gives 50.
            this.percent.set(Integer.valueOf(kotlin.math.MathKt.roundToInt(entry.getSingingQuotient() * 100)));
        }
    }

    public final ObservableField<Integer> getPercent() {
        return this.percent;
    }

    public final ObservableField<Integer> getLikes() {
        return this.likes;
    }

    public final ObservableField<Integer> getRank() {
        return this.rank;
    }

    public final ObservableField<String> getAvatarUrl() {
        return this.avatarUrl;
    }

    public final ObservableField<String> getSubtitle() {
        return this.subtitle;
    }
}
