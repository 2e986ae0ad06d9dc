/*
 * Shows ContestEntry items in a RecyclerView with the entry item layout and reports a tap on a row
 * to an OnEntryClickListener, if one is set. The adapter owns the entry list. Each holder reads
 * its entry by position in bind, wraps it in a new EntryItemViewModel for data binding, and sets a
 * row click handler that captures that entry. The adapter is typed on BaseViewHolder, so
 * onBindViewHolder relies only on bind(position).
 */
package com.calleno.mvvm.ui.main.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calleno.mvvm.base.BaseViewHolder;
import com.calleno.mvvm.binding.ContestEntryItemBinding2;
import com.calleno.mvvm.data.model.contest.ContestEntry;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for displaying contest entries.
 */
public final class EntryAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public interface OnEntryClickListener {
        void onEntryClicked(ContestEntry entry);
    }

    /**
     * Empty until setEntries is called, giving an item count of 0.
     */
    private List<ContestEntry> entries = new ArrayList<>();

    private OnEntryClickListener listener;

    public final List<ContestEntry> getEntries() {
        return this.entries;
    }

    public final OnEntryClickListener getListener() {
        return this.listener;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.bind(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ContestEntryItemBinding2 binding = ContestEntryItemBinding2.inflate(LayoutInflater.from(parent.getContext()));
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.from(parent.context))");
        return new EntryViewHolder(binding);
    }

    /**
     * Keeps the caller's list by reference and does not notify, so the RecyclerView shows the
     * change only after the adapter is notified.
     */
    public final void setEntries(List<ContestEntry> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.entries = list;
    }

    public final void setListener(OnEntryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.entries.size();
    }

    // --------------------------
    // ViewHolder
    // --------------------------
    private final class EntryViewHolder extends BaseViewHolder {
        private final ContestEntryItemBinding2 binding;
        private EntryItemViewModel viewModel;

        public EntryViewHolder(ContestEntryItemBinding2 binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        private static final void handleEntryClick(EntryAdapter adapter, ContestEntry entry, View view) {
            Intrinsics.checkNotNullParameter(adapter, "adapter");
            Intrinsics.checkNotNullParameter(entry, "$entry");

            OnEntryClickListener listener = adapter.getListener();
            // With no listener set, the tap is ignored instead of throwing.
            if (listener != null) {
                listener.onEntryClicked(entry);
            }
        }

        @Override
        public void bind(int position) {
            ContestEntry entry = EntryAdapter.this.getEntries().get(position);
            this.viewModel = new EntryItemViewModel(entry);
            this.binding.setItem(this.viewModel);
            // Forces the binding now, so a recycled row does not show the previous entry's name,
            // image or progress.
            this.binding.executePendingBindings();

            this.binding.getRoot().setOnClickListener(view -> handleEntryClick(EntryAdapter.this, entry, view));
        }
    }
}
