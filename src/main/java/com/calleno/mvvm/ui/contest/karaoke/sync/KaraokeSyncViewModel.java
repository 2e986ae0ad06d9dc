/*
 * Runs the network side of a karaoke submission and holds the play/pause flag for the sync screen.
 * requestUploadUrl fetches an upload link for an "aac" file, keeps its URL and key, and PUTs the
 * local recording to that URL; success calls the view's onUploadFinished. The view then calls
 * submitVocalOffset, which sends the contest id, the stored upload key and the offset, so the
 * upload link must have arrived first. Upload and submission failures clear the loading flag and
 * reach the view's onNetworkError as an ANError.
 */
package com.calleno.mvvm.ui.contest.karaoke.sync;

import android.net.Uri;

import androidx.databinding.ObservableField;

import com.calleno.mvvm.base.BaseViewModel;
import com.calleno.mvvm.session.DataManager;
import com.calleno.mvvm.data.model.BaseResponse;
import com.calleno.mvvm.data.model.contest.Contest;
import com.calleno.mvvm.data.response.submission.ContestLink;
import com.calleno.mvvm.utils.rx.SchedulerProvider;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.io.File;

public final class KaraokeSyncViewModel extends BaseViewModel<KaraokeSyncView> {

    /**
     * Starts FALSE; togglePlayWhenReady flips it and pushes the new value to the view's players.
     */
    private ObservableField<Boolean> playWhenReady;
    /**
     * Written by onUploadResponse and read by submitVocalOffset, which sends it along with the
     * entry.
     */
    private String uploadKey;

    public KaraokeSyncViewModel(DataManager dataManager,
            SchedulerProvider schedulerProvider) {
        super(dataManager, schedulerProvider);
        playWhenReady = new ObservableField<>(Boolean.FALSE);
    }

    private static final void ignoreOffsetResponse(BaseResponse baseResponse) {
    }

    private static final void onOffsetSubmitted(BaseResponse baseResponse) {
    }

    /**
     * Clears the loading flag before handing the error to the view, which dismisses the scoring
     * dialog and may show an alert.
     */
    private static final void showOffsetError(KaraokeSyncViewModel viewModel, Throwable throwable) {
        viewModel.setLoading(false);
        ANError networkError = (ANError) throwable;
        viewModel.getView().onNetworkError(networkError);
    }

    /**
     * Hands control to the view, whose onSubmitted shows the scoring dialog and calls back
     * requestUploadUrl.
     */
    public final void notifySubmitted() {
        getView().onSubmitted();
    }

    public final void setContestInfo(Contest contestInfo) {
        this.contestInfo = contestInfo;
    }

    public final void setLocalFile(Uri localFile) {
        this.localFile = localFile;
    }

    private Contest contestInfo;
    private Uri localFile;
    private Uri remoteUri;

    /**
     * doOnSuccess sits before observeOn, so storing the link and starting the upload do not run on
     * the ui scheduler; the subscribe success handler has nothing left to do.
     */
    public final void requestUploadUrl() {
        setLoading(true);
        getDisposables().add(
                getSessionManager().getContestLink(
                        getSessionManager().getAccessToken(), "aac")
                        .doOnSuccess(
                                response -> onUploadResponse(this, response))
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(
                                response -> ignoreUploadResponse(response),
                                throwable -> showUploadError(this, throwable))
        );
    }

    /**
     * localFile's string form is used directly as a file path. Only the error branch clears the
     * loading flag; success moves on to the view's socket step.
     */
    private final void uploadRecordingFile() {
        AndroidNetworking.put(String.valueOf(remoteUri))
                .addFileBody(new File(String.valueOf(localFile)))
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onError(ANError anError) {
                        setLoading(false);
                        getView().onNetworkError(anError);
                    }

                    @Override
                    public void onResponse(String response) {
                        KaraokeSyncView view = getView();

                        view.onUploadFinished();
                    }
                });
    }

    /**
     * The URL and key are stored before the upload starts, and submitVocalOffset later needs the
     * key.
     */
    private static final void onUploadResponse(
            KaraokeSyncViewModel viewModel, ContestLink contestLink) {
        viewModel.setRemoteUri(Uri.parse(contestLink.getUrl()));
        viewModel.setUploadKey(contestLink.getKey());
        viewModel.uploadRecordingFile();
    }

    private static final void ignoreUploadResponse(ContestLink contestLink) {
    }

    private static final void showUploadError(KaraokeSyncViewModel viewModel, Throwable error) {
        viewModel.setLoading(false);
        viewModel.getView().onNetworkError((ANError) error);
    }

    /**
     * The offset is narrowed to int; the activity's bar range of plus or minus 1000 ms fits. Needs
     * contestInfo from setContestInfo and uploadKey from the upload link. Both success handlers do
     * nothing.
     */
    public final void submitVocalOffset(long submittedOffset) {
        getDisposables().add(
                getSessionManager()
                .submitEntry(getSessionManager().getAccessToken(), contestInfo.getId(), uploadKey, (int) submittedOffset)
                        .doOnSuccess(response -> ignoreOffsetResponse(response))
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(
                                response -> onOffsetSubmitted(response),
                                throwable -> showOffsetError(this, throwable))
        );
    }

    public final ObservableField<Boolean> getPlayWhenReady() {
        return playWhenReady;
    }

    /**
     * Sets only the field and does not call the view.
     */
    public final void resetPlayWhenReady() {
        playWhenReady.set(Boolean.FALSE);
    }

    public final void setRemoteUri(Uri remoteUri) {
        this.remoteUri = remoteUri;
    }

    public final void setUploadKey(String uploadKey) {
        this.uploadKey = uploadKey;
    }

    /**
     * A null flag stays null and nothing reaches the view; otherwise false becomes true and both
     * players start, or true becomes false and both pause.
     */
    public final void togglePlayWhenReady() {
        Boolean current = playWhenReady.get();
        playWhenReady.set(current != null ? !current.booleanValue() : null);
        Boolean isPlaying = this.playWhenReady.get();
        if (isPlaying != null)
            getView().setPlayWhenReady(isPlaying);
    }
}
