/*
 * Drives a karaoke step through bindable fields. loadContest fetches a contest through the session
 * manager and hands the response to the view, setContest fills the title, artist and date fields,
 * and downloadSong saves the backing track while pushing percent progress to the view. The boolean
 * observables enable the play, sing and next controls. toggleSinging and toggleListening flip them
 * along with the singing and listening flags and tell the view to start or stop, while
 * updateButtons rebuilds them from the downloaded flag and recordingUri. downloadSong needs
 * setContest to have run first, because it dereferences the contest.
 */
package com.calleno.mvvm.ui.contest.karaoke;

import android.net.Uri;

import androidx.databinding.ObservableField;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.calleno.app.R;
import com.calleno.mvvm.base.BaseViewModel;
import com.calleno.mvvm.session.DataManager;
import com.calleno.mvvm.data.api.ContestsResponse;
import com.calleno.mvvm.data.model.contest.Contest;
import com.calleno.mvvm.utils.FormatUtils;
import com.calleno.mvvm.utils.rx.SchedulerProvider;

import java.io.File;
import java.text.ParseException;
import java.util.Objects;

public final class KaraokeViewModel extends BaseViewModel<KaraokeView> {
    /**
     * Enable flags for the play, sing and next controls.
     */
    private final ObservableField<Boolean> playEnabled = new ObservableField<>();
    private final ObservableField<Boolean> singEnabled = new ObservableField<>();
    private final ObservableField<Boolean> nextEnabled = new ObservableField<>();

    /**
     * These hold R.string resource IDs rather than text.
     */
    private final ObservableField<Integer> statusText = new ObservableField<>();
    private final ObservableField<Integer> listenHint = new ObservableField<>();
    private final ObservableField<Integer> nextStepText = new ObservableField<>();

    private final ObservableField<Boolean> hasSubmission = new ObservableField<>();
    private final ObservableField<String> dateText = new ObservableField<>();
    private final ObservableField<String> contestName = new ObservableField<>();
    private final ObservableField<String> artistName = new ObservableField<>();

    /**
     * downloaded is written only by the download callbacks and setDownloaded. downloading guards
     * loadContest and is cleared only by a failed contest request or a failed download, so once a
     * load succeeds, later loadContest calls return without fetching.
     */
    private boolean downloaded;
    private boolean downloading;
    private boolean singing;
    private boolean listening;

    /**
     * Last percent sent to the view. It only climbs and stays at or below 99.
     */
    private int progress;

    private Uri instrumentalUri;
    private Uri recordingUri;
    private Contest contest;

    /**
     * Starts with every control disabled and the loading-song status, and blank contest texts.
     * hasSubmission stays null until setContest.
     */
    public KaraokeViewModel(DataManager dataManager, SchedulerProvider schedulerProvider) {
        super(dataManager, schedulerProvider);

        playEnabled.set(false);
        statusText.set(R.string.karaoke_loadingSong);
        singEnabled.set(false);
        listenHint.set(R.string.karaoke_listenToResult);
        nextEnabled.set(false);
        nextStepText.set(R.string.karaoke_nextStep);

        dateText.set("");
        contestName.set("");
        artistName.set("");
    }

    /**
     * The first call starts playback, disables play and next, and shows the stop hint. The next
     * call reverses each of these. The view must be attached, or requireNonNull throws.
     */
    public final void toggleListening() {
        if (!listening) {
            playEnabled.set(false);
            nextEnabled.set(false);

            Objects.requireNonNull(getView()).playResult();
            listenHint.set(R.string.karaoke_stopListening);
            listening = true;
        } else {
            playEnabled.set(true);
            nextEnabled.set(true);

            Objects.requireNonNull(getView()).stopListening();
            listenHint.set(R.string.karaoke_listenToResult);
            listening = false;
        }
    }

    /**
     * Starting a take disables play, sing and next and shows the stop-singing status. Finishing
     * re-enables all three with the sing-again status. Only the singing flag tells which branch
     * runs.
     */
    public final void toggleSinging() {
        if (!singing) {
            playEnabled.set(false);

            Objects.requireNonNull(getView()).startSinging();
            statusText.set(R.string.karaoke_stopSinging);
            singEnabled.set(false);
            nextEnabled.set(false);
            singing = true;
        } else {
            playEnabled.set(true);

            Objects.requireNonNull(getView()).finishSinging();
            statusText.set(R.string.karaoke_singAgain);
            singEnabled.set(true);
            nextEnabled.set(true);
            singing = false;
        }
    }

    public final void onNextStepClicked() {
        Objects.requireNonNull(getView()).navigateToNextStep();
    }

    private static void onDownloadProgress(KaraokeViewModel viewModel, long bytesDownloaded, long totalBytes) {
        // Multiplying before dividing keeps small ratios from truncating to zero: 300 of 1200
        // bytes gives 30000 / 1200 = 25.
        final int currentPercent = (int) (bytesDownloaded * 100 / totalBytes);
        // 100 is reported once the download completes
        if (viewModel.getProgress() + 1 <= currentPercent && currentPercent <= 99) {
            viewModel.setProgress(currentPercent);
            Objects.requireNonNull(viewModel.getView()).updateProgress(viewModel.getProgress());
        }
    }

