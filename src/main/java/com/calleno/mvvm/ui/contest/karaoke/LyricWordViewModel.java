/*
 * Wraps one lyric word as observable text and highlight values for data binding, copying both once
 * at construction, so later changes to the word only show up when a new instance is built.
 */
package com.calleno.mvvm.ui.contest.karaoke;

import androidx.databinding.ObservableField;

import com.calleno.mvvm.data.model.contest.Contest;

public final class LyricWordViewModel {
    private final ObservableField<String> text = new ObservableField<>();
    private final ObservableField<Boolean> highlighted = new ObservableField<>();

    public LyricWordViewModel(Contest.LyricWord lyricWord) {
        text.set(lyricWord.getText());
        highlighted.set(lyricWord.isHighlighted());
    }

    public final ObservableField<String> getText() {
        return text;
    }

    public final ObservableField<Boolean> getHighlighted() {
        return highlighted;
    }
}
