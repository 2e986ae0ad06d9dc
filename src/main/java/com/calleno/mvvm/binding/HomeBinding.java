/*
 * Ties the home screen layout's views to typed fields without binding any data to them. The public
 * constructor has the data binding library walk the inflated tree into a 12-slot array, with the
 * root scroll view at slot 0 and the views in the id table at slots 1 to 11. The private
 * constructor hands those slots to the base class. No observable is read, so the dirty flags only
 * record that a rebind was requested.
 */
package com.calleno.mvvm.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calleno.app.R;
import com.calleno.mvvm.ui.main.home.HomePresenter;

public class HomeBinding extends HomeBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.bannersSliderView, 1);
        sViewsWithIds.put(R.id.ongoingLabelTV, 2);
        sViewsWithIds.put(R.id.ongoingLineView, 3);
        sViewsWithIds.put(R.id.ongoingRV, 4);
        sViewsWithIds.put(R.id.upcomingLabelTV, 5);
        sViewsWithIds.put(R.id.upcomingLIneView, 6);
        sViewsWithIds.put(R.id.upcomingRV, 7);
        sViewsWithIds.put(R.id.topEntriesCL, 8);
        sViewsWithIds.put(R.id.topEntriesTV, 9);
        sViewsWithIds.put(R.id.topEntriesLineView, 10);
        sViewsWithIds.put(R.id.topEntriesRV, 11);
    }
    @NonNull
    private final androidx.core.widget.NestedScrollView rootScrollView;
    private long mDirtyFlags = -1L;

    public HomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12 , sIncludes, sViewsWithIds));
    }

    private HomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable fields the base class tracks for this layout, which
        // fits onFieldChange returning false for every field.
        super(bindingComponent, root, 0
            , (com.smarteist.autoimageslider.SliderView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.view.View) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            );
        this.rootScrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        // setRootTag stores this binding on the root view so the library can find the binding
        // again from that view.
        setRootTag(root);
        // runs the first bindings lazily until we know what changed
        invalidateAll();
    }

    // nothing is bound in this layout, only the pending flags are cleared
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 7 is accepted; any other id sets nothing and returns false.
        if (7 == variableId) {
            setViewModel((HomePresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the presenter without setting a dirty bit or requesting a rebind, since
     * executeBindings never reads it.
     */
    public void setViewModel(@Nullable HomePresenter viewModel) {
        this.mViewModel = viewModel;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only flag this layout sets, and while it is nonzero
                // hasPendingBindings reports true.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
