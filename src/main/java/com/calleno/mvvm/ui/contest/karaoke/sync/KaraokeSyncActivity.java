/*
 * Lets the user shift a recorded vocal track against an instrumental track in 25 ms steps while
 * both play, then submits the recording for a score and opens the result screen. Two ExoPlayer
 * instances play the files named in the intent extras. Only the instrumental player is attached to
 * the player view; the recording is re-seeked to the instrumental position plus vocalOffset
 * whenever the user scrubs or releases the offset bar. Submission runs as a chain: onSubmitted
 * shows a non-cancelable dialog and asks the view model for an upload URL. The view model uploads
 * the file and calls onUploadFinished, which opens a WebSocket, submits the offset once it opens,
 * and waits for a message carrying the score; a failure on the way ends in onNetworkError, which
 * dismisses that dialog.
 */
package com.calleno.mvvm.ui.contest.karaoke.sync;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.TimeBar;
import com.calleno.app.R;
import com.calleno.mvvm.ViewIds;
import com.calleno.mvvm.ViewModelFactory;
import com.calleno.mvvm.binding.KaraokeSyncBindingBase;
import com.calleno.mvvm.base.BaseActivity;
import com.calleno.mvvm.data.model.contest.Contest;
import com.calleno.mvvm.data.response.submission.SubmissionScore;
import com.calleno.mvvm.ui.contest.karaoke.result.KaraokeResultActivity;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.gson.Gson;

import com.androidnetworking.error.ANError;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.OkHttpClient;

import java.util.Objects;

