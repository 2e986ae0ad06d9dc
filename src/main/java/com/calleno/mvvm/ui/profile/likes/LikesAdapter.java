/*
 * Lists the liked contest entries in a RecyclerView, binding each row to a LikeItemViewModel whose
 * play and like clicks come back to that row's holder. The holder flips an entry's pending flag to
 * start or stop it, keeps playingPosition on the one playing row, and then tells the
 * EntryActionListener. An unlike removes the row here first and only then reaches the listener.
 * setEntries swaps the list and forgets the playing row without notifying, so the caller must
 * redraw.
 */
package com.calleno.mvvm.ui.profile.likes;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calleno.mvvm.base.BaseViewHolder;
import com.calleno.mvvm.binding.ItemLikesEntryBinding;
import com.calleno.mvvm.data.model.contest.ContestEntry;

import java.util.ArrayList;
import java.util.List;

// The liked entries; one plays at a time (kept in the entry's pending flag, as on the leaderboard).
public final class LikesAdapter extends RecyclerView.Adapter<LikesAdapter.LikeViewHolder> {
    private List<ContestEntry> entries = new ArrayList<>();
    private final EntryActionListener listener;
    /**
     * -1 when nothing plays; otherwise the index in entries of the one entry whose pending flag is
     * set.
     */
    private int playingPosition = -1;

    public interface EntryActionListener {
        // the entry's pending flag says whether it plays now
        void onPlayToggled(ContestEntry contestEntry);

        // the entry was unliked (and taken off the list)
        void onUnliked(ContestEntry contestEntry);
    }

    public LikesAdapter(EntryActionListener entryActionListener) {
        this.listener = entryActionListener;
    }

    public final void setEntries(List<ContestEntry> list) {
        this.entries = list;
        this.playingPosition = -1;
    }

    @Override
    public LikeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LikeViewHolder(ItemLikesEntryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(LikeViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return this.entries.size();
    }

    public final class LikeViewHolder extends BaseViewHolder implements LikeItemViewModel.LikeClickListener {
        private final ItemLikesEntryBinding binding;

        public LikeViewHolder(ItemLikesEntryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(int position) {
            // Each bind builds a fresh item view model with this holder as its listener, so clicks
            // act on whatever position the holder holds at click time.
            this.binding.setViewModel(new LikeItemViewModel(entries.get(position), this));
            this.binding.executePendingBindings();
        }

        @Override
        public void onPlayClick(ContestEntry entry) {
            // Starting an entry first stops the one already playing. For example, row 2 plays and
            // row 5 is tapped: row 2's flag is cleared and redrawn, then row 5 starts and
            // playingPosition becomes 5. Tapping the playing row itself skips this and only stops
            // it.
            if (!entry.isPending() && playingPosition > -1) {
                entries.get(playingPosition).setPending(false);
                notifyItemChanged(playingPosition);
            }
            entry.setPending(!entry.isPending());
            playingPosition = entry.isPending() ? getAdapterPosition() : -1;
            notifyItemChanged(getAdapterPosition());
            listener.onPlayToggled(entry);
        }

        // an unliked entry leaves the list of likes, stopped first if it plays
        @Override
        public void onLikeClick(ContestEntry entry) {
            if (entry.isPending()) {
                onPlayClick(entry);
            }
            int position = getAdapterPosition();
            entries.remove(position);
            // Rows after the removed one move up by one, so a playing index above it follows them:
            // with 4 playing and row 2 removed, it becomes 3. The removed row can't be the playing
            // one, since it was stopped above, which set -1.
            playingPosition -= playingPosition > position ? 1 : 0;
            notifyItemRemoved(position);
            listener.onUnliked(entry);
        }
    }
}
