/*
 * Binds the competitions screen layout to a CompetitionViewModel and routes the action button's
 * clicks to it. The public constructor maps the inflated view tree into a ten-slot array using the
 * id table below, then the private constructor hands those slots to the base class by index. The
 * dirtyFlags bits drive rebinding: bit 0x2 means a full rebind and bit 0x1 means the view model
 * changed. executeBindings takes and clears the flags, and on a full rebind attaches the click
 * listener. A click then reaches handleClick, which calls openPastContests on whatever view model
 * is set at that moment.
 */
package com.calleno.mvvm.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.calleno.app.R;
import com.calleno.mvvm.listener.ClickListener;
import com.calleno.mvvm.ui.main.contest.CompetitionViewModel;

public class CompetitionsBinding extends CompetitionsBindingBase implements ClickListener.ClickCallback {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills; indexes 0 and 1 are
     * absent here, yet the constructor reads the root and the action button from them.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // view ids mapped to their index in the bindings array
    static {
        sViewsWithIds.put(R.id.ongoingCompetitionsCL, 2);
        sViewsWithIds.put(R.id.ongoingCompetitionsTV, 3);
        sViewsWithIds.put(R.id.ongoingCompetitionsLine, 4);
        sViewsWithIds.put(R.id.ongoingCompetitionsRV, 5);
        sViewsWithIds.put(R.id.pastCompetitionsCL, 6);
        sViewsWithIds.put(R.id.pastCompetitionsTV, 7);
        sViewsWithIds.put(R.id.pastCompetitionsLine, 8);
        sViewsWithIds.put(R.id.pastCompetitionsRV, 9);
    }

    // listeners
    private final View.OnClickListener clickListener;

    /**
     * All bits are set at first, so hasPendingBindings reports true even before invalidateAll
     * runs.
     */
    private long dirtyFlags = -1L;
    // views
    private final ConstraintLayout rootLayout;

    public CompetitionsBinding(DataBindingComponent bindingComponent, View root) {
        // The size 10 must exceed the highest slot index used, which is 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private CompetitionsBinding(DataBindingComponent bindingComponent, View root, Object[] boundingLayouts) {
        // The arguments are positional: each slot index must match the view the base constructor
        // expects in that position. A field count of 0 agrees with onFieldChange never reporting a
        // change.
        super(bindingComponent, root, 0
                , (ConstraintLayout) boundingLayouts[2]
                , (View) boundingLayouts[4]
                , (RecyclerView) boundingLayouts[5]
                , (TextView) boundingLayouts[3]
                , (ConstraintLayout) boundingLayouts[6]
                , (View) boundingLayouts[8]
                , (RecyclerView) boundingLayouts[9]
                , (TextView) boundingLayouts[7]
                , (Button) boundingLayouts[1]
        );
        this.rootLayout = (ConstraintLayout) boundingLayouts[0];
        this.rootLayout.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(root);
        // The id 1 handed to ClickListener does not matter to handleClick, which ignores viewId.
        this.clickListener = new ClickListener(this, 1);
        // Sets the full-rebind bit so that the first executeBindings attaches the click listener.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void handleClick(int viewId, View view) {
        // A local copy keeps the null check and the call on the same object. With no view model
        // set, the click does nothing.
        CompetitionViewModel localViewModel = this.viewModel;
        if (localViewModel != null) {
            localViewModel.openPastContests();
        } }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 2 is the same id that setViewModel passes to notifyPropertyChanged. Any other id
        // returns false and stores nothing.
        if (2 == variableId) {
            setViewModel((CompetitionViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 bit is replaced by the full-rebind bit.
            this.dirtyFlags = 0x2L;
        } requestRebind();
    }
    @Override
    protected void executeBindings() {
        long localDirtyFlags;
        // Snapshotting and clearing under the lock means flags set while binding runs survive for
        // the next pass.
        synchronized (this) { localDirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;        }

        // Only the full-rebind bit touches the button. The view model needs no binding here
        // because handleClick reads it at click time.
        if ((localDirtyFlags & 0x2L) != 0L) {
            this.actionButton.setOnClickListener(this.clickListener);
        } }

    public void setViewModel(CompetitionViewModel viewModel) {
        // The field is written outside the lock, and only the flag update is synchronized.
        this.viewModel = viewModel;
        synchronized (this) { this.dirtyFlags |= 0x1L;
        } notifyPropertyChanged(2);
        super.requestRebind();
    }

}