public final class KaraokeSyncActivity
        extends BaseActivity<KaraokeSyncBindingBase, KaraokeSyncViewModel> implements KaraokeSyncView {
    /**
     * Static holder whose createIntent builds an explicit intent for this screen; callers still
     * have to add the path and contest extras that readIntentExtras requires.
     */
    public static final Companion Companion = new Companion();

    /**
     * Set from an intent extra in readIntentExtras and parsed as a Uri each time the players are
     * prepared.
     */
    public String instrumentalDirPath;
    /**
     * Also handed to the view model as the local file to upload, so playback and upload use the
     * same path.
     */
    public String recordingDirPath;
    /**
     * Must be non-null when createViewModel runs, or Objects.requireNonNull throws.
     */
    public ViewModelFactory viewModelFactory;

    public KaraokeSyncViewModel karaokeSyncVM;

    private KaraokeSyncBindingBase binding;

    /**
     * Milliseconds of offset per seek bar step.
     */
    private int seekStep;

    /**
     * onProgressChanged treats seekBarCenter as zero offset, which holds only if the layout's bar
     * has this same max; then progress 0 gives (0 - 40) * 25 = -1000 ms and progress 80 gives
     * +1000 ms.
     */
    private final int seekBarMax;
    private final int seekBarCenter;

    /**
     * Raised while dragging when a negative offset would reach before the start of the
     * instrumental; consumed and cleared in onStopTrackingTouch.
     */
    private boolean seekReset;

    /**
     * Both players are null between releasePlayers and the next preparePlayers, which is why every
     * use checks for null.
     */
    private SimpleExoPlayer instrumentalPlayer;
    private SimpleExoPlayer recordingPlayer;

    /**
     * The scoring dialog shown on submit, kept so the score, error and back paths can dismiss it.
     */
    private AlertDialog dialog;
    private Contest contestInfo;

    /**
     * Offset in milliseconds applied to the recording: a positive value seeks the recording later
     * than the instrumental position, a negative value earlier. It is also sent with the
     * submission and logged.
     */
    private long vocalOffset;

    public KaraokeSyncActivity() {
        seekStep = 25;
        seekBarMax = 80;
        seekBarCenter = seekBarMax / 2;
    }

    /**
     * Constant-bitrate seeking lets the extractor seek in files whose container carries no seek
     * index, which the seekTo calls on the recording player rely on.
     */
    private final MediaSource createMediaSource(Uri uri) {
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, "ExoPlayer");
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory()
                .setConstantBitrateSeekingEnabled(true);
        return new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(uri);
    }

    /**
     * First link of the submission chain; the view model calls back onUploadFinished or
     * onNetworkError.
     */
    private final void startUpload() {
        getKaraokeSyncVM().requestUploadUrl();
    }

    @Override
    public void onUploadFinished() {
        // The auth token travels as a query parameter on the socket URL.
        String wssUrl = getString(R.string.socket_url) + "?Auth="
                + getKaraokeSyncVM().getSessionManager().getAuthToken();
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(wssUrl)
                .build();
        OkHttpClient client = new OkHttpClient();
        // Listener callbacks arrive on OkHttp's background thread, not the main thread.
        client.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                // Messages are told apart by a substring check; anything without the score field
                // is ignored and the socket stays open.
                boolean hasScore = text.contains("singing_quotient");
                if (hasScore) {
                    Gson gson = new Gson();
                    final SubmissionScore score = gson.fromJson(text, SubmissionScore.class);
                    Intent intent = KaraokeResultActivity.LAUNCHER.createIntent(KaraokeSyncActivity.this);
                    intent.putExtra(
                            getString(R.string.extra_contest_object),
                            new Gson().toJson(contestInfo));
                    intent.putExtra(
                            getString(R.string.extra_scoring_message_object),
                            new Gson().toJson(score));
                    startActivity(intent);
                    if (dialog != null)
                        dialog.dismiss();
                    // After finish, a later close or failure callback is dropped by the
                    // isFinishing check in onSocketLost, so a delivered score does not also raise
                    // an error dialog.
                    finish();
                    // Code 1000 is the WebSocket normal-closure status.
                    webSocket.close(1000, null);
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                super.onClosing(webSocket, code, reason);
                // Error code 0 makes onNetworkError show the check-your-connection message.
                onSocketLost(new ANError(0, null, reason, null));
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
                // With no HTTP response, for example a refused connection, the code falls back to
                // 0, which again selects the connection message.
                onSocketLost(new ANError(response == null ? 0 : response.code(), null, "connectionError", t));
            }

            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                // The entry carrying the offset is submitted only once the socket is open, so this
                // listener is already attached when a score for it can be sent.
                sendVocalOffset();
            }
        });
    }

    // The socket failed or closed before the score arrived: the scoring dialog gives way to the error.
    private void onSocketLost(ANError networkError) {
        // Once finishing, no error dialog is raised; the UI work is posted because socket
        // callbacks run off the main thread.
        if (!isFinishing())
            runOnUiThread(() -> {
                getKaraokeSyncVM().setLoading(false);
                onNetworkError(networkError);
            });
    }

    private static final void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public int getBindingVariable() {
        return 9;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_karaoke_sync;
    }

    /**
     * Reached from the view model on upload or submission errors and from the socket callbacks. A
     * null error only dismisses the scoring dialog.
     */
    @Override
    public void onNetworkError(ANError networkError) {
        if (dialog != null)
            dialog.dismiss();
        if (networkError != null) {
            Bundle bundle = new Bundle();
            bundle.putString("network_error_code", String.valueOf(networkError.getErrorCode()));
            bundle.putString("network_error_message", networkError.getMessage());
            bundle.putString("network_error_details", networkError.getErrorDetail());
            logEvent("network_error", bundle);
            // Code 0 (no HTTP response, or a socket close) picks the connection-check text; any
            // other code, say 500 from the upload, picks the generic text.
            String errorBody = 0 == networkError.getErrorCode()
                    ? getString(R.string.check_networkConnection)
                    : getString(R.string.network_error_generic_body_message);
            // When the activity is not resumed the error is only logged and no alert is shown.
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))
                new AlertDialog.Builder(this)
                        .setTitle(R.string.network_error_generic_body_message)
                        .setMessage(errorBody)
                        .setPositiveButton(getString(R.string.global_OK),
                                (dialog, which) -> dismissDialog(dialog, which))
                        .show();
        }
    }

    /**
     * Entry point of the submission flow, reached through the view model's notifySubmitted. With
     * no contest, the logged id is the string "null".
     */
    @Override
    public void onSubmitted() {
        Bundle bundle = new Bundle();
        bundle.putString("contest_id", String.valueOf(contestInfo == null ? null : contestInfo.getId()));
        bundle.putString("vocal_offset", String.valueOf(vocalOffset));
        logEvent("contest_karaoke_submitted", bundle);
        showScoringDialog();
        startUpload();
    }

    /**
     * Dismisses any dialog still showing before the activity goes away.
     */
    @Override
    public void onBackPressed() {
        if (dialog != null)
            dialog.dismiss();
        super.onBackPressed();
    }

    /**
     * The view model gets this view before readIntentExtras pushes the paths and contest into it;
     * a missing path extra throws through requireNonNull and stops the screen from opening.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = getBinding();
        getKaraokeSyncVM().setView(this);
        setupToolbar();
        setupSeekBar();
        readIntentExtras();
    }

    /**
     * On API 23 and below the players are released here and rebuilt in onResume; from API 24,
     * where a paused activity can still be visible in multi-window mode, release waits for onStop.
     */
    @Override
    protected void onPause() {
        if (instrumentalPlayer != null) instrumentalPlayer.setPlayWhenReady(false);
        if (recordingPlayer != null) recordingPlayer.setPlayWhenReady(false);
        if (Util.SDK_INT <= 23) releasePlayers();
        super.onPause();
    }

    /**
     * The players are either newly built or were paused in onPause, so resetting the view model's
     * flag to false keeps it matching their stopped state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (instrumentalPlayer == null) preparePlayers();
        getKaraokeSyncVM().resetPlayWhenReady();
    }

    /**
     * After onStop released the players (API 24 and above) this builds new ones; on a first start
     * it builds them and onResume then finds instrumentalPlayer set and skips.
     */
    @Override
    protected void onStart() {
        super.onStart();
        preparePlayers();
    }

    @Override
    protected void onStop() {
        if (Util.SDK_INT > 23) releasePlayers();
        super.onStop();
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (instrumentalPlayer != null) instrumentalPlayer.setPlayWhenReady(playWhenReady);
        if (recordingPlayer != null) recordingPlayer.setPlayWhenReady(playWhenReady);
    }

    /**
     * Builds each missing player and prepares both with fresh media sources; the recording has no
     * view of its own and follows the instrumental through the scrub listener below.
     */
    private void preparePlayers() {
        if (instrumentalPlayer == null) instrumentalPlayer = new SimpleExoPlayer.Builder(this).build();
        if (instrumentalPlayer != null)
            instrumentalPlayer.prepare(createMediaSource(Uri.parse(getInstrumentalDirPath())));
        if (recordingPlayer == null) recordingPlayer = new SimpleExoPlayer.Builder(this).build();
        if (recordingPlayer != null)
            recordingPlayer.prepare(createMediaSource(Uri.parse(getRecordingDirPath())));
        binding.instrumentalPlayerView.setPlayer(instrumentalPlayer);
        ((DefaultTimeBar) binding.instrumentalPlayerView.findViewById(R.id.exo_progress)).addListener(
                new TimeBar.OnScrubListener() {
                    @Override
                    public void onScrubStart(TimeBar timeBar, long position) {
                    }

                    @Override
                    public void onScrubMove(TimeBar timeBar, long position) {
                    }

                    @Override
                    public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
                        // Keep the recording aligned with the instrumental, shifted by the offset.
                        if (recordingPlayer != null)
                            recordingPlayer.seekTo(position + vocalOffset);
                    }
                });
    }

    /**
     * If the contest extra is absent, Gson returns null for the null string and contestInfo stays
     * null.
     */
    private void readIntentExtras() {
        String instrumentalPath = getIntent()
                .getStringExtra(getString(R.string.extra_instrumental_dir_path));
        setInstrumentalDirPath(Objects.requireNonNull(instrumentalPath));
        String recordingPath = getIntent()
                .getStringExtra(getString(R.string.extra_recording_dir_path));
        setRecordingDirPath(Objects.requireNonNull(recordingPath));
        getKaraokeSyncVM().setLocalFile(Uri.parse(getRecordingDirPath()));

        String contestJsonString = getIntent()
                .getStringExtra(getString(R.string.extra_contest_object));
        contestInfo = new Gson().fromJson(contestJsonString, Contest.class);
        getKaraokeSyncVM().setContestInfo(contestInfo);
    }

    /**
     * Non-cancelable, so the dialog stays until the score, an error or a back press dismisses it
     * through the dialog field.
     */
    @SuppressLint("InflateParams")
    private void showScoringDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_song_scoring, null);

        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setView(view);
        dialog.setCancelable(false);
        dialog.show();
        this.dialog = dialog;
    }

    /**
     * Pausing before release stops both tracks together; nulling the fields is what makes onResume
     * and preparePlayers build new players.
     */
    private void releasePlayers() {
        if (instrumentalPlayer != null) instrumentalPlayer.setPlayWhenReady(false);
        if (recordingPlayer != null) recordingPlayer.setPlayWhenReady(false);
        if (instrumentalPlayer != null) instrumentalPlayer.release();
        if (recordingPlayer != null) recordingPlayer.release();
        instrumentalPlayer = null;
        recordingPlayer = null;
    }

    private void sendVocalOffset() {
        getKaraokeSyncVM().submitVocalOffset(vocalOffset);
    }

    /**
     * With step 25 and center 40, progress 30 gives (30 - 40) * 25 = -250 ms; if the instrumental
     * is at 100 ms, 250 > 100 sets seekReset, and releasing the bar sets progress to getMax() / 2,
     * which calls onProgressChanged again and, with a max of 80, brings the offset back to 0.
     */
    private void setupSeekBar() {
        ((SeekBar) findViewById(ViewIds.seekBarOffset)).setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(
                            SeekBar seekBar, int progress, boolean fromUser) {
                        vocalOffset = (progress - seekBarCenter) * seekStep;
                        if (vocalOffset < 0) {
                            long reverseOffset = Math.abs(vocalOffset);
                            Long playbackPosition = instrumentalPlayer == null
                                    ? null
                                    : instrumentalPlayer.getCurrentPosition();
                            // An offset reaching before the start snaps back to center on release.
                            if (reverseOffset > playbackPosition)
                                seekReset = true;
                        }
                        ((TextView) findViewById(ViewIds.textOffset)).setText(
                                String.format(
                                        getString(R.string.sync_offset_in_ms), vocalOffset));
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    @SuppressWarnings("ConstantConditions")
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // The reset path moves only the bar and leaves the recording where it is.
                        if (seekReset) {
                            if (seekBar != null)
                                seekBar.setProgress(seekBar.getMax() / 2);
                            seekReset = false;
                        } else if (recordingPlayer != null) {
                            // Instrumental at 5000 ms with offset +250 seeks the recording to 5250
                            // ms.
                            long offsetOverPlayback =
                                    instrumentalPlayer.getCurrentPosition() + vocalOffset;
                            recordingPlayer.seekTo(offsetOverPlayback);
                        }
                    }
                });
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    public final String getInstrumentalDirPath() {
        return instrumentalDirPath;
    }

    public final KaraokeSyncViewModel getKaraokeSyncVM() {
        return karaokeSyncVM;
    }

    public final String getRecordingDirPath() {
        return recordingDirPath;
    }

    /**
     * Also stores the view model in karaokeSyncVM, which the rest of the activity reads through
     * getKaraokeSyncVM.
     */
    @Override
    public KaraokeSyncViewModel createViewModel() {
        ViewModelProvider provider = new ViewModelProvider(this, Objects.requireNonNull(viewModelFactory));
        KaraokeSyncViewModel vm = provider.get(KaraokeSyncViewModel.class);
        setKaraokeSyncVM(vm);
        return getKaraokeSyncVM();
    }

    public final void setInstrumentalDirPath(String instrumentalDirPath) {
        this.instrumentalDirPath = instrumentalDirPath;
    }

    public final void setKaraokeSyncVM(KaraokeSyncViewModel karaokeSyncVM) {
        this.karaokeSyncVM = karaokeSyncVM;
    }

    public final void setRecordingDirPath(String recordingDirPath) {
        this.recordingDirPath = recordingDirPath;
    }

    public static final class Companion {
        private Companion() {
        }

        public final Intent createIntent(Context context) {
            return new Intent(context, KaraokeSyncActivity.class);
        }
    }
}
