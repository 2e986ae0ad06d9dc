/*
 * Supplies leaderboard rows to a RecyclerView from a list of contest entries. The item count is
 * the list's size, and binding a row looks up the entry at that position. The entry is wrapped in
 * a RankViewModel with its 1-based rank and handed to the row's data binding.
 */
package com.calleno.mvvm.ui.contest.leaderboard;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calleno.mvvm.binding.LeaderboardEntryBinding;
import com.calleno.mvvm.base.BaseViewHolder;
import com.calleno.mvvm.data.model.contest.ContestEntry;

import java.util.ArrayList;
import java.util.List;

public final class LeaderboardEntryAdapter extends RecyclerView.Adapter<LeaderboardEntryAdapter.ViewHolder> {
    private List<ContestEntry> entries = new ArrayList<>();

    public final List<ContestEntry> getEntries() {
        return this.entries;
    }

    @Override
    public LeaderboardEntryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves the inflated row unattached, because RecyclerView adds it to the
        // parent itself.
        LeaderboardEntryBinding binding = LeaderboardEntryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    public final void setEntries(List<ContestEntry> list) {
        // The caller's list is kept by reference and no notify call is made here, so rows change
        // only after a refresh is triggered elsewhere.
        this.entries = list;
    }

    @Override
    public void onBindViewHolder(LeaderboardEntryAdapter.ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return this.entries.size();
    }

    public final class ViewHolder extends BaseViewHolder implements RankViewModel.RankListener {
        private final LeaderboardEntryBinding binding;
        private RankViewModel itemViewModel;

        public ViewHolder(LeaderboardEntryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(int position) {
            // The entry is read from the adapter's current list at bind time, so position 0
            // becomes rank 1.
            ContestEntry entry = LeaderboardEntryAdapter.this.getEntries().get(position);
            // Ranks are shown starting at 1
            this.itemViewModel = new RankViewModel(entry, position + 1, this);
            this.binding.setEntry(this.itemViewModel);
            // Applies the new view model to the views now rather than on the next frame, so a
            // recycled row never shows its previous entry.
            this.binding.executePendingBindings();
        }
    }
}
