/*
 * Holds the splash layout's root RelativeLayout and a SplashViewModel reference but binds no
 * expressions. It has no observable slots, onFieldChange always returns false, and executeBindings
 * only clears the dirty flags.
 */
package com.calleno.mvvm.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calleno.mvvm.ui.splash.SplashViewModel;

public class FragmentSplashBindingImpl extends FragmentSplashBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No view is looked up by id, and the single bindings slot holds the root layout.
        sViewsWithIds = null;
    }

    private long dirtyFlags = -1L; // initialize

    public FragmentSplashBindingImpl(@NonNull DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 1, INCLUDES, sViewsWithIds));
    }

    private FragmentSplashBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // Zero observable slots, so nothing is ever registered for change callbacks.
        super(component, view, 0,
                (RelativeLayout) bindings[0]);
        this.splashLayout.setTag(null);
        setRootTag(view);
        markAllDirty();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void markAllDirty() {
        synchronized (this) {
            // 0x2 is the only flag set here. It keeps hasPendingBindings true until the first
            // executeBindings clears it.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object obj, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 24 is accepted and routed to setViewModel, and other ids return false.
        if (24 == variableId) {
            setViewModel((SplashViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model without touching dirtyFlags or requesting a rebind, because executeBindings
     * reads nothing from it.
     */
    public void setViewModel(@Nullable SplashViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @SuppressWarnings("RestrictedApi")
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
