/*
 * Shows a list of Contest objects in a RecyclerView using the upcoming-contest item layout, and
 * reports a tap on a row to one OnContestClickListener. The adapter owns the list and the
 * listener. Each view holder reads its contest from that list by position in bind, wraps it in a
 * new ContestViewModel for data binding, and attaches a click handler that captures that contest.
 * setListener must be called before any row is tapped, because the click handler requires a
 * listener.
 */
package com.calleno.mvvm.ui.main.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calleno.mvvm.base.BaseViewHolder;
import com.calleno.mvvm.binding.UpcomingContestItemBinding;
import com.calleno.mvvm.data.model.contest.Contest;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for a list of contests; a click on an item is passed to the listener.
 */
public final class ContestAdapter extends RecyclerView.Adapter<ContestAdapter.ContestViewHolder> {
    public interface OnContestClickListener {
        void onContestClicked(Contest contest);
    }

    private OnContestClickListener listener;

    /**
     * Starts empty, so getItemCount returns 0 until setContests is called.
     */
    private List<Contest> contests = new ArrayList<>();

    public final OnContestClickListener getListener() {
        return this.listener;
    }

    public final List<Contest> getContests() {
        return this.contests;
    }

    @Override
    public void onBindViewHolder(ContestViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.bind(position);
    }

    @Override
    public ContestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        UpcomingContestItemBinding binding = UpcomingContestItemBinding.inflate(LayoutInflater.from(parent.getContext()));
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.from(parent.context))");
        return new ContestViewHolder(binding);
    }

    public final void setListener(OnContestClickListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the given list by reference and sends no change notification, so the RecyclerView only
     * shows the new list after the caller notifies the adapter.
     */
    public final void setContests(List<Contest> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.contests = list;
    }

    @Override
    public int getItemCount() {
        return this.contests.size();
    }

    // ---------------------------
    // ViewHolder for items
    // ---------------------------
    public final class ContestViewHolder extends BaseViewHolder {
        private final UpcomingContestItemBinding binding;
        /**
         * Replaced on every bind, so a recycled holder shows the contest at its latest position.
         */
        private ContestViewModel viewModel;

        public ContestViewHolder(UpcomingContestItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        private static final void handleContestClick(ContestAdapter adapter, Contest contest, View view) {
            Intrinsics.checkNotNullParameter(adapter, "adapter");
            Intrinsics.checkNotNullParameter(contest, "$contest");
            OnContestClickListener listener = adapter.getListener();
            // Throws if no listener has been set, so a tap before setListener fails instead of
            // being ignored.
            Intrinsics.checkNotNull(listener);
            listener.onContestClicked(contest);
        }

        @Override
        public void bind(int position) {
            Contest contest = ContestAdapter.this.getContests().get(position);
            this.viewModel = new ContestViewModel(contest);
            this.binding.setContestViewModel(this.viewModel);
            // Applies the new view model at once instead of on the next frame, so a recycled row
            // does not briefly show the previous contest.
            this.binding.executePendingBindings();

            // The lambda captures this bind's contest, and setting it again on rebind replaces the
            // handler left by an earlier position.
            this.binding.getRoot().setOnClickListener(view -> handleContestClick(ContestAdapter.this, contest, view));
        }
    }
}
