/*
 * Adapts a list of ContestEntry objects to leaderboard rows, binding each row to a fresh
 * EntryViewModel and handling its taps. The view holder changes the tapped entry in place
 * (pending, play count, liked, like count). It then asks the adapter to redraw the changed rows
 * and forwards the event to an EntryActionListener. The adapter tracks the selected row in
 * selectedPosition, so selecting another entry first clears the previous one.
 */
package com.calleno.mvvm.ui.contest.leaderboard;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calleno.mvvm.binding.ItemRankedLeaderboardEntryBinding;
import com.calleno.mvvm.base.BaseViewHolder;
import com.calleno.mvvm.data.model.contest.ContestEntry;

import java.util.ArrayList;
import java.util.List;

public final class LeaderboardAdapter extends RecyclerView.Adapter<LeaderboardAdapter.EntryViewHolder> {
    private List<ContestEntry> entries;
    private LeaderboardAdapter.EntryActionListener listener;
    /**
     * Index of the row last marked pending, or -1 when no row has been selected yet.
     */
    private int selectedPosition;

    public interface EntryActionListener {
        void onEntryDeselected(ContestEntry contestEntry);

        void onEntryDetail(ContestEntry contestEntry);

        void onEntryLiked(ContestEntry contestEntry);

        void onEntrySelected(ContestEntry contestEntry);

        void onEntryUnliked(ContestEntry contestEntry);
    }

    public LeaderboardAdapter(EntryActionListener entryActionListener) {
        super();
        this.entries = new ArrayList<>();
        this.selectedPosition = -1;
        this.listener = entryActionListener;
    }

    public final List<ContestEntry> getEntries() {
        return this.entries;
    }

    public final EntryActionListener getListener() {
        return this.listener;
    }

    @Override
    public LeaderboardAdapter.EntryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemRankedLeaderboardEntryBinding binding = ItemRankedLeaderboardEntryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new EntryViewHolder(binding);
    }

    /**
     * Replaces the list reference without notifying, so the caller must trigger a redraw
     * afterwards.
     */
    public final void setEntries(List<ContestEntry> list) {
        this.entries = list;
    }

    @Override
    public void onBindViewHolder(LeaderboardAdapter.EntryViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return this.entries.size();
    }

    public final class EntryViewHolder extends BaseViewHolder implements EntryViewModel.EntryClickListener {
        private final ItemRankedLeaderboardEntryBinding binding;
        private EntryViewModel entryViewModel;

        public EntryViewHolder(ItemRankedLeaderboardEntryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(int position) {
            // Building a new view model on every bind is what makes notifyItemChanged show edits
            // to the entry, because EntryViewModel copies its values only at construction.
            ContestEntry entry = LeaderboardAdapter.this.getEntries().get(position);
            // Ranks are shown starting at 1
            this.entryViewModel = new EntryViewModel(entry, position + 1, this);
            this.binding.setViewModel(this.entryViewModel);
            // Forces the binding to apply at once instead of waiting for the next frame.
            this.binding.executePendingBindings();
        }

        @Override
        public void onSelectClick(ContestEntry entry) {
            if (!entry.isPending()) {
                // Only one entry can be selected at a time: clear the previous one
                if (selectedPosition > -1) {
                    ContestEntry previousEntry = LeaderboardAdapter.this.getEntries().get(selectedPosition);
                    previousEntry.setPending(false);
                    LeaderboardAdapter.this.notifyItemChanged(selectedPosition);
                }
                entry.setPending(true);
                entry.setPlayCount(entry.getPlayCount() + 1);
                LeaderboardAdapter.this.notifyItemChanged(getAdapterPosition());
                selectedPosition = getAdapterPosition();
                LeaderboardAdapter.this.getListener().onEntrySelected(entry);
                return;
            }
            // Deselecting updates the bound field directly instead of redrawing the row.
            entry.setPending(false);
            this.entryViewModel.getSelected().set(false);
            LeaderboardAdapter.this.getListener().onEntryDeselected(entry);
        }

        @Override
        public void onLikeClick(ContestEntry entry) {
            if (!entry.isLiked()) {
                entry.setLiked(true);
                entry.setLikeCount(entry.getLikeCount() + 1);
                LeaderboardAdapter.this.notifyItemChanged(getAdapterPosition());
                LeaderboardAdapter.this.getListener().onEntryLiked(entry);
                return;
            }
            entry.setLiked(false);
            entry.setLikeCount(entry.getLikeCount() - 1);
            LeaderboardAdapter.this.notifyItemChanged(getAdapterPosition());
            LeaderboardAdapter.this.getListener().onEntryUnliked(entry);
        }

        @Override
        public void onDetailClick(ContestEntry entry) {
            LeaderboardAdapter.this.getListener().onEntryDetail(entry);
        }
    }
}
