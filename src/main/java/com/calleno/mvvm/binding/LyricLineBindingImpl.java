/*
 * Binds a layout whose only tagged view is a RecyclerView, exposed as lyricsList, and holds no
 * variables or observed fields. The constructor maps the views, then initialize marks the binding
 * dirty and asks for a rebind. executeBindings then only clears the flags, so no view values are
 * ever written.
 */
package com.calleno.mvvm.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class LyricLineBindingImpl extends LyricLineBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    /**
     * Starting at -1 means hasPendingBindings reports true from construction until the first
     * executeBindings clears the flags.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public LyricLineBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The bindings array has one slot. No include table or id map is passed, so only tagged
        // views are found, and the RecyclerView lands at index 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private LyricLineBindingImpl(DataBindingComponent bindingComponent,
                                 View root,
                                 Object[] bindings) {
        // The 0 passed to super is the count of observed local fields; onFieldChange therefore
        // never has anything to report.
        super(bindingComponent, root, 0, (RecyclerView) bindings[0]);

        this.lyricsList.setTag(null);

        setRootTag(root);

        initialize();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int bitfield) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This returns true for every variable id, even though no variable is stored.
        return true;
    }

    public void initialize() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
