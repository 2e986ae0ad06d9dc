/*
 * loadEntry fetches the entry with the session's token, and onEntryLoaded keeps it in entry, fills
 * the observable fields the layout binds to and asks the view to prepare the video. onLike then
 * works on that kept entry, changing its liked flag and count only after the server accepts, and
 * onTogglePlay flips the playing flag and passes it to the player. The view is held weakly, so
 * each call into it first checks that it still exists.
 */
package com.calleno.mvvm.ui.contest.entry;

import androidx.databinding.ObservableField;

import com.androidnetworking.error.ANError;
import com.calleno.mvvm.base.BaseViewModel;
import com.calleno.mvvm.data.api.ContestEntryResponse;
import com.calleno.mvvm.data.model.auth.UserProfile;
import com.calleno.mvvm.data.model.contest.ContestEntry;
import com.calleno.mvvm.session.DataManager;
import com.calleno.mvvm.utils.rx.SchedulerProvider;

// One contest entry: the singer, the score, the like and play counts; plays the processed output, likes and unlikes.
public final class ContestEntryViewModel extends BaseViewModel<ContestEntryViewModel.ContestEntryView> {
    /**
     * The score as a whole percent in text, set by onEntryLoaded.
     */
    private final ObservableField<String> score = new ObservableField<>();
    private final ObservableField<String> title = new ObservableField<>();
    private final ObservableField<String> subtitle = new ObservableField<>();
    private final ObservableField<String> image = new ObservableField<>();
    private final ObservableField<String> playLabel = new ObservableField<>();
    /**
     * Both flags start FALSE, so the bindings and onTogglePlay never meet null.
     */
    private final ObservableField<Boolean> liked = new ObservableField<>(Boolean.FALSE);
    private final ObservableField<Boolean> playing = new ObservableField<>(Boolean.FALSE);

    /**
     * Null until the entry loads; onLike does nothing before then.
     */
    private ContestEntry entry;
    /**
     * True while a like or unlike request is running.
     */
    private boolean liking;

    public interface ContestEntryView {
        void prepareVideo(String url);

        void setPlayWhenReady(boolean playWhenReady);

        void close();

        void showError(ANError error);
    }

    public ContestEntryViewModel(DataManager dataManager, SchedulerProvider schedulerProvider) {
        super(dataManager, schedulerProvider);
    }

    public final void loadEntry(int entryId) {
        setLoading(true);
        getDisposables().add(getSessionManager().getContestEntry(getSessionManager().getAccessToken(), entryId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::onEntryLoaded, this::onError));
    }

    private void onEntryLoaded(ContestEntryResponse response) {
        setLoading(false);
        entry = response.getContestEntry();
        UserProfile user = entry.getUser();
        if (user != null) {
            title.set(user.getFirstName() + " " + user.getLastName());
            image.set(user.getProfilePicture());
        }
        // The fraction becomes a rounded percent: 0.874 gives 87.4 and shows as 87, while 0.875
        // gives 87.5 and shows as 88.
        score.set(String.valueOf(kotlin.math.MathKt.roundToInt(entry.getSingingQuotient() * 100)));
        playLabel.set(String.valueOf(entry.getPlayCount()));
        showLikes();
        if (entry.getProcessedOutput() != null && getView() != null) {
            getView().prepareVideo(entry.getProcessedOutput());
        }
    }

    private void onError(Throwable error) {
        setLoading(false);
        if (getView() != null) {
            getView().showError((ANError) error);
        }
    }

    private void showLikes() {
        liked.set(entry.isLiked());
        subtitle.set(String.valueOf(entry.getLikeCount()));
    }

    // likes the entry, or unlikes it if it is liked
    public final void onLike() {
        // A tap while a request is still running is ignored, so one like cannot be sent twice or
        // the count moved twice.
        if (entry == null || liking) {
            return;
        }
        liking = true;
        // The direction is fixed before the request, so the success handler applies the same
        // change that was sent.
        final boolean like = !entry.isLiked();
        String token = getSessionManager().getAccessToken();
        // doFinally clears liking whether the request succeeds or fails, so a failed like does not
        // block later taps.
        getDisposables().add((like ? getSessionManager().likeEntry(token, entry.getId())
                : getSessionManager().unlikeEntry(token, entry.getId()))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .doFinally(() -> liking = false)
                .subscribe(response -> {
                    entry.setLiked(like);
                    // For example, 12 likes become 13 after a like and 11 after an unlike.
                    entry.setLikeCount(entry.getLikeCount() + (like ? 1 : -1));
                    showLikes();
                }, this::onError));
    }

    public final void onTogglePlay() {
        // A null flag counts as not playing, so the first tap always starts playback.
        playing.set(!Boolean.TRUE.equals(playing.get()));
        if (getView() != null) {
            getView().setPlayWhenReady(playing.get());
        }
    }

    public final void onClose() {
        if (getView() != null) {
            getView().close();
        }
    }

    public final ObservableField<String> getScore() {
        return score;
    }

    public final ObservableField<String> getTitle() {
        return title;
    }

    public final ObservableField<String> getSubtitle() {
        return subtitle;
    }

    public final ObservableField<String> getImage() {
        return image;
    }

    public final ObservableField<String> getPlayLabel() {
        return playLabel;
    }

    public final ObservableField<Boolean> isLiked() {
        return liked;
    }

    public final ObservableField<Boolean> isPlaying() {
        return playing;
    }
}
