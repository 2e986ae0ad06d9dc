/*
 * Binds a HistoryViewModel's full name, avatar URL, bio and loading state to a title text, an
 * avatar image, a subtitle text and a progress bar. Each observable, the view-model slot and a
 * full-rebind request own one bit in dirtyFlags. Observable callbacks and setViewModel set those
 * bits, and executeBindings takes a snapshot of them, clears them, re-reads only the fields whose
 * bits are set and pushes the values to the matching views. Registration slots 0 to 3 are
 * re-pointed at whichever observables the current view model holds on each read.
 */
package com.calleno.mvvm.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calleno.app.R;
import com.calleno.mvvm.ui.profile.history.HistoryViewModel;
import com.calleno.mvvm.utils.ImageLoader;

public class FragmentHistoryBindingImpl extends FragmentHistoryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views found by resource id rather than by binding tag, each mapped to its slot in the
        // bindings array. Slots 5 to 7 are the toolbar, avatar card and entry list, and no
        // expression in executeBindings updates them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.avatarIV, 6);
        sViewsWithIds.put(R.id.personalEntriesRV, 7);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.ImageView avatarImage;

    /**
     * Bit layout: 0x1 fullName changed, 0x2 avatarUrl changed, 0x4 bio changed, 0x8 loading state
     * changed, 0x10 view model replaced, 0x20 full rebind. The constructor overwrites the -1
     * through markAllDirty, and every later read or write happens under synchronized(this).
     */
    private long dirtyFlags = -1L; // initialize

    public FragmentHistoryBindingImpl(@NonNull DataBindingComponent component, @NonNull View view) {
        // The 8 is the size of the bindings array, slots 0 to 7, matching the highest index the
        // private constructor reads.
        this(component, view, ViewDataBinding.mapBindings(component, view, 8, INCLUDES, sViewsWithIds));
    }

    private FragmentHistoryBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // The 4 is the number of observable registration slots, indices 0 to 3, used by
        // updateRegistration and onFieldChange.
        super(component, view, 4,
                (androidx.core.widget.ContentLoadingProgressBar) bindings[4], (androidx.cardview.widget.CardView) bindings[6],
                (TextView) bindings[3], (RecyclerView) bindings[7], (Toolbar) bindings[5],
                (TextView) bindings[2]);
        // Tags on the bound views are cleared once mapBindings has used them to fill the array.
        this.progressBar.setTag(null);
        this.subtitleText.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.avatarImage = (android.widget.ImageView) bindings[1];
        this.avatarImage.setTag(null);
        this.titleText.setTag(null);
        setRootTag(view);
        // Replaces the initial -1 with the full-rebind bit and schedules the first
        // executeBindings.
        markAllDirty();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including bits from observable callbacks whose pass
            // has not run yet.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void markAllDirty() {
        synchronized (this) {
            // Assigning 0x20 discards any single-field bits, but 0x20 lies inside every section
            // mask (0x31, 0x32, 0x34, 0x38), so all four views are still rewritten.
            dirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object obj, int fieldId) {
        // index is the slot given to updateRegistration: 0 fullName, 1 avatarUrl, 2 bio, 3 loading
        // state. Unknown slots return false and set no bit.
        switch (index) {
            case 0:
                return onChangeViewModelFullName((androidx.databinding.ObservableField<String>) obj, fieldId);
            case 1:
                return onChangeViewModelAvatarUrl((androidx.databinding.ObservableField<String>) obj, fieldId);
            case 2:
                return onChangeViewModelBio((androidx.databinding.ObservableField<String>) obj, fieldId);
            case 3:
                return onChangeViewModelLoadingState((androidx.databinding.ObservableBoolean) obj, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 6 is routed to setViewModel, and any other id returns false. A value of
        // another type fails the cast.
        if (6 == variableId) {
            setViewModel((HistoryViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets 0x10, which is in every section mask, so a new or null model refreshes all four views.
     * With a null model every read stays null or false: both texts are blanked, ImageLoader
     * receives null and the progress bar is hidden.
     */
    public void setViewModel(@Nullable HistoryViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @SuppressWarnings("RestrictedApi")
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copy and clear under the lock, so a change that arrives during the pass sets fresh bits
        // for the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelFullNameGet = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelVisibleGetViewProgressBarGetVisibilityViewProgressBarSetVisibilityViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelAvatarUrl = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelBio = null;
        java.lang.String viewModelAvatarUrlGet = null;
        HistoryViewModel viewModel = mViewModel;
        androidx.databinding.ObservableBoolean viewModelVisible = null;
        java.lang.String viewModelBioGet = null;
        boolean viewModelVisibleGet = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelFullName = null;

        // Example: a bio change sets only 0x4. That passes this test and the 0x34 test, but fails
        // 0x31, 0x32 and 0x38, so only the subtitle is rewritten.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.fullName
                        viewModelFullName = viewModel.fullName;
                    }
                    // Points slot 0 at the current fullName observable, or at null, so its later
                    // changes come back through onFieldChange index 0.
                    updateRegistration(0, viewModelFullName);


                    if (viewModelFullName != null) {
                        // read viewModel.fullName.get()
                        viewModelFullNameGet = viewModelFullName.get();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.avatarUrl
                        viewModelAvatarUrl = viewModel.avatarUrl;
                    }
                    updateRegistration(1, viewModelAvatarUrl);


                    if (viewModelAvatarUrl != null) {
                        // read viewModel.avatarUrl.get()
                        viewModelAvatarUrlGet = viewModelAvatarUrl.get();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bio
                        viewModelBio = viewModel.bio;
                    }
                    updateRegistration(2, viewModelBio);


                    if (viewModelBio != null) {
                        // read viewModel.bio.get()
                        viewModelBioGet = viewModelBio.get();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loadingState
                        viewModelVisible = viewModel.getLoadingState();
                    }
                    updateRegistration(3, viewModelVisible);


                    if (viewModelVisible != null) {
                        // read viewModel.loadingState.get()
                        viewModelVisibleGet = viewModelVisible.get();
                    }

                if((dirtyFlags & 0x38L) != 0) {
                    if(viewModelVisibleGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // loadingState.get() ? View.VISIBLE : View.GONE
                    androidxDatabindingViewDataBindingSafeUnboxViewModelVisibleGetViewProgressBarGetVisibilityViewProgressBarSetVisibilityViewVISIBLEViewGONE = (viewModelVisibleGet) ? android.view.View.VISIBLE : android.view.View.GONE;
            }
        }
        // Views are written only after every value has been read. A true loading state shows the
        // progress bar, while false or a missing observable sets GONE.
        if ((dirtyFlags & 0x38L) != 0) {

            this.progressBar.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelVisibleGetViewProgressBarGetVisibilityViewProgressBarSetVisibilityViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelBioGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // The avatar goes through ImageLoader instead of a text adapter. It receives null when
            // the view model or its avatarUrl observable is missing.
            ImageLoader.loadImage(this.avatarImage, viewModelAvatarUrlGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelFullNameGet);
        }
    }

    // field id 0: any property of the observable changed
    private boolean onChangeViewModelFullName(androidx.databinding.ObservableField<String> ViewModelFullName, int fieldId) {
        // Only field id 0 sets bit 0x1, which the title section alone checks with 0x31. Other
        // field ids leave the flags untouched.
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    this.dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    /**
     * Slot 1 callback: field id 0 sets 0x2, so only the avatar section reruns.
     */
    private boolean onChangeViewModelAvatarUrl(androidx.databinding.ObservableField<String> ViewModelAvatarUrl, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    this.dirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }
    /**
     * Slot 2 callback: field id 0 sets 0x4, so only the subtitle section reruns.
     */
    private boolean onChangeViewModelBio(androidx.databinding.ObservableField<String> ViewModelBio, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    this.dirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }
    /**
     * Slot 3 callback: field id 0 sets 0x8, so only the progress bar visibility is recomputed.
     */
    private boolean onChangeViewModelLoadingState(androidx.databinding.ObservableBoolean ViewModelLoadingState, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    this.dirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }
}
