/*
 * Keeps references to a screen's coordinator root, header, settings icon, pager and bottom
 * navigation. It has no observable slots and no binding expressions, so it never writes to a view.
 * Setting a MainViewModel only stores it.
 */
package com.calleno.mvvm.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.calleno.app.R;
import com.calleno.mvvm.ui.main.MainViewModel;

public class HomeFragmentBinding extends MainBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final CoordinatorLayout coordinatorLayout;
    /**
     * Only bit 2 is ever set, by invalidateAll, and executeBindings simply clears it.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.home_cl_header, 1);
        sViewsWithIds.put(R.id.homeSettingsIV, 2);
        sViewsWithIds.put(R.id.homeViewPager, 3);
        sViewsWithIds.put(R.id.bottomNavMenu, 4);
    }

    public HomeFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private HomeFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (BottomNavigationView) bindings[4]
                , (ConstraintLayout) bindings[1]
                , (ImageView) bindings[2]
                , (ViewPager2) bindings[3]
        );
        this.mDirtyFlags = -1L;
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        this.invalidateAll();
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 16 is the variable id for the main view model; other ids are reported as not set.
        if (16 == variableId) {
            setMainViewModel((MainViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    public void setMainViewModel(MainViewModel mainViewModel) {
        // Stores the model without marking anything dirty or requesting a rebind, because no view
        // reads it.
        this.mainViewModel = mainViewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }

    }
}
