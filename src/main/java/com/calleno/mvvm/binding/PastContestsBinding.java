/*
 * Binds a view model's loading flag to the visibility of a progress bar on a screen whose root is
 * a LinearLayout, with a toolbar and a RecyclerView handed on to the parent binding. Changes are
 * recorded as bits in dirtyFlags: a change in the observed ObservableBoolean sets 0x1, setItem
 * sets 0x2, and markDirtyAndRebind sets 0x4. executeBindings later takes and clears those bits
 * under the same lock, and it touches the bar only when one of them is set. The constructor must
 * call markDirtyAndRebind so that the first pass runs.
 */
package com.calleno.mvvm.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calleno.app.R;
import com.calleno.mvvm.base.BaseViewModel;
import com.calleno.mvvm.ui.main.competition.past.PastContestsViewModel;

public class PastContestsBinding extends PastCompetitionBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * The toolbar and the list are found by id and placed in slots 2 and 3 of the array that
     * mapBindings fills. No included layouts are used.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.pastContestsRV, 3);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;

    private long dirtyFlags = -1L;

    public PastContestsBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Four slots: 0 is the root layout, 1 the progress bar, 2 the toolbar and 3 the list. The
        // private constructor casts them by these indices.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private PastContestsBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {

        // The 1 reserves one observer slot, local id 0, which executeBindings registers on the
        // loading state.
        super(bindingComponent, root, 1
                , (ContentLoadingProgressBar) bindings[1]
                , (RecyclerView) bindings[3]
                , (Toolbar) bindings[2]
        );
        // The tags are cleared once the views are held in fields.
        this.progressBar.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        markDirtyAndRebind();
    }

    private boolean onChangeLoadingState(ObservableBoolean loadingState, int fieldId) {
        // Only a change of the whole value (fieldId 0) marks bit 0x1. Any other property id
        // returns false, and no rebind is requested.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLoadingState((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object value) {
        boolean variableSet = true;
        if (20 == variableId) {
            setItem((PastContestsViewModel) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void markDirtyAndRebind() {
        synchronized (this) {
            // highest flag bit forces a full rebind
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }


    public void setItem(@Nullable final PastContestsViewModel item) {
        // The item is stored before its bit is set, so the pass that follows reads this model.
        this.pastViewModel = item;
        synchronized(this) {
            // set dirty flag at index 1
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {

        long dirtyBits;
        synchronized (this) {
            dirtyBits = dirtyFlags;
            dirtyFlags = 0;
        }

        @Nullable ObservableBoolean loadingState = null;
        @Nullable BaseViewModel item = this.pastViewModel;
        int visibility = View.GONE;

        // Any of the three low bits means the visibility is recomputed. With a null item or a null
        // loading state the bar is GONE. For example, setItem(null) sets 0x2, loadingState stays
        // null and safeState is false.
        long subset = dirtyBits & 0x7L;
        if (subset != 0) {
            if (null != item) {
                loadingState = item.getLoadingState();
            }
            // This is called even when loadingState is null, which drops a listener left on an
            // earlier model's field so that only the current one marks bit 0x1.
            updateRegistration(0, loadingState);
            boolean safeState = loadingState != null ? loadingState.get() : false;
            if (subset != 0) {
                dirtyBits |=  safeState ? 0x10L : 0x8L;
            }
            visibility = safeState ? View.VISIBLE : View.GONE;
        }

        // When no bit was set, visibility keeps its GONE default but is not applied, so the bar
        // keeps its current state.
        if ((dirtyBits & 0x7L) != 0) {
            this.progressBar.setVisibility(visibility);
        }
    }
}
