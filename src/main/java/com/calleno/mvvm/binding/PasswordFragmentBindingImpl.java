/*
 * Binds a password-change screen to a PasswordViewModel: the model's loading state shows or hides
 * the progress bar, and the submit button gets a click listener that calls the model's
 * notifyMismatch. The loading state is observed through local slot 0. Its changes, a new view
 * model and invalidateAll each set their own bit in mDirtyFlags, and executeBindings acts on
 * whichever bits it finds. The text fields and toolbar are only exposed as views; nothing here
 * reads or writes their content.
 */
package com.calleno.mvvm.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calleno.app.R;
import com.calleno.mvvm.listener.ClickListener;
import com.calleno.mvvm.ui.profile.password.PasswordViewModel;

public class PasswordFragmentBindingImpl extends PasswordFragmentBinding implements ClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;
    /**
     * Created once in the constructor and reused, so re-binding never installs a new listener
     * object.
     */
    private final View.OnClickListener mCallback;
    /**
     * Bits: 0x1 loading state changed, 0x2 view model replaced, 0x4 full rebind.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.newPasswordTIL, 4);
        sViewsWithIds.put(R.id.newPasswordET, 5);
        sViewsWithIds.put(R.id.confirmPasswordTIL, 6);
        sViewsWithIds.put(R.id.confirmPasswordET, 7);
    }

    public PasswordFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PasswordFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observable slot, the loading state. The views are passed in the base
        // class's order, not in index order.
        super(bindingComponent, root, 1
                , (ContentLoadingProgressBar) bindings[1]
                , (TextInputEditText) bindings[7]
                , (TextInputLayout) bindings[6]
                , (TextInputEditText) bindings[5]
                , (TextInputLayout) bindings[4]
                , (Toolbar) bindings[3]
                , (Button) bindings[2]
        );
        this.mDirtyFlags = -1L;
        this.progressBar.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.submitButton.setTag(null);
        setRootTag(root);
        // The listener is built before invalidateAll so that it exists when the first binding pass
        // attaches it.
        mCallback = new ClickListener(this, 1);
        this.invalidateAll();
    }

    private boolean onChangeViewModelLoadingState(ObservableBoolean viewModelLoadingState, int fieldId) {
        boolean bindingChange = false;
        // Only fieldId 0 counts as a change of the boolean; any other id is ignored.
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
        switch (localFieldId) {
            case 0 :
                translate = onChangeViewModelLoadingState((ObservableBoolean) object, fieldId);
                break;
        }
        return translate;
    }

    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        {
            // localize variables for thread safety

            PasswordViewModel viewModel = passwordViewModel;
            // The field is read once into a local, so a view model cleared between the check and
            // the call cannot cause a null call; with no model the click does nothing. sourceId is
            // not checked because this binding has one callback.
            if (viewModel != null) {
                viewModel.notifyMismatch();
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 19 is the variable id for the view model.
        if (19 == variableId) {
            setPasswordViewModel((PasswordViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public void setPasswordViewModel(PasswordViewModel passwordViewModel) {
        this.passwordViewModel = passwordViewModel;
        synchronized (this) {
            // Marks the view model as replaced so the next pass registers the new model's loading
            // state.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int progressBarIsLoadingBooleanVISIBLEViewGONE = 0;
        ObservableBoolean viewModelLoadingState = null;
        boolean progressBarIsLoadingBoolean = false;
        PasswordViewModel viewModel = passwordViewModel;

        // 0x7 covers all three bits, so any change re-reads the loading state and moves the slot 0
        // listener to the current model's field.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                viewModelLoadingState = viewModel.getLoadingState();
            }
            updateRegistration(0, viewModelLoadingState);
            if (viewModelLoadingState != null) {
                progressBarIsLoadingBoolean = viewModelLoadingState.get();
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (progressBarIsLoadingBoolean) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            // A null model or field leaves the flag false, so the progress bar is hidden.
            progressBarIsLoadingBooleanVISIBLEViewGONE = progressBarIsLoadingBoolean ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.progressBar.setVisibility(progressBarIsLoadingBooleanVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Attached only on a full rebind (0x4); replacing the view model does not reattach it,
            // since the listener reads the current model at click time.
            this.submitButton.setOnClickListener(mCallback);
        }
    }
}
