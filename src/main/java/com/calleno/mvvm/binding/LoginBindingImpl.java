/*
 * Ties the login screen to a LoginPresenter. Two login buttons, a close button and the guest and
 * register texts get click listeners that report a source id to handleClick, which calls the
 * matching presenter method. A progress bar follows the presenter's loading state. dirtyFlags has
 * one bit each for a loading-state change, a new presenter and a full refresh. executeBindings
 * attaches the listeners only on a full refresh, but recomputes the progress bar for any of the
 * three bits.
 */
package com.calleno.mvvm.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.facebook.login.widget.LoginButton;
import com.calleno.app.R;
import com.calleno.mvvm.base.BaseViewModel;
import com.calleno.mvvm.listener.ClickListener;
import com.calleno.mvvm.ui.auth.login.LoginPresenter;

public class LoginBindingImpl extends AbstractLoginBinding implements ClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ten views that have ids but no bound value fill slots 7 to 16.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Views that carry an id but no bound expression
    static {
        sViewsWithIds.put(R.id.loginLogoIV, 7);
        sViewsWithIds.put(R.id.brandSubtitleTV, 8);
        sViewsWithIds.put(R.id.facebookLogoIV, 9);
        sViewsWithIds.put(R.id.loginWithFacebookTV, 10);
        sViewsWithIds.put(R.id.googleLogoIV, 11);
        sViewsWithIds.put(R.id.loginWithGoogleTV, 12);
        sViewsWithIds.put(R.id.emailLogoIV, 13);
        sViewsWithIds.put(R.id.loginWithEmailTV, 14);
        sViewsWithIds.put(R.id.policyAcceptanceTV, 15);
        sViewsWithIds.put(R.id.facebookLoginButton, 16);
    }

    /**
     * Only the frame (slot 0) and the progress bar (slot 6) are held here; the other bound views
     * are superclass fields.
     */
    private final FrameLayout contentFrame;
    private final ProgressBar progressBar;
    /**
     * The five listeners are created once in the constructor and never replaced.
     */
    private final View.OnClickListener closeClickListener;
    private final View.OnClickListener emailLoginClickListener;
    private final View.OnClickListener guestLoginClickListener;
    private final View.OnClickListener registerClickListener;
    private final View.OnClickListener googleLoginClickListener;

    /**
     * Bits: 0x1 loading state, 0x2 presenter replaced, 0x4 full refresh. The starting all-ones
     * value is replaced by 0x4 in the constructor.
     */
    private long dirtyFlags = -1L;

    public LoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 17 slots cover the seven bound views and the ten id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private LoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single local field, id 0, which holds the loading state.
        super(bindingComponent, root, 1,
            (TextView) bindings[8],
            (ImageButton) bindings[3],
            (ImageView) bindings[13],
            (LoginButton) bindings[16],
            (ImageButton) bindings[1],
            (ImageView) bindings[9],
            (ImageButton) bindings[2],
            (ImageView) bindings[11],
            (ImageView) bindings[7],
            (TextView) bindings[14],
            (TextView) bindings[10],
            (TextView) bindings[12],
            (TextView) bindings[15],
            (TextView) bindings[5],
            (TextView) bindings[4]);

        // The tags were needed only for mapBindings to find these views, so they are reset now.
        googleLoginButton.setTag(null);
        emailLoginButton.setTag(null);
        closeButton.setTag(null);
        contentFrame = (FrameLayout) bindings[0];
        contentFrame.setTag(null);
        progressBar = (ProgressBar) bindings[6];
        progressBar.setTag(null);
        guestLoginText.setTag(null);
        registerText.setTag(null);
        setRootTag(root);

        // The number is the source id passed back to handleClick
        this.closeClickListener = new ClickListener(this, 3);
        // Each id must match a case in handleClick, and ids 1 to 5 are all handled there.
        this.emailLoginClickListener = new ClickListener(this, 1);
        this.guestLoginClickListener = new ClickListener(this, 5);
        this.registerClickListener = new ClickListener(this, 4);
        this.googleLoginClickListener = new ClickListener(this, 2);

        // Comes after the listeners exist, because the full-refresh pass is what attaches them.
        markAllDirty();
    }

    /**
     * Only index 0 counts; any other index returns false and leaves the flags alone.
     */
    private boolean onChangeLoadingState(ObservableBoolean observable, int index) {
        if (index != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int index) {
        // Id 0 is the id passed to updateRegistration for the loading state.
        switch (localFieldId) {
            case 0:
                return onChangeLoadingState((ObservableBoolean) object, index);
            default:
                return false;
        }
    }

    @Override
    public final void handleClick(int sourceId, View clickedView) {
        // The presenter is read at click time, so a presenter set later needs no listener
        // rewiring. While it is null, every click is ignored.
        LoginPresenter viewModel = this.viewModel;
        switch (sourceId) {
            // For example, the email button's listener carries 1, so its click lands in this case.
            case 1:
                if (viewModel != null) {
                    viewModel.onEmailLoginClick();
                }
                break;
            case 2:
                if (viewModel != null) {
                    viewModel.onGoogleLoginClick();
                }
                break;
            case 3:
                if (viewModel != null) {
                    viewModel.onCloseClick();
                }
                break;
            case 4:
                if (viewModel != null) {
                    viewModel.onRegisterClick();
                }
                break;
            case 5:
                if (viewModel != null) {
                    viewModel.onGuestLoginClick();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean handled = true;
        // Only variable id 14 sets the presenter; any other id returns false.
        if (14 != variableId) {
            handled = false;
        } else {
            setViewModel((LoginPresenter) value);
        }
        return handled;
    }

    public void markAllDirty() {
        synchronized (this) {
            // Assigned, not OR-ed, so 0x4 is the only bit set and triggers both the listener
            // wiring and the progress bar.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public void setViewModel(LoginPresenter newViewModel) {
        // The field is set before the flag so the scheduled pass reads this presenter.
        this.viewModel = newViewModel;
        synchronized (this) {
            // 0x2 makes executeBindings re-read the loading state from the new presenter, while
            // the listeners stay as they are.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long currentFlags;
        synchronized (this) {
            // Copying and clearing under the lock keeps any bit set mid-pass for the next pass.
            currentFlags = dirtyFlags;
            dirtyFlags = 0L;
        }
        // The presenter is read through its BaseViewModel type, which supplies getLoadingState.
        BaseViewModel viewModel = this.viewModel;
        ObservableBoolean loadingState = null;
        int progressVisibility = 0;

        // Any of the three bits recomputes the visibility, because a new presenter or a full
        // refresh can bring a different loading state.
        if ((currentFlags & 0x7L) != 0L) {
            if (viewModel != null) {
                loadingState = viewModel.getLoadingState();
            }
            // Ties local field 0 to the current presenter's loading state; with no presenter, null
            // is registered.
            updateRegistration(0, loadingState);
            // No presenter or no field counts as not loading, so the bar ends up GONE.
            boolean isLoading = loadingState != null ? loadingState.get() : false;
            if ((currentFlags & 0x7L) != 0L) {
                currentFlags |= isLoading ? 0x10L : 0x8L;
            }
            progressVisibility = isLoading ? View.VISIBLE : View.GONE;
        }

        // Only a full refresh wires the listeners; presenter and loading changes leave them in
        // place.
        if ((currentFlags & 0x4L) != 0L) {
            this.googleLoginButton.setOnClickListener(this.googleLoginClickListener);
            this.emailLoginButton.setOnClickListener(this.emailLoginClickListener);
            this.closeButton.setOnClickListener(this.closeClickListener);
            this.guestLoginText.setOnClickListener(this.guestLoginClickListener);
            this.registerText.setOnClickListener(this.registerClickListener);
        }

        if ((currentFlags & 0x7L) != 0L) {
            // Uses the same mask as the computation, so the default 0 is never applied on its own.
            // Loading true gives VISIBLE and false gives GONE.
            this.progressBar.setVisibility(progressVisibility);
        }
    }
}
