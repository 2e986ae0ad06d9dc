package com.calleno.mvvm.ui.contest.karaoke;

import static org.junit.Assert.assertEquals;

import com.calleno.mvvm.data.model.contest.Contest;
import com.google.gson.GsonBuilder;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class KaraokeLyricsTest {

    // as the server sends it (AppModule's Gson reads only @Expose fields)
    private static List<List<Contest.LyricWord>> lines(String lyrics) {
        // The \\n in the test strings reach the JSON as \n escapes, so the lyrics arrive as one
        // string with newlines.
        Contest contest = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
                .fromJson("{\"id\":1,\"lyrics\":\"" + lyrics + "\"}", Contest.class);
        contest.buildLyricLines();
        return contest.getLyricLines();
    }

    // each line's words share its time up to the next line; the last line lasts as long as the one before
    @Test
    public void buildsTimedWordsFromTheLrcLines() {
        // Line one runs from 1500 to 4500 ms, so 3000 ms over 3 words gives 1500, 2500 and 3500.
        // Line two runs from 4500 to 60000, so 55500 ms over 2 words gives 4500 and 32250. The
        // last line also gets 55500 ms, over 4 words at 13875 each: 60000, 73875, 87750 and
        // 101625.
        List<List<Contest.LyricWord>> lines = lines("[00:01.50]The city hums\\n[00:04.50]We dance\\n[01:00.00]Sing it loud now");
        assertEquals(3, lines.size());
        List<String> words = new ArrayList<>();
        List<Long> starts = new ArrayList<>();
        for (List<Contest.LyricWord> line : lines) {
            for (Contest.LyricWord word : line) {
                words.add(word.getText());
                starts.add(word.getStartTime());
            }
        }
        assertEquals(List.of("The", "city", "hums", "We", "dance", "Sing", "it", "loud", "now"), words);
        assertEquals(List.of(1500L, 2500L, 3500L, 4500L, 32250L, 60000L, 73875L, 87750L, 101625L), starts);
    }

    // the highlight reaches the last word that has started
    @Test
    public void highlightsTheLastWordStartedAtThePosition() {
        // The words start at 1000 and 2000 ms, and "Three" at 3000. The index counts across lines.
        // Before the first word it is -1, and past the end it stays on the last word.
        List<List<Contest.LyricWord>> lines = lines("[00:01.00]One two\\n[00:03.00]Three");
        assertEquals(-1, TimerRunnable.wordIndexAt(lines, 999));
        assertEquals(0, TimerRunnable.wordIndexAt(lines, 1000));
        assertEquals(1, TimerRunnable.wordIndexAt(lines, 2999));
        assertEquals(2, TimerRunnable.wordIndexAt(lines, 3000));
        assertEquals(2, TimerRunnable.wordIndexAt(lines, 60000));
    }
}
