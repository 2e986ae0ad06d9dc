package com.calleno.mvvm.ui.contest.karaoke;

import com.calleno.mvvm.data.model.contest.Contest;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

// Moves the highlighted lyric words with the instrumental: each run highlights the words the song has reached,
// brings the line of the last one to the top of the list and runs again shortly after on the activity's handler.
public final class TimerRunnable implements Runnable {
    private static final long INTERVAL_MS = 100;

    // the index (counted over all the lines) of the last highlighted word, -1 before the first
    private final AtomicInteger lyricIndex;
    private final KaraokeActivity activity;

    public TimerRunnable(AtomicInteger lyricIndex, KaraokeActivity activity) {
        this.lyricIndex = lyricIndex;
        this.activity = activity;
    }

    @Override
    public void run() {
        List<List<Contest.LyricWord>> lines = activity.getLyricLines();
        int reached = wordIndexAt(lines, activity.getPlaybackPosition());
        while (lyricIndex.get() < reached) {
            int index = lyricIndex.incrementAndGet();
            int line = 0;
            while (index >= lines.get(line).size()) {
                index -= lines.get(line).size();
                line++;
            }
            activity.getLyricsAdapter().highlightWord(line, index);
            activity.getLyricsLayoutManager().scrollToPositionWithOffset(line, 0);
        }
        activity.getTimerHandler().postDelayed(this, INTERVAL_MS);
    }

    // The index (counted over all the lines) of the last word that starts at or before the position, -1 if none.
    public static int wordIndexAt(List<List<Contest.LyricWord>> lines, long positionMs) {
        int index = -1;
        int count = 0;
        for (List<Contest.LyricWord> line : lines) {
            for (Contest.LyricWord word : line) {
                if (word.getStartTime() <= positionMs) {
                    index = count;
                }
                count++;
            }
        }
        return index;
    }
}
