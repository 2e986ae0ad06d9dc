/*
 * Binds a registration form to a RegisterPresenter: the progress bar is shown while the
 * presenter's loading ObservableBoolean is true, and submit clicks are sent to onSubmitClicked.
 * Pending work is kept as bits in mDirtyFlags: 0x1 for a loading change, 0x2 for a new view model
 * and 0x4 for the first pass. Setters and observable callbacks set bits under the lock and request
 * a rebind. executeBindings takes and clears the bits in one locked step, then updates only the
 * views those bits cover.
 */
package com.calleno.mvvm.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calleno.app.R;
import com.calleno.mvvm.base.BaseViewModel;
import com.calleno.mvvm.listener.ClickListener;
import com.calleno.mvvm.ui.auth.register.RegisterPresenter;

public class RegisterFormBindingImpl extends RegisterFormBinding implements ClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final LinearLayout rootLayout;

    private final View.OnClickListener mCallback1;

    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;

        // These map views found by resource id to slots 3 to 8 of the bindings array. Slots 0 to 2
        // (root layout, submit button, progress bar) are found by tag instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.loginLogoIV, 4);
        sViewsWithIds.put(R.id.login_til_emailId, 5);
        sViewsWithIds.put(R.id.login_et_emailId, 6);
        sViewsWithIds.put(R.id.login_til_password, 7);
        sViewsWithIds.put(R.id.login_et_password, 8);
    }

    public RegisterFormBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private RegisterFormBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // The 1 is the number of observed local fields: only the loading observable, at field id
        // 0.
        super(
                bindingComponent,
                root,
                1,
                (ContentLoadingProgressBar) bindings[2],
                (TextInputEditText) bindings[6],
                (TextInputEditText) bindings[8],
                (ImageView) bindings[4],
                (TextInputLayout) bindings[5],
                (TextInputLayout) bindings[7],
                (Button) bindings[1],
                (Toolbar) bindings[3]
        );

        this.progressBar.setTag(null);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.submitButton.setTag(null);

        setRootTag(root);

        // The listener carries source id 1 and forwards clicks to handleClick. It is created once,
        // so the button keeps the same listener object while the view model changes.
        this.mCallback1 = new ClickListener(this, 1);

        initialize();
    }

    private boolean onChangeViewModelLoading(ObservableBoolean observable, int bitfield) {
        // Only a bitfield of 0 marks the loading bit dirty; any other value reports no change and
        // schedules nothing.
        if (bitfield == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int bitfield) {
        // Field id 0 is the slot that executeBindings registers the loading observable into.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((ObservableBoolean) object, bitfield);
        }
        return false;
    }

    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        // mViewModel is read once so that the null check and the call use the same reference. A
        // click with no view model set does nothing.
        RegisterPresenter viewModel = mViewModel;

        if ((viewModel != null)) {
            viewModel.onSubmitClicked();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean isInitiated = false;

        // 23 is the view model's variable id. Any other id is rejected by returning false.
        if (23 == variableId) {
            setViewModel((RegisterPresenter) variable);
            isInitiated = true;
        }

        return isInitiated;
    }

    public void initialize() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public void setViewModel(RegisterPresenter variable) {
        this.mViewModel = variable;

        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }

        // Observers are notified under id 23, the same id setVariable accepts, before the rebind
        // is requested.
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        BaseViewModel viewModel = mViewModel;
        int visibleState = 0;

        // Any of the three low bits triggers this. For example, the first pass after initialize
        // (0x4) or a new view model (0x2) registers the observable and sets visibility. A loading
        // change (0x1) re-reads the value.
        if ((dirtyFlags & 0x7L) != 0L) {
            ObservableBoolean visibilityObservable = viewModel != null ? viewModel.getLoadingState() : null;
            // Registering at slot 0 replaces any observable from a previous view model, so only
            // the current one triggers onFieldChange. A null argument leaves nothing observed.
            updateRegistration(0, visibilityObservable);
            // A missing view model or observable counts as not loading, so the bar is GONE.
            boolean visibleBoolean = visibilityObservable != null ? visibilityObservable.get() : false;
            if ((dirtyFlags & 0x7L) != 0L) {
                if (visibleBoolean) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            visibleState = visibleBoolean ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 0x7L) != 0L) {
            this.progressBar.setVisibility(visibleState);
        }
        // The click listener is attached only on the first pass, because handleClick reads
        // mViewModel at click time rather than capturing it.
        if ((dirtyFlags & 0x4L) != 0L) {
            this.submitButton.setOnClickListener(mCallback1);
        }
    }
}
