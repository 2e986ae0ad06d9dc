/*
 * Keeps a contest entry list item's views in step with an EntryItemViewModel whose five observable
 * fields supply a like count, score, contest name, display name and image URL. setItem and each
 * field change set a bit in dirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits, re-reads and re-registers only the fields whose bits are set, and writes the
 * results to four text views and the thumbnail image. Two of the text views are filled through
 * format strings. The constructor must end with markAllDirty so that the first pass fills every
 * view.
 */
package com.calleno.mvvm.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.calleno.app.R;
import com.calleno.mvvm.ui.main.home.EntryItemViewModel;
import com.calleno.mvvm.utils.ImageLoader;

public class ContestEntryItemBindingImpl extends ContestEntryItemBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that have no bound value to slots 6 and 7 of the bindings array, after
     * the bound views in slots 0 to 5.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Views that carry an id but no bound expression
    static {
        sViewsWithIds.put(R.id.profileImageCV, 6);
        sViewsWithIds.put(R.id.bookmarkIV, 7);
    }

    /**
     * The root layout (slot 0) and the thumbnail (slot 1) are held here; the other bound views are
     * superclass fields.
     */
    private final ConstraintLayout rootLayout;
    private final ImageView thumbnailImage;

    /**
     * Bits: 0x1 like count, 0x2 score, 0x4 contest name, 0x8 display name, 0x10 image URL, 0x20
     * item replaced, 0x40 full refresh. It starts with every bit set, and the constructor's
     * markAllDirty replaces that with 0x40 alone.
     */
    private long dirtyFlags = -1L;

    public ContestEntryItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an array of 8 slots from the view tree, using the view tags and the id
        // map above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ContestEntryItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 matches the local field ids 0 to 4 handled in onFieldChange. The casts pass slots
        // 5, 7, 3, 2, 4 and 6 in the order the superclass constructor expects.
        super(bindingComponent, root, 5,
                (TextView) bindings[5],
                (ImageView) bindings[7],
                (TextView) bindings[3],
                (TextView) bindings[2],
                (TextView) bindings[4],
                (CardView) bindings[6]);

        // mapBindings found these views by their tags, so each tag is reset to null once the view
        // is held.
        scoreText.setTag(null);
        titleText.setTag(null);
        subtitleText.setTag(null);
        likeCountText.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        thumbnailImage = (ImageView) bindings[1];
        thumbnailImage.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Runs last so that every view field is assigned before the first rebind is requested.
        markAllDirty();
    }

    /**
     * Only index 0 sets the contest name bit. Any other index returns false and leaves dirtyFlags
     * unchanged, as in the four handlers below.
     */
    private boolean onChangeContestName(ObservableField<String> observable, int index) {
        if (index != 0) {
            return false;
        }
        // The lock pairs with the snapshot in executeBindings, so a bit set during a pass is not
        // lost when the flags are cleared.
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        return true;
    }

    private boolean onChangeLikeCount(ObservableField<Integer> observable, int index) {
        if (index != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        return true;
    }

    private boolean onChangeScore(ObservableField<Integer> observable, int index) {
        if (index != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        return true;
    }

    private boolean onChangeAvatarUrl(ObservableField<String> observable, int index) {
        if (index != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        return true;
    }

    private boolean onChangeDisplayName(ObservableField<String> observable, int index) {
        if (index != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        // A nonzero value means some view may still show stale data, which includes the time
        // before the first pass.
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int index) {
        // Each case number is the id given to updateRegistration for that field in
        // executeBindings, so the two must change together. Unknown ids are ignored.
        switch (localFieldId) {
            case 0:
                return onChangeLikeCount((ObservableField<Integer>) object, index);
            case 1:
                return onChangeScore((ObservableField<Integer>) object, index);
            case 2:
                return onChangeContestName((ObservableField<String>) object, index);
            case 3:
                return onChangeDisplayName((ObservableField<String>) object, index);
            case 4:
                return onChangeAvatarUrl((ObservableField<String>) object, index);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean handled = true;
        // Only variable id 3 is taken as the item. For any other id this binding returns false and
        // changes nothing.
        if (3 != variableId) {
            handled = false;
        } else {
            setItem((EntryItemViewModel) value);
        }
        return handled;
    }

    @Override
    public void setItem(EntryItemViewModel newItem) {
        // The field is set before the flag, so a pass triggered by the flag reads the new item.
        this.contestEntry = newItem;
        synchronized (this) {
            // 0x20 is in all five masks used by executeBindings, so replacing the item refreshes
            // every view and re-registers every field.
            dirtyFlags |= 0x20L;
        }
        // Tells observers that variable 3 changed, then schedules executeBindings.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void markAllDirty() {
        synchronized (this) {
            // The value is assigned rather than OR-ed. 0x40 is also in every mask, so this bit
            // alone forces a full pass.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long currentFlags;
        // The flags are copied and cleared under the lock. A change that arrives while the views
        // are being written sets new bits and causes another pass.
        synchronized (this) {
            currentFlags = dirtyFlags;
            dirtyFlags = 0L;
        }
        EntryItemViewModel viewModel = this.contestEntry;

        String likeLabel = null;
        String scoreLabel = null;
        String titleText = null;
        String subtitleText = null;
        String avatarUrl = null;

        // 0x7F covers all seven bits; when none is set, no field is read or registered.
        if ((currentFlags & 0x7FL) != 0L) {
            // 0x61 is the like count bit plus the item and full refresh bits. For example, a score
            // change sets only 0x2 (0x2 & 0x61 = 0), so this block is skipped.
            if ((currentFlags & 0x61L) != 0L) {
                ObservableField<Integer> likeCount = viewModel != null ? viewModel.getPosition() : null;
                // Points local field 0 at the item's current observable so that later changes
                // reach onChangeLikeCount. With a null item, null is registered.
                updateRegistration(0, likeCount);
                Integer value = likeCount != null ? likeCount.get() : null;
                // A null item or field passes null as the format argument of the likes string.
                likeLabel = this.likeCountText.getResources().getString(R.string.entry_likes, value);
            }
            if ((currentFlags & 0x62L) != 0L) {
                ObservableField<Integer> score = viewModel != null ? viewModel.getProgressPercent() : null;
                updateRegistration(1, score);
                Integer value = score != null ? score.get() : null;
                scoreLabel = this.scoreText.getResources().getString(R.string.entry_score, value);
            }
            if ((currentFlags & 0x64L) != 0L) {
                ObservableField<String> title = viewModel != null ? viewModel.getContestName() : null;
                updateRegistration(2, title);
                // A missing field leaves titleText null, and that null is still written to the
                // view below.
                if (title != null) {
                    titleText = title.get();
                }
            }
            if ((currentFlags & 0x68L) != 0L) {
                ObservableField<String> subtitle = viewModel != null ? viewModel.getDisplayName() : null;
                updateRegistration(3, subtitle);
                if (subtitle != null) {
                    subtitleText = subtitle.get();
                }
            }
            if ((currentFlags & 0x70L) != 0L) {
                ObservableField<String> imageUrl = viewModel != null ? viewModel.getImage() : null;
                updateRegistration(4, imageUrl);
                if (imageUrl != null) {
                    avatarUrl = imageUrl.get();
                }
            }
        }

        // Each view is written under the same mask that computed its value, so a view is only
        // touched when its value was recomputed in this pass.
        if ((currentFlags & 0x62L) != 0L) {
            TextViewBindingAdapter.setText(this.scoreText, scoreLabel);
        }
        if ((currentFlags & 0x64L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, titleText);
        }
        if ((currentFlags & 0x68L) != 0L) {
            TextViewBindingAdapter.setText(this.subtitleText, subtitleText);
        }
        if ((currentFlags & 0x61L) != 0L) {
            TextViewBindingAdapter.setText(this.likeCountText, likeLabel);
        }
        if ((currentFlags & 0x70L) != 0L) {
            // avatarUrl is passed exactly as read, which is null when the item or its field is
            // missing.
            ImageLoader.loadImage(this.thumbnailImage, avatarUrl);
        }
    }
}
