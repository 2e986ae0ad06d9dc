/*
 * Binds an upcoming-contest row to a ContestViewModel: the model's title goes into titleText, its
 * location value is loaded into calendarIcon, and its countdown text goes into dateText. Each of
 * the three fields is observed in its own local slot, and each slot owns one dirty bit.
 * setContestViewModel and invalidateAll set shared bits that cover every view. executeBindings
 * updates only the views whose masks match the pending bits.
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
import com.calleno.mvvm.ui.main.home.ContestViewModel;
import com.calleno.mvvm.utils.ImageLoader;

public class UpcomingContestItemBindingImpl extends UpcomingContestItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ImageView calendarIcon;
    private final ConstraintLayout rootLayout;
    /**
     * Bits: 0x1 title, 0x2 location, 0x4 countdown, 0x8 view model replaced, 0x10 full rebind.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 4 and 5 are only exposed through base class fields and receive no values here.
        sViewsWithIds.put(R.id.coverCV, 4);
        sViewsWithIds.put(R.id.contest_iv_calendarIcon, 5);
    }

    public UpcomingContestItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 6 views are mapped: the root at 0, calendarIcon at 1, titleText at 2, dateText at 3, and
        // the two id-only views at 4 and 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private UpcomingContestItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots, matching registrations 0 to 2.
        super(bindingComponent, root, 3
                , (ImageView) bindings[5]
                , (TextView) bindings[2]
                , (CardView) bindings[4]
                , (TextView) bindings[3]
        );
        // Overwritten straight away by invalidateAll, which leaves only 0x10.
        this.mDirtyFlags = -1L;
        this.titleText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.calendarIcon = (ImageView) bindings[1];
        this.calendarIcon.setTag(null);
        this.dateText.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    private boolean onChangeTitle(ObservableField<String> Title, int fieldId) {
        boolean bindingChange = false;
        // Only a whole-field change (fieldId 0) marks the row dirty.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            bindingChange = true;
        }
        return bindingChange;
    }
    private boolean onChangeLocation(ObservableField<String> Location, int fieldId) {
        boolean bindingChange = false;
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            bindingChange = true;
        }
        return bindingChange;
    }
    private boolean onChangeCountdown(ObservableField<String> Countdown, int fieldId) {
        boolean bindingChange = false;
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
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
        // The slot picks the bit. For example, a countdown tick arrives as slot 2 and sets 0x4,
        // and only the dateText branch (mask 0x1c) runs.
        switch (localFieldId) {
            case 0 :
                translate = onChangeTitle((ObservableField<String>) object, fieldId);
                break;
            case 1 :
                translate = onChangeLocation((ObservableField<String>) object, fieldId);
                break;
            case 2 :
                translate = onChangeCountdown((ObservableField<String>) object, fieldId);
                break;
        }
        return translate;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 25 is the variable id for the contest view model; any other id returns false.
        if (25 == variableId) {
            setContestViewModel((ContestViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setContestViewModel(ContestViewModel contestViewModel) {
        this.contestViewModel = contestViewModel;
        synchronized (this) {
            // 0x8 is part of all three masks, so a new view model refreshes every view.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x10 drops other pending bits, but 0x10 is in every mask, so all views are
            // still refreshed.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copies and clears the flags under the lock, so updates that come in during the pass
            // are kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String countdowngetValue = null;
        ObservableField<String> Countdown = null;
        String titlegetValue = null;
        ContestViewModel contestViewModel = this.contestViewModel;
        String locationgetValue = null;
        ObservableField<String> Title = null;
        ObservableField<String> Location = null;

        // 0x1f is the union of every bit, so a pass with no pending bits does no work.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                if (contestViewModel != null) {
                    Title = contestViewModel.title;
                }
                // Moves slot 0's listener to the current model's title, or leaves the slot
                // unobserved when the model is null.
                updateRegistration(0, Title);
                if (Title != null) {
                    titlegetValue = Title.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (contestViewModel != null) {
                    Location = contestViewModel.location;
                }
                updateRegistration(1, Location);
                if (Location != null) {
                    locationgetValue = Location.get();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (contestViewModel != null) {
                    Countdown = contestViewModel.countdown;
                }
                updateRegistration(2, Countdown);
                if (Countdown != null) {
                    countdowngetValue = Countdown.get();
                }
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, titlegetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // The location string is handed to ImageLoader as the source for calendarIcon; with no
            // model it is null.
            ImageLoader.loadImage(this.calendarIcon, locationgetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // A null model or field leaves dateText set to null.
            TextViewBindingAdapter.setText(this.dateText, countdowngetValue);
        }
    }
}
