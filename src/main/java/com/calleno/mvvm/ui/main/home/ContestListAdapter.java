/*
 * Shows contests in a RecyclerView with the ongoing-contest item layout and routes taps on four
 * views of each row to an OnContestActionListener. The adapter holds the contest list and the
 * listener. bind looks up the contest by position, wraps it in a new ContestItemViewModel for data
 * binding, and wires click handlers that capture that contest. Taps on the card, cover image and
 * name all call onContestClicked, while a tap on the status text calls onContestActionClicked.
 * Unlike ContestAdapter, every handler here checks for null and ignores the tap when no listener
 * is set.
 */
package com.calleno.mvvm.ui.main.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calleno.mvvm.base.BaseViewHolder;
import com.calleno.mvvm.binding.ContestOngoingItemBinding;
import com.calleno.mvvm.data.model.contest.Contest;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for contest items; the card, cover and name open the contest,
 * the status text triggers the separate action.
 */
public final class ContestListAdapter extends RecyclerView.Adapter<ContestListAdapter.ContestListViewHolder> {
    /**
     * Two callbacks, so a row can tell opening a contest apart from the separate status action.
     */
    public interface OnContestActionListener {
        void onContestClicked(Contest contest);
        void onContestActionClicked(Contest contest);
    }

    /**
     * Empty by default; getItemCount reads its size, so nothing is shown until setContests is
     * called.
     */
    private List<Contest> contests = new ArrayList<>();

    private OnContestActionListener listener;

    public final OnContestActionListener getListener() {
        return this.listener;
    }

    public final List<Contest> getContests() {
        return this.contests;
    }

    @Override
    public void onBindViewHolder(ContestListViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.bind(position);
    }

    @Override
    public ContestListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ContestOngoingItemBinding binding = ContestOngoingItemBinding.inflate(LayoutInflater.from(parent.getContext()));
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.from(parent.context))");
        return new ContestListViewHolder(binding);
    }

    public final void setListener(OnContestActionListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the caller's list by reference without notifying. The caller has to notify the
     * adapter for the RecyclerView to redraw, and later edits to the same list appear on the next
     * bind.
     */
    public final void setContests(List<Contest> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.contests = list;
    }

    @Override
    public int getItemCount() {
        return this.contests.size();
    }

    // -------------------------
    // ViewHolder
    // -------------------------
    public final class ContestListViewHolder extends BaseViewHolder {
        private final ContestOngoingItemBinding binding;
        private ContestItemViewModel viewModel;

        public ContestListViewHolder(ContestOngoingItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        /**
         * Fired by the card; when no listener is set the tap does nothing.
         */
        private static final void handleContainerClick(ContestListAdapter adapter, Contest contest, View view) {
            Intrinsics.checkNotNullParameter(adapter, "adapter");
            Intrinsics.checkNotNullParameter(contest, "$contest");

            OnContestActionListener listener = adapter.getListener();
            if (listener != null) {
                listener.onContestClicked(contest);
            }
        }

        /**
         * Same effect as a card tap, kept as its own handler for the cover image.
         */
        private static final void handleCoverClick(ContestListAdapter adapter, Contest contest, View view) {
            Intrinsics.checkNotNullParameter(adapter, "adapter");
            Intrinsics.checkNotNullParameter(contest, "$contest");

            OnContestActionListener listener = adapter.getListener();
            if (listener != null) {
                listener.onContestClicked(contest);
            }
        }

        /**
         * Same effect as a card tap, for the name text.
         */
        private static final void handleNameClick(ContestListAdapter adapter, Contest contest, View view) {
            Intrinsics.checkNotNullParameter(adapter, "adapter");
            Intrinsics.checkNotNullParameter(contest, "$contest");

            OnContestActionListener listener = adapter.getListener();
            if (listener != null) {
                listener.onContestClicked(contest);
            }
        }

        /**
         * The only handler that calls onContestActionClicked, so the status text is the single
         * route to the separate action.
         */
        private static final void handleStatusClick(ContestListAdapter adapter, Contest contest, View view) {
            Intrinsics.checkNotNullParameter(adapter, "adapter");
            Intrinsics.checkNotNullParameter(contest, "$contest");

            OnContestActionListener listener = adapter.getListener();
            if (listener != null) {
                listener.onContestActionClicked(contest);
            }
        }

        @Override
        public void bind(int position) {
            Contest contest = ContestListAdapter.this.getContests().get(position);
            this.viewModel = new ContestItemViewModel(contest);
            this.binding.setItem(this.viewModel);
            // Binds immediately, so the reused row's fields match this contest before the click
            // handlers below are set.
            this.binding.executePendingBindings();

            // Each view gets its own listener. Each lambda captures this bind's contest, and
            // rebinding replaces all four.
            this.binding.containerCard.setOnClickListener(view -> handleContainerClick(ContestListAdapter.this, contest, view));
            this.binding.coverImage.setOnClickListener(view -> handleCoverClick(ContestListAdapter.this, contest, view));
            this.binding.nameText.setOnClickListener(view -> handleNameClick(ContestListAdapter.this, contest, view));
            this.binding.statusText.setOnClickListener(view -> handleStatusClick(ContestListAdapter.this, contest, view));
        }
    }
}
