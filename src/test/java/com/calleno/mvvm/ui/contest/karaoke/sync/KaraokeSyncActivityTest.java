package com.calleno.mvvm.ui.contest.karaoke.sync;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.SeekBar;
import android.widget.TextView;

import com.calleno.app.R;
import com.calleno.mvvm.ViewIds;
import com.google.android.exoplayer2.SimpleExoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class KaraokeSyncActivityTest {

    // the offset bar's listener, set up on the sync screen's layout with the instrumental at its start
    private static KaraokeSyncActivity screen() throws Exception {
        KaraokeSyncActivity activity = Robolectric.buildActivity(KaraokeSyncActivity.class).get();
        activity.setTheme(R.style.MSPMaterialComponentTheme);
        activity.setContentView(R.layout.activity_karaoke_sync);
        Field player = KaraokeSyncActivity.class.getDeclaredField("instrumentalPlayer");
        player.setAccessible(true);
        player.set(activity, new SimpleExoPlayer.Builder(activity).build());
        Method setupSeekBar = KaraokeSyncActivity.class.getDeclaredMethod("setupSeekBar");
        setupSeekBar.setAccessible(true);
        setupSeekBar.invoke(activity);
        return activity;
    }

    // the vocal moves 25 ms a step from the bar's centre (40 of 80), up to a second either way; an offset
    // reaching before the instrumental's start springs back to the centre on release
    @Test
    public void offsetIsTwentyFiveMillisecondsAStepFromTheCentre() throws Exception {
        KaraokeSyncActivity activity = screen();
        SeekBar bar = activity.findViewById(ViewIds.seekBarOffset);
        TextView label = activity.findViewById(ViewIds.textOffset);
        bar.setProgress(52);
        assertEquals("300 ms", label.getText().toString());
        bar.setProgress(80);
        assertEquals("1000 ms", label.getText().toString());
        bar.setProgress(40);
        assertEquals("0 ms", label.getText().toString());
        bar.setProgress(0);
        assertEquals("-1000 ms", label.getText().toString());
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(40, bar.getProgress());
        assertEquals("0 ms", label.getText().toString());
    }
}
