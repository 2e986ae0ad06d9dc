/*
 * Shows lyric words in a RecyclerView, one inflated item binding per row. Each bind builds a fresh
 * LyricWordViewModel from the word at that position, so highlighting works by setting the word's
 * flag and having the row rebound.
 */
package com.calleno.mvvm.ui.contest.karaoke;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calleno.mvvm.binding.ItemLyricWordBinding;
import com.calleno.mvvm.base.BaseViewHolder;
import com.calleno.mvvm.data.model.contest.Contest;

import java.util.ArrayList;
import java.util.List;

public final class LyricsAdapter extends RecyclerView.Adapter<LyricsAdapter.LyricViewHolder> {
    private List<Contest.LyricWord> lyricWords = new ArrayList<>();

    /**
     * Swaps the list by reference and posts no change notification, so the caller has to refresh
     * the adapter.
     */
    public final void setLyricWords(List<Contest.LyricWord> words) {
        lyricWords = words;
    }

    public final List<Contest.LyricWord> getLyricWords() {
        return lyricWords;
    }

    /**
     * The index must be in 0..size-1 or get throws; notifyItemChanged rebinds that row, whose new
     * view model reads the now-true flag.
     */
    public final void highlightWord(int index) {
        lyricWords.get(index).setHighlighted(true);
        notifyItemChanged(index);
    }

    @Override
    public LyricViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemLyricWordBinding binding = ItemLyricWordBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new LyricViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(LyricViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return lyricWords.size();
    }

    public final class LyricViewHolder extends BaseViewHolder {
        private final ItemLyricWordBinding binding;

        public LyricViewHolder(ItemLyricWordBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(int position) {
            final Contest.LyricWord lyricWord = getLyricWords().get(position);
            final LyricWordViewModel viewModel = new LyricWordViewModel(lyricWord);
            binding.setViewModel(viewModel);
            // Applies the bindings at once rather than on the next frame, so the row holds this
            // word's values before layout.
            binding.executePendingBindings();
        }
    }
}
