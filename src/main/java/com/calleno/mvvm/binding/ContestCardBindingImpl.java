/*
 * Binds one contest card row to a ContestItemViewModel: the item's title goes to nameText, its
 * description is loaded into coverIcon, its entry count is formatted into statusText, and its
 * isLocked flag shows or hides the divider and singIcon. Each observable field of the item is
 * registered in one local slot, and a change in a slot sets one bit in mDirtyFlags.
 * executeBindings then reads the item and refreshes only the views whose bits are set. setItem,
 * invalidateAll and the field callbacks all feed the same bit set under the same lock.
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
import com.calleno.mvvm.ui.main.home.ContestItemViewModel;
import com.calleno.mvvm.utils.ImageLoader;

public class ContestCardBindingImpl extends ContestOngoingItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ImageView coverIcon;
    private final View divider;
    private final ImageView singIcon;
    private final ConstraintLayout rootLayout;
    /**
     * Pending-update bits: 0x1 entryCount, 0x2 title, 0x4 description, 0x8 isLocked, 0x10 item
     * replaced, 0x20 full rebind; every per-view mask also includes 0x10 and 0x20, so a new item
     * or invalidateAll refreshes all views.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        // Ids 6 and 7 only make those views reachable through the base class fields; no expression
        // writes to them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.coverCV, 6);
        sViewsWithIds.put(R.id.singIconTV, 7);
    }

    public ContestCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 8 is the size of the view array; index 0 is the root and indexes 1 to 7 match the
        // slots used in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ContestCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable slots, matching the registrations 0 to 3 made in
        // executeBindings.
        super(bindingComponent, root, 4
                , (TextView) bindings[4]
                , (CardView) bindings[6]
                , (TextView) bindings[5]
                , (ImageView) bindings[7]
        );
        // The all-ones value is replaced at once by invalidateAll, which leaves only the
        // full-rebind bit.
        this.mDirtyFlags = -1L;
        // Clears the tag that mapBindings used to find the view, so the view no longer carries
        // that marker.
        this.nameText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.coverIcon = (ImageView) bindings[1];
        this.coverIcon.setTag(null);
        this.divider = (View) bindings[2];
        this.divider.setTag(null);
        this.singIcon = (ImageView) bindings[3];
        this.singIcon.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    private boolean onChangeSubtitle(ObservableField<String> Subtitle, int fieldId) {
        boolean bindingChange = false;
        // Only fieldId 0 (the whole field changed) marks the card dirty; any other id returns
        // false and schedules nothing.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            bindingChange = true;
        }
        return bindingChange;
    }
    private boolean onChangeTitle(ObservableField<String> Title, int fieldId) {
        boolean bindingChange = false;
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            bindingChange = true;
        }
        return bindingChange;
    }
    private boolean onChangeLocked(ObservableField<Boolean> Locked, int fieldId) {
        boolean bindingChange = false;
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            bindingChange = true;
        }
        return bindingChange;
    }
    private boolean onChangeParticipantCount(ObservableField<Integer> ParticipantCount, int fieldId) {
        boolean bindingChange = false;
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            bindingChange = true;
        }
        return bindingChange;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean translate = false;
        // The slot number picks the bit. For example, a change to item.entryCount arrives as slot
        // 0 and sets 0x1, so only the statusText branch (mask 0x31) runs on the next pass.
        switch (localFieldId) {
            case 0 :
                translate = onChangeParticipantCount((ObservableField<Integer>) object, fieldId);
                break;
            case 1 :
                translate = onChangeTitle((ObservableField<String>) object, fieldId);
                break;
            case 2 :
                translate = onChangeSubtitle((ObservableField<String>) object, fieldId);
                break;
            case 3 :
                translate = onChangeLocked((ObservableField<Boolean>) object, fieldId);
                break;
        }
        return translate;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 18 is the variable id for item; any other id returns false so the caller knows it was
        // not taken.
        if (18 == variableId) {
            setItem((ContestItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(ContestItemViewModel item) {
        this.item = item;
        synchronized (this) {
            // Sets 0x10 under the lock before notifying, so the rebind that follows sees every
            // field of the new item as dirty.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, but 0x20 is part of every mask, so no pending update is
            // lost.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes a copy and clears the flags under the lock, so a change that arrives while
            // views are updated sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String stringGetResourcesGetStringParticipantCount = null;
        String subtitlegetValue = null;
        String titlegetValue = null;
        boolean completedBoolean = false;
        ObservableField<Integer> ParticipantCount = null;
        ObservableField<String> Subtitle = null;
        ContestItemViewModel item = this.item;
        ObservableField<String> Title = null;
        int completedBooleanVISIBLEViewGONE = 0;
        ObservableField<Boolean> Completed = null;

        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                if (item != null) {
                    ParticipantCount = item.entryCount;
                }
                // Moves slot 0's listener to the current item's field; with a null item the slot
                // is left unobserved.
                updateRegistration(0, ParticipantCount);
                Integer ParticipantCountgetValue = null;

                if (ParticipantCount != null) {
                    ParticipantCountgetValue = ParticipantCount.get();
                }
                // Formats the count even when it is null, so statusText is still set when there is
                // no item.
                stringGetResourcesGetStringParticipantCount = this.statusText.getResources().getString(R.string.participant_count, ParticipantCountgetValue);
            }
            if ((dirtyFlags & 0x32L) != 0) {
                if (item != null) {
                    Subtitle = item.title;
                }
                updateRegistration(1, Subtitle);
                if (Subtitle != null) {
                    subtitlegetValue = Subtitle.get();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                if (item != null) {
                    Title = item.description;
                }
                updateRegistration(2, Title);
                if (Title != null) {
                    titlegetValue = Title.get();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                if (item != null) {
                    Completed = item.isLocked;
                }
                updateRegistration(3, Completed);
                if (Completed != null) {
                    // safeUnbox turns a null Boolean into false, so a missing item or value hides
                    // both views.
                    completedBoolean = ViewDataBinding.safeUnbox(Completed.get());
                }
                if ((dirtyFlags & 0x38L) != 0) {
                    if (completedBoolean) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
                completedBooleanVISIBLEViewGONE = completedBoolean ? View.VISIBLE : View.GONE;
            }
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, subtitlegetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // The description value is passed to ImageLoader as the source for coverIcon.
            ImageLoader.loadImage(this.coverIcon, titlegetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            this.divider.setVisibility(completedBooleanVISIBLEViewGONE);
            this.singIcon.setVisibility(completedBooleanVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.statusText, stringGetResourcesGetStringParticipantCount);
        }
    }
}
