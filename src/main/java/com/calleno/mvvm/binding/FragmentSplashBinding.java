/*
 * Binds the splash screen's single RelativeLayout, fixed at construction, and holds a
 * SplashViewModel slot for the layout's expressions.
 */
package com.calleno.mvvm.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.calleno.mvvm.ui.splash.SplashViewModel;

public abstract class FragmentSplashBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout splashLayout;

    /**
     * Null until set, as the constructor does not assign it.
     */
    @Bindable
    protected SplashViewModel mViewModel;

    protected FragmentSplashBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout splashLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.splashLayout = splashLayout;
    }
}
