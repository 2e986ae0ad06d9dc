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

import d.c.a.b.a3.t;
import d.c.a.b.b3.o0;
import d.c.a.b.k2;
import d.c.a.b.u2.h_2;
import d.c.a.b.x2.a0;
import d.c.a.b.x2.f0;
import d.c.c.f_2;

import h.j0.d_2;

import i.c0;
import i.g0;
import i.h0;
import i.x;

import java.util.Objects;

public final class KaraokeSyncActivity
        extends BaseActivity<KaraokeSyncBindingBase, KaraokeSyncViewModel> implements KaraokeSyncView {
    public static final Companion Companion = new Companion();

    public String instrumentalDirPath;
    public String recordingDirPath;
    public ViewModelFactory viewModelFactory;

    public KaraokeSyncViewModel karaokeSyncVM;

    private KaraokeSyncBindingBase binding;

    private int seekStep;

    private final int seekBarMax;
    private final int seekBarCenter;

    private boolean seekReset;

    private k2 instrumentalPlayer;
    private k2 recordingPlayer;

    private AlertDialog dialog;
    private Contest contestInfo;

    private long vocalOffset;

    public KaraokeSyncActivity() {
        seekStep = 25;
        seekBarMax = 80;
        seekBarCenter = seekBarMax / 2;
    }

    private final a0 createMediaSource(Uri uri) {
        t dataSourceFactory = new t(this, "ExoPlayer");
        h_2 extractorsFactory = new h_2()
                .d(true);
        return new f0.b_2(dataSourceFactory, extractorsFactory).a(uri);
    }

    private final void startUpload() {
        getKaraokeSyncVM().requestUploadUrl();
    }

    @Override
    public void onUploadFinished() {
        String wssUrl = "wss://socket-dev.karaoke-service.example?Auth="
                + getKaraokeSyncVM().getSessionManager().getAuthToken();
        i.a0 request = new i.a0.a()
                .n(wssUrl)
                .b();
        x client = new x();
        client.y(request, new h0() {
            @Override
            public void d(g0 webSocket, String text) {
                super.d(webSocket, text);
                boolean hasScore = d_2.i(text, "singing_quotient", false, 2, null);
                if (hasScore) {
                    f_2 gson = new f_2();
                    final SubmissionScore sm = gson.i(text, SubmissionScore.class);
                    Intent intent = KaraokeResultActivity.Companion.createIntent(KaraokeSyncActivity.this);
                    intent.putExtra(
                            getString(R.string.extra_contest_object),
                            new f_2().r(contestInfo));
                    intent.putExtra(
                            getString(R.string.extra_scoring_message_object),
                            new f_2().r(sm));
                    startActivity(intent);
                    if (dialog != null)
                        dialog.dismiss();
                    finish();
                }
            }

            @Override
            public void f(g0 webSocket, c0 response) {
                super.f(webSocket, response);
                sendVocalOffset();
            }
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

    @Override
    public void onNetworkError(d.a.e.a networkError) {
        if (networkError != null) {
            Bundle bundle = new Bundle();
            bundle.putString("network_error_code", String.valueOf(networkError.b()));
            bundle.putString("network_error_message", networkError.getMessage());
            bundle.putString("network_error_details", networkError.c());
            logEvent("network_error", bundle);
            String errorBody = 0 == networkError.b()
                    ? getString(R.string.check_networkConnection)
                    : getString(R.string.network_error_generic_body_message);
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))
                new AlertDialog.Builder(this)
                        .h(R.string.network_error_generic_body_message)
                        .d(errorBody)
                        .f(getString(R.string.global_OK),
                                (dialog, which) -> dismissDialog(dialog, which))
                        .i();
        }
    }

    @Override
    public void onSubmitted() {
        Bundle bundle = new Bundle();
        bundle.putString("contest_id", String.valueOf(contestInfo == null ? null : contestInfo.getId()));
        bundle.putString("vocal_offset", String.valueOf(vocalOffset));
        logEvent("contest_karaoke_submitted", bundle);
        showScoringDialog();
        startUpload();
    }

    @Override
    public void onBackPressed() {
        if (dialog != null)
            dialog.dismiss();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = getBinding();
        getKaraokeSyncVM().setView(this);
        setupToolbar();
        setupSeekBar();
        readIntentExtras();
    }

    @Override
    protected void onPause() {
        if (instrumentalPlayer != null) instrumentalPlayer.h(false);
        if (recordingPlayer != null) recordingPlayer.h(false);
        if (o0.a <= 23) releasePlayers();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getKaraokeSyncVM().resetPlayWhenReady();
    }

    @Override
    protected void onStart() {
        super.onStart();
        preparePlayers();
    }

    @Override
    protected void onStop() {
        if (o0.a > 23) releasePlayers();
        super.onStop();
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (instrumentalPlayer != null) instrumentalPlayer.h(playWhenReady);
        if (recordingPlayer != null) recordingPlayer.h(playWhenReady);
    }

    private void preparePlayers() {
        if (instrumentalPlayer == null) instrumentalPlayer = new k2.b_2(this).x();
        if (instrumentalPlayer != null)
            instrumentalPlayer.Q0(createMediaSource(Uri.parse(getInstrumentalDirPath())));
        if (recordingPlayer == null) recordingPlayer = new k2.b_2(this).x();
        if (recordingPlayer != null)
            recordingPlayer.Q0(createMediaSource(Uri.parse(getRecordingDirPath())));
        binding.instrumentalPlayerView.setPlayer(instrumentalPlayer);
        ((DefaultTimeBar) binding.instrumentalPlayerView.findViewById(R.id.exo_progress)).b(
                new TimeBar.OnScrubListener() {
                    @Override
                    public void a(TimeBar timeBar, long position) {
                    }

                    @Override
                    public void b(TimeBar timeBar, long position) {
                    }

                    @Override
                    public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
                        // Keep the recording aligned with the instrumental, shifted by the offset.
                        if (recordingPlayer != null)
                            recordingPlayer.W(position + vocalOffset);
                    }
                });
    }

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
        contestInfo = new f_2().i(contestJsonString, Contest.class);
        getKaraokeSyncVM().setContestInfo(contestInfo);
    }

    @SuppressLint("InflateParams")
    private void showScoringDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_song_scoring, null);

        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.i(view);
        dialog.setCancelable(false);
        dialog.show();
        this.dialog = dialog;
    }

    private void releasePlayers() {
        if (instrumentalPlayer != null) instrumentalPlayer.h(false);
        if (recordingPlayer != null) recordingPlayer.h(false);
        if (instrumentalPlayer != null) instrumentalPlayer.S0();
        if (recordingPlayer != null) recordingPlayer.S0();
        instrumentalPlayer = null;
        recordingPlayer = null;
    }

    private void sendVocalOffset() {
        getKaraokeSyncVM().submitVocalOffset(vocalOffset / 2);
    }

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
                                    : instrumentalPlayer.U();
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
                        if (seekReset) {
                            if (seekBar != null)
                                seekBar.setProgress(seekBar.getMax() / 2);
                            seekReset = false;
                        } else if (recordingPlayer != null) {
                            long offsetOverPlayback =
                                    instrumentalPlayer.U() + vocalOffset;
                            recordingPlayer.W(offsetOverPlayback);
                        }
                    }
                });
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.t(true);
            actionBar.u(true);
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
