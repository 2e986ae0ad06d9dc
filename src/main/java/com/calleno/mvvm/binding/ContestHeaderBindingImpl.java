/*
 * Binds a contest header card to a ContestItemViewModel, showing a participant count, a lock
 * indicator, the status and title text, and a cover image loaded from the description field. Each
 * of the five observable fields, and the item itself, owns a bit in dirtyFlags. setItem or a field
 * change sets its bit and schedules a rebind. executeBindings then takes the bits, re-reads and
 * re-registers only the matching fields, and applies them. The lock flag drives the visibility of
 * two views at once.
 */
package com.calleno.mvvm.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.calleno.app.R;
import com.calleno.mvvm.ui.main.home.ContestItemViewModel;
import com.calleno.mvvm.utils.ImageLoader;

public class ContestHeaderBindingImpl extends ItemContestCompetitionsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 7 to 12 hold views with ids but no bound value; slots 0 to 6 hold the bound views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Views that carry an id but no bound expression
    static {
        sViewsWithIds.put(R.id.coverCV, 7);
        sViewsWithIds.put(R.id.singNowBt, 8);
        sViewsWithIds.put(R.id.singIconTV, 9);
        sViewsWithIds.put(R.id.singNowButtonLabelTV, 10);
        sViewsWithIds.put(R.id.shareContestBt, 11);
        sViewsWithIds.put(R.id.viewLeaderboardBt, 12);
    }

    /**
     * Four views in slots 0 to 3 are held only here; the other bound views are superclass fields.
     */
    private final CardView rootCard;
    private final ImageView coverImage;
    private final View divider;
    private final ImageView coverIcon;

    /**
     * Bits: 0x1 participant count, 0x2 locked, 0x4 title, 0x8 description, 0x10 status, 0x20 item
     * replaced, 0x40 full refresh. The starting value, with all bits set, is replaced by 0x40 in
     * the constructor.
     */
    private long dirtyFlags = -1L;

    public ContestHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 13 slots are the seven bound views plus the six id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ContestHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of local field ids, 0 to 4, handled in onFieldChange.
        super(bindingComponent, root, 5,
            (TextView) bindings[5],
            (TextView) bindings[4],
            (CardView) bindings[7],
            (TextView) bindings[6],
            (ImageButton) bindings[11],
            (ImageView) bindings[9],
            (ImageButton) bindings[8],
            (TextView) bindings[10],
            (Button) bindings[12]);

        // The tags were needed only so that mapBindings could find these views, and they are reset
        // now that each view is held.
        titleText.setTag(null);
        subtitleText.setTag(null);
        rootCard = (CardView) bindings[0];
        rootCard.setTag(null);
        coverImage = (ImageView) bindings[1];
        coverImage.setTag(null);
        divider = (View) bindings[2];
        divider.setTag(null);
        coverIcon = (ImageView) bindings[3];
        coverIcon.setTag(null);
        countText.setTag(null);
        setRootTag(root);
        // Called after every view is assigned, so the first pass can reach all of them.
        markAllDirty();
    }

    /**
     * Like every handler here, this acts only on index 0 and returns false otherwise, so any other
     * change is not counted.
     */
    private boolean onChangeSubtitle(ObservableField<String> observable, int index) {
        if (index != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        return true;
    }

    private boolean onChangeHeaderText(ObservableField<String> observable, int index) {
        if (index != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        return true;
    }

    private boolean onChangeLocked(ObservableField<Boolean> observable, int index) {
        if (index != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        return true;
    }

    private boolean onChangeParticipantCount(ObservableField<Integer> observable, int index) {
        if (index != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        return true;
    }

    private boolean onChangeStatus(ObservableField<String> observable, int index) {
        if (index != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int index) {
        // Case numbers match the ids passed to updateRegistration in executeBindings: 0 count, 1
        // locked, 2 title, 3 description, 4 status.
        switch (localFieldId) {
            case 0:
                return onChangeParticipantCount((ObservableField<Integer>) object, index);
            case 1:
                return onChangeLocked((ObservableField<Boolean>) object, index);
            case 2:
                return onChangeHeaderText((ObservableField<String>) object, index);
            case 3:
                return onChangeSubtitle((ObservableField<String>) object, index);
            case 4:
                return onChangeStatus((ObservableField<String>) object, index);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean handled = true;
        // Only variable id 18 sets the item; any other id returns false.
        if (18 != variableId) {
            handled = false;
        } else {
            setItem((ContestItemViewModel) value);
        }
        return handled;
    }

    @Override
    public void setItem(ContestItemViewModel newItem) {
        this.item = newItem;
        synchronized (this) {
            // 0x20 is part of every mask in executeBindings, so a new item refreshes and
            // re-registers all five fields.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    public void markAllDirty() {
        synchronized (this) {
            // Plain assignment, not OR: 0x40 alone already matches every mask.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long currentFlags;
        synchronized (this) {
            // The flags are taken and cleared in one locked step, so a bit set while the views are
            // being updated triggers a later pass instead of being lost.
            currentFlags = dirtyFlags;
            dirtyFlags = 0L;
        }
        ContestItemViewModel currentItem = item;

        String titleValue = null;
        // Starts at 0, the value of View.VISIBLE, but it is applied only under 0x62, the same mask
        // that recomputes it.
        int iconVisibility = 0;
        String joinLabel = null;
        String descriptionValue = null;
        String statusValue = null;

        if ((currentFlags & 0x7fL) != 0L) {
            if ((currentFlags & 0x61L) != 0L) {
                // entryCount is read as a field rather than through a getter. A null item gives a
                // null field and a null count.
                ObservableField<Integer> participantCount = currentItem != null ? currentItem.entryCount : null;
                updateRegistration(0, participantCount);
                Integer count = participantCount != null ? participantCount.get() : null;
                // A null count is passed as the format argument of the participant string.
                joinLabel = countText.getResources().getString(R.string.participant_count, count);
            }
            if ((currentFlags & 0x62L) != 0L) {
                // 0x62 is the locked bit plus the item and full refresh bits, so a title change on
                // its own (0x4) skips this block.
                ObservableField<Boolean> locked = currentItem != null ? currentItem.isLocked : null;
                updateRegistration(1, locked);
                // safeUnbox turns a null item, field or value into false, so the lock views are
                // hidden by default.
                boolean isLocked = ViewDataBinding.safeUnbox(locked != null ? locked.get() : null);
                if ((currentFlags & 0x62L) != 0L) {
                    currentFlags |= isLocked ? 0x100L : 0x80L;
                }
                // Locked true shows both views; false uses GONE, so the hidden views take up no
                // layout space.
                iconVisibility = isLocked ? View.VISIBLE : View.GONE;
            }
            if ((currentFlags & 0x64L) != 0L) {
                ObservableField<String> headerTitle = currentItem != null ? currentItem.title : null;
                updateRegistration(2, headerTitle);
                if (headerTitle != null) {
                    titleValue = headerTitle.get();
                }
            }
            if ((currentFlags & 0x68L) != 0L) {
                ObservableField<String> description = currentItem != null ? currentItem.description : null;
                updateRegistration(3, description);
                if (description != null) {
                    descriptionValue = description.get();
                }
            }
            if ((currentFlags & 0x70L) != 0L) {
                // Status comes from a getter, unlike the other four fields.
                ObservableField<String> status = currentItem != null ? currentItem.getStatus() : null;
                updateRegistration(4, status);
                if (status != null) {
                    statusValue = status.get();
                }
            }
        }

        // The status string is what the titleText view shows.
        if ((currentFlags & 0x70L) != 0L) {
            TextViewBindingAdapter.setText(titleText, statusValue);
        }
        if ((currentFlags & 0x64L) != 0L) {
            // The item's title goes into subtitleText.
            TextViewBindingAdapter.setText(subtitleText, titleValue);
        }
        if ((currentFlags & 0x68L) != 0L) {
            // The description string is the URL handed to ImageLoader for the cover, and it is
            // passed as read, including null.
            ImageLoader.loadImage(coverImage, descriptionValue);
        }
        if ((currentFlags & 0x62L) != 0L) {
            // divider and coverIcon share one visibility value, so they appear and disappear
            // together.
            divider.setVisibility(iconVisibility);
            coverIcon.setVisibility(iconVisibility);
        }
        if ((currentFlags & 0x61L) != 0L) {
            TextViewBindingAdapter.setText(countText, joinLabel);
        }
    }
}
