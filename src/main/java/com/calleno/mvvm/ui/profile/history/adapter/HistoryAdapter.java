/*
 * Lists a user's contest entries. setEntries swaps in the list, getItemCount follows its size, and
 * each bound row gets a new HistoryItemViewModel built from its entry and the row's resources.
 */
package com.calleno.mvvm.ui.profile.history.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calleno.mvvm.base.BaseViewHolder;
import com.calleno.mvvm.binding.HistoryContestItemBinding;
import com.calleno.mvvm.data.model.contest.ContestEntry;

import java.util.ArrayList;
import java.util.List;

// The entries a user sang (the profile tab, the history screen, a public profile).
public final class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {

    /**
     * Starts empty, so getItemCount is 0 before setEntries is called.
     */
    private List<ContestEntry> entries = new ArrayList<>();

    public void setEntries(List<ContestEntry> entries) {
        // The list is held as given, and nothing is notified, so callers such as HistoryActivity
        // call notifyDataSetChanged afterwards. A null list would make getItemCount throw.
        this.entries = entries;
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryViewHolder(HistoryContestItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    public final class HistoryViewHolder extends BaseViewHolder {

        private final HistoryContestItemBinding binding;

        public HistoryViewHolder(HistoryContestItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(int position) {
            // A new item view model is made on every bind. executePendingBindings applies it at
            // once, so a recycled row does not keep showing the previous entry.
            binding.setHistoryViewModel(new HistoryItemViewModel(entries.get(position), binding.getRoot().getResources()));
            binding.executePendingBindings();
        }
    }
}
