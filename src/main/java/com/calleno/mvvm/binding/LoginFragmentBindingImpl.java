/*
 * Binds an EmailLoginViewModel to a login form. The loading state switches a progress bar between
 * VISIBLE and GONE, and the login button and sign-up text pass their clicks to the view model.
 * dirtyFlags bits are 0x1 loading changed, 0x2 view model replaced and 0x4 full rebind. The two
 * click listeners are final objects created once and attached only on a full rebind. handleClick
 * reads the current view model at click time, so replacing the model needs no re-attachment.
 */
package com.calleno.mvvm.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calleno.app.R;
import com.calleno.mvvm.ui.auth.login.EmailLoginViewModel;

public class LoginFragmentBindingImpl extends LoginFormBinding implements com.calleno.mvvm.listener.ClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Toolbar, logo, and email and password fields with their layouts take slots 4 to 9, and
        // none of them is updated here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.loginLogoIV, 5);
        sViewsWithIds.put(R.id.login_til_emailId, 6);
        sViewsWithIds.put(R.id.login_et_emailId, 7);
        sViewsWithIds.put(R.id.login_til_password, 8);
        sViewsWithIds.put(R.id.login_et_password, 9);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final androidx.core.widget.ContentLoadingProgressBar progressBar;
    @Nullable
    private final android.view.View.OnClickListener loginClickListener;
    @Nullable
    private final android.view.View.OnClickListener registerClickListener;

    private long dirtyFlags = -1L; // initialize

    public LoginFragmentBindingImpl(@NonNull DataBindingComponent component, @NonNull View view) {
        // The 10 is the size of the bindings array, slots 0 to 9.
        this(component, view, ViewDataBinding.mapBindings(component, view, 10, INCLUDES, sViewsWithIds));
    }

    private LoginFragmentBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // One observable slot, used for the loading state. The root layout in slot 0 and the
        // progress bar in slot 3 are kept as fields of this class.
        super(component, view, 1,
                (Button) bindings[1], (TextInputEditText) bindings[7], (TextInputEditText) bindings[9],
                (ImageView) bindings[5], (TextInputLayout) bindings[6], (TextInputLayout) bindings[8],
                (TextView) bindings[2], (Toolbar) bindings[4]);
        this.loginButton.setTag(null);
        this.signUpText.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (androidx.core.widget.ContentLoadingProgressBar) bindings[3];
        this.progressBar.setTag(null);
        setRootTag(view);
        // listeners
        this.loginClickListener = new com.calleno.mvvm.listener.ClickListener(this, 1);
        this.registerClickListener = new com.calleno.mvvm.listener.ClickListener(this, 2);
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
            // 0x4 passes both the 0x7 and the 0x4 tests, so the first pass attaches the listeners
            // and sets the progress bar visibility.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object obj, int fieldId) {
        switch (index) {
            case 0:
                return onChangeLoading((ObservableBoolean) obj, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 4 is routed to setViewModel, and other ids return false.
        if (4 == variableId) {
            setViewModel((EmailLoginViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable EmailLoginViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x2 passes 0x7 but not 0x4, so swapping the model recomputes only the progress bar
            // visibility and leaves the listeners in place.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @SuppressWarnings("RestrictedApi")
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        EmailLoginViewModel viewModel = mViewModel;
        ObservableBoolean aLoadingState = null;

        int androidxDatabindingViewModelSafeUnboxLoadingGet = 0;
        // The loading state is re-read for any set bit. A null model or a missing observable
        // leaves loadingIsLoading false, which gives GONE.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                aLoadingState = viewModel.getLoadingState();
            }
            updateRegistration(0, aLoadingState);

            boolean loadingIsLoading = false;
            if (aLoadingState != null) {
                // read loadingState.get()
                loadingIsLoading = aLoadingState.get();
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (loadingIsLoading) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            // loadingState.get() ? View.VISIBLE : View.GONE
            androidxDatabindingViewModelSafeUnboxLoadingGet = loadingIsLoading ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on a full rebind, because the listener objects never change.
            this.loginButton.setOnClickListener(this.loginClickListener);
            this.signUpText.setOnClickListener(this.registerClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.progressBar.setVisibility(androidxDatabindingViewModelSafeUnboxLoadingGet);
        }
    }

    @Override
    public final void handleClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        EmailLoginViewModel viewModel = mViewModel;

        switch (sourceId) {
            case 1: {
                // viewModel.notifyLoginClick()
                viewModelJavaLangObjectNull = (viewModel != null) ? true : false;
                if (viewModelJavaLangObjectNull) {



                    viewModel.notifyLoginClick();
                }
                break;
            }
            case 2: {
                // viewModel.onRegisterClick()
                viewModelJavaLangObjectNull = (viewModel != null) ? true : false;
                if (viewModelJavaLangObjectNull) {



                    viewModel.onRegisterClick();
                }
                break;
            }
        }
    }

    private boolean onChangeLoading(ObservableBoolean LoadingState, int fieldId) {
        // Slot 0 callback: field id 0 sets 0x1, which only the 0x7 sections check. Other field ids
        // return false.
        switch (fieldId) {
            // 0: any property of the observable changed
            case 0 :
                synchronized(this) {
                    this.dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
}
