/*
 * Wraps one ContestEntry and its rank as observable fields ready for display in a leaderboard row,
 * and sends the row's like, select and detail taps back to a listener along with that entry. Every
 * field value is computed once in the constructor from the entry. A changed entry therefore
 * appears on screen only when a new instance is built, which the adapter does on each bind.
 */
package com.calleno.mvvm.ui.contest.leaderboard;

import androidx.databinding.ObservableField;

import com.calleno.mvvm.data.model.auth.UserProfile;
import com.calleno.mvvm.data.model.contest.ContestEntry;

public final class EntryViewModel {
    private final ObservableField<String> comments;
    private final ContestEntry entry;
    private final ObservableField<String> likes;
    private final ObservableField<Boolean> liked;
    private final EntryClickListener listener;
    private final ObservableField<String> avatarUrl;
    private final ObservableField<String> percent;
    private final ObservableField<String> rankText;
    private final ObservableField<Boolean> selected;
    private final ObservableField<String> subtitle;

    /**
     * Receives the wrapped entry on each tap. The leaderboard adapter's view holder implements
     * this interface and changes the entry there.
     */
    public interface EntryClickListener {
        void onDetailClick(ContestEntry contestEntry);

        void onLikeClick(ContestEntry contestEntry);

        void onSelectClick(ContestEntry contestEntry);
    }

    /**
     * The ranking is shown exactly as given, so callers pass the rank already 1-based.
     */
    public EntryViewModel(ContestEntry entry, int ranking, EntryClickListener entryClickListener) {
        this.avatarUrl = new ObservableField<>();
        this.subtitle = new ObservableField<>();
        this.rankText = new ObservableField<>();
        this.liked = new ObservableField<>();
        this.likes = new ObservableField<>();
        this.selected = new ObservableField<>();
        this.comments = new ObservableField<>();
        this.percent = new ObservableField<>();
        this.entry = entry;
        this.rankText.set(String.valueOf(ranking));
        this.listener = entryClickListener;
        UserProfile it = entry.getUser();
        // With no user, the avatar and name fields stay null rather than empty.
        if (it != null) {
            this.avatarUrl.set(it.getProfilePicture());
            this.subtitle.set(it.getFirstName() + " " + it.getLastName());
        }
        this.liked.set(entry.isLiked());
        this.selected.set(entry.isPending());
        this.likes.set(String.valueOf(entry.getLikeCount()));
        this.comments.set(String.valueOf(entry.getPlayCount()));
        // The quotient is scaled to a whole percentage with Kotlin rounding, so 0.874 becomes 87.4
        // and then the text "87".
        this.percent.set(String.valueOf(kotlin.math.MathKt.roundToInt(entry.getSingingQuotient() * 100)));
    }

    public final ObservableField<String> getPercent() {
        return this.percent;
    }

    public final ObservableField<String> getLikes() {
        return this.likes;
    }

    public final ObservableField<String> getComments() {
        return this.comments;
    }

    public final ObservableField<String> getRankText() {
        return this.rankText;
    }

    public final ObservableField<String> getAvatarUrl() {
        return this.avatarUrl;
    }

    public final ObservableField<String> getSubtitle() {
        return this.subtitle;
    }

    public final ObservableField<Boolean> getLiked() {
        return this.liked;
    }

    public final ObservableField<Boolean> getSelected() {
        return this.selected;
    }

    /**
     * The three click handlers pass the same entry object the constructor received, so changes the
     * listener makes to it reach the list the adapter holds.
     */
    public final void onLikeClick() {
        this.listener.onLikeClick(this.entry);
    }

    public final void onSelectClick() {
        this.listener.onSelectClick(this.entry);
    }

    public final void onDetailClick() {
        this.listener.onDetailClick(this.entry);
    }
}