    public final void downloadSong(final String dirPath) {
        // The file name is the text after the URL's last slash, so a URL ending in
        // /songs/track.mp3 saves as track.mp3.
        String url = Objects.requireNonNull(contest).getBackgroundAudio();
        final String filename = new File(url).getName();

        AndroidNetworking.download(url, dirPath, filename)
                .setPriority(Priority.HIGH)
                .build()
                .setDownloadProgressListener((bytesDownloaded, totalBytes) -> onDownloadProgress(this, bytesDownloaded, totalBytes))
                .startDownload(new DownloadListener() {
                    @Override
                    public void onError(ANError anError) {
                        // Clearing both flags lets a later loadContest call run again.
                        setDownloaded(false);
                        downloading = false;
                        Objects.requireNonNull(getView()).showError(anError);
                    }

                    @Override
                    public void onDownloadComplete() {
                        // The URI joins dirPath and filename with no separator, so dirPath is
                        // expected to end in one.
                        setInstrumentalUri(Uri.parse(dirPath + filename));
                        setDownloaded(true);

                        // Success enables play and sets the start-singing status, but leaves
                        // downloading set.
                        getPlayEnabled().set(true);
                        getStatusText().set(R.string.karaoke_startSinging);

                        // The progress field is not updated here and keeps its last value below
                        // 100.
                        Objects.requireNonNull(getView()).updateProgress(100);
                    }
                });
    }

    private static void onContestLoaded(KaraokeViewModel viewModel, ContestsResponse response) {
        // Loading is cleared before the view gets the response's contests.
        viewModel.setLoading(false);
        Objects.requireNonNull(viewModel.getView()).showContest(response.getContests());
    }

    private static void onContestError(KaraokeViewModel viewModel, Throwable error) {
        // Clearing the downloading guard here lets the user retry loadContest after a failed
        // request.
        viewModel.setLoading(false);
        viewModel.downloading = false;
        // The error is cast to ANError before it is passed to the view.
        Objects.requireNonNull(viewModel.getView()).showError((ANError) error);
    }

    public final void loadContest(int contestId) {
        if (downloading) {
            return;
        }
        downloading = true;
        setLoading(true);
        // The request runs on the io scheduler and delivers on the ui scheduler. The subscription
        // is kept in getDisposables().
        getDisposables().add(getSessionManager().getContest(getSessionManager().getAccessToken(), contestId)
                .cache()
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> onContestLoaded(this, response), error -> onContestError(this, error)));
    }

    /**
     * Rebuilds control state from downloaded and recordingUri. If the song is not downloaded,
     * everything is off with the loading text. If it is downloaded but there is no recording, play
     * is on and sing and next are off. If there is a recording, all three are on with sing-again.
     * It resets the hint texts but not the singing or listening flags.
     */
    public final void updateButtons() {
        listenHint.set(R.string.karaoke_listenToResult);
        nextStepText.set(R.string.karaoke_nextStep);
        if (!downloaded) {
            playEnabled.set(false);
            statusText.set(R.string.karaoke_loadingSong);
            singEnabled.set(false);
            nextEnabled.set(false);
        } else {
            playEnabled.set(true);
            if (recordingUri == null) {
                statusText.set(R.string.karaoke_startSinging);
                singEnabled.set(false);
                nextEnabled.set(false);
            } else {
                statusText.set(R.string.karaoke_singAgain);
                singEnabled.set(true);
                nextEnabled.set(true);
            }
        }
    }

    public final void setContest(Contest contest) {
        this.contest = contest;
        // If FormatUtils cannot parse the end date, the raw string is shown instead.
        try {
            dateText.set(FormatUtils.instance.formatLaravelDate(contest.getEndDate()));
        } catch (ParseException ignored) {
            dateText.set(contest.getEndDate());
        }
        contestName.set(contest.getContestName());
        artistName.set(contest.getCelebrity().getName());

        // True whenever the contest carries a non-null password.
        hasSubmission.set(contest.getPassword() != null);
    }

    /**
     * onDownloadProgress reads this to compare against the next percent.
     */
    public final int getProgress() {
        return progress;
    }

    public final void setProgress(int progress) {
        this.progress = progress;
    }

    public final boolean isDownloaded() {
        return downloaded;
    }

    public final void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public final boolean isSinging() {
        return singing;
    }

    public final void setSinging(boolean singing) {
        this.singing = singing;
    }

    public final boolean isListening() {
        return listening;
    }

    public final void setListening(boolean listening) {
        this.listening = listening;
    }

    public final Uri getInstrumentalUri() {
        return instrumentalUri;
    }

    public final void setInstrumentalUri(Uri instrumentalUri) {
        this.instrumentalUri = instrumentalUri;
    }

    /**
     * The only writer of recordingUri, which updateButtons reads to choose between the
     * start-singing and sing-again states.
     */
    public final void setRecordingUri(Uri recordingUri) {
        this.recordingUri = recordingUri;
    }

    /**
     * The download callback also writes through getPlayEnabled and getStatusText instead of the
     * fields.
     */
    public final ObservableField<Boolean> getPlayEnabled() {
        return playEnabled;
    }

    public final ObservableField<Boolean> getSingEnabled() {
        return singEnabled;
    }

    public final ObservableField<Boolean> getNextEnabled() {
        return nextEnabled;
    }

    public final ObservableField<Integer> getStatusText() {
        return statusText;
    }

    public final ObservableField<Integer> getListenHint() {
        return listenHint;
    }

    public final ObservableField<Integer> getNextStepText() {
        return nextStepText;
    }

    public final ObservableField<Boolean> getHasSubmission() {
        return hasSubmission;
    }

    public final ObservableField<String> getDateText() {
        return dateText;
    }

    public final ObservableField<String> getContestName() {
        return contestName;
    }

    public final ObservableField<String> getArtistName() {
        return artistName;
    }
}
