/*
 * Keeps one LyricsAdapter per lyric line and shows each one in a row's nested list, so a word is
 * addressed by its line and its position within that line. setLines rebuilds the per-line
 * adapters, reset clears every word's highlight, and highlightWord forwards to the adapter of the
 * right line.
 */
package com.calleno.mvvm.ui.contest.karaoke;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calleno.mvvm.base.BaseViewHolder;
import com.calleno.mvvm.binding.LyricLineBinding;
import com.calleno.mvvm.data.model.contest.Contest;

import java.util.ArrayList;
import java.util.List;

// The lyrics of the karaoke screen: a row (item_lyric_line) per line, showing the line's words with a LyricsAdapter.
public final class KaraokeAdapter extends RecyclerView.Adapter<KaraokeAdapter.LineViewHolder> {
    /**
     * Index i holds the adapter for lyric line i, which is also row i of this list.
     */
    private final List<LyricsAdapter> lineAdapters = new ArrayList<>();

    public final void setLines(List<List<Contest.LyricWord>> lines) {
        // setLines does not notify this adapter, so the rows only show the new lines after a
        // notify call.
        lineAdapters.clear();
        for (List<Contest.LyricWord> line : lines) {
            LyricsAdapter lineAdapter = new LyricsAdapter();
            lineAdapter.setLyricWords(line);
            lineAdapters.add(lineAdapter);
        }
    }

    // No word is highlighted at the start of a take.
    public final void reset() {
        for (LyricsAdapter lineAdapter : lineAdapters) {
            for (Contest.LyricWord word : lineAdapter.getLyricWords()) {
                word.setHighlighted(false);
            }
            // Each line's adapter is refreshed after its words are cleared, so every visible row
            // drops its highlight.
            lineAdapter.notifyDataSetChanged();
        }
    }

    public final void highlightWord(int line, int word) {
        // Both indexes are zero-based; for example, highlightWord(2, 0) marks the first word of
        // the third line. A line outside the list throws IndexOutOfBoundsException.
        lineAdapters.get(line).highlightWord(word);
    }

    @Override
    public LineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LyricLineBinding binding = LyricLineBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new LineViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(LineViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return lineAdapters.size();
    }

    public final class LineViewHolder extends BaseViewHolder {
        private final LyricLineBinding binding;

        public LineViewHolder(LyricLineBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(int position) {
            // The row reuses the line's existing adapter, so a line's highlights remain when its
            // row scrolls away and back.
            binding.lyricsList.setAdapter(lineAdapters.get(position));
            binding.executePendingBindings();
        }
    }
}
