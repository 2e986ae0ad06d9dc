package com.calleno.mvvm;

import com.calleno.app.R;

// The views of the sync screen (activity_karaoke_sync) that KaraokeSyncActivity finds by id.
public final class ViewIds {
    // the vocal offset SeekBar
    public static final int seekBarOffset = R.id.vocalSyncSeekBar;
    // the offset's label
    public static final int textOffset = R.id.syncOffsetTV;

    private ViewIds() {
    }
}
