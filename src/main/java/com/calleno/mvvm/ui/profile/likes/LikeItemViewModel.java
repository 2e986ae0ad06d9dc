/*
 * Turns one ContestEntry into observable text and flags for a liked-entry row, all set once in the
 * constructor. It forwards the row's like and play clicks, together with that entry, to a
 * LikeClickListener.
 */
package com.calleno.mvvm.ui.profile.likes;

import androidx.databinding.ObservableField;

import com.calleno.mvvm.data.model.auth.UserProfile;
import com.calleno.mvvm.data.model.contest.ContestEntry;

// One liked entry: the singer, the contest, the play count under the play button and the likes under the heart.
public final class LikeItemViewModel {
    /**
     * Kept so that each click can pass the same entry back to the listener.
     */
    private final ContestEntry entry;
    /**
     * Not checked for null; a null listener would throw on the first click.
     */
    private final LikeClickListener listener;
    private final ObservableField<String> title = new ObservableField<>();
    private final ObservableField<String> userName = new ObservableField<>();
    private final ObservableField<String> avatarUrl = new ObservableField<>();
    private final ObservableField<String> imageUrl = new ObservableField<>();
    private final ObservableField<String> caption = new ObservableField<>();
    private final ObservableField<String> likeCount = new ObservableField<>();
    private final ObservableField<Boolean> liked = new ObservableField<>();
    private final ObservableField<Boolean> playing = new ObservableField<>();

    public interface LikeClickListener {
        /**
         * Receives the entry of the row whose heart or play button was tapped.
         */
        void onLikeClick(ContestEntry contestEntry);

        void onPlayClick(ContestEntry contestEntry);
    }

    public LikeItemViewModel(ContestEntry entry, LikeClickListener likeClickListener) {
        this.entry = entry;
        this.listener = likeClickListener;
        UserProfile user = entry.getUser();
        // The name and avatar stay unset when the entry has no user.
        if (user != null) {
            // For example, "Jo" and "Lee" become "Jo Lee", and a null name part shows as "null".
            this.userName.set(user.getFirstName() + " " + user.getLastName());
            this.avatarUrl.set(user.getProfilePicture());
        }
        // The caption and image stay unset when the entry has no contest.
        if (entry.getContest() != null) {
            this.caption.set(entry.getContest().getContestName());
            this.imageUrl.set(entry.getContest().getCoverPicture());
        }
        // The title holds the play count shown under the play button; for example, 12 plays gives
        // "12".
        this.title.set(String.valueOf(entry.getPlayCount()));
        this.likeCount.set(String.valueOf(entry.getLikeCount()));
        this.liked.set(entry.isLiked());
        this.playing.set(entry.isPending());
    }

    public final ObservableField<String> getTitle() {
        return this.title;
    }

    public final ObservableField<String> getUserName() {
        return this.userName;
    }

    public final ObservableField<String> getAvatarUrl() {
        return this.avatarUrl;
    }

    public final ObservableField<String> getImageUrl() {
        return this.imageUrl;
    }

    public final ObservableField<String> getCaption() {
        return this.caption;
    }

    public final ObservableField<String> getLikeCount() {
        return this.likeCount;
    }

    public final ObservableField<Boolean> getLiked() {
        return this.liked;
    }

    public final ObservableField<Boolean> getPlaying() {
        return this.playing;
    }

    /**
     * Passes the entry captured at construction, so the listener sees the values this row was
     * built from.
     */
    public final void onLikeClick() {
        this.listener.onLikeClick(this.entry);
    }

    public final void onPlayClick() {
        this.listener.onPlayClick(this.entry);
    }
}
