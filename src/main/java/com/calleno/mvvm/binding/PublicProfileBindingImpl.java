/*
 * Binds the public profile screen. Three observables of PublicProfileViewModel (display name,
 * loading state and avatar URL) drive the name text, the progress bar's visibility and a circular
 * avatar image. Each observable change or setViewModel call ORs a bit into mDirtyFlags under the
 * object lock and asks for a rebind. executeBindings later takes and clears those bits and redraws
 * only the views whose bits are set. Bit 0x1 is the name, 0x2 loading, 0x4 avatar, 0x8 a new view
 * model and 0x10 everything.
 */
package com.calleno.mvvm.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.calleno.app.R;
import com.calleno.mvvm.ui.profile.publics.PublicProfileViewModel;
import com.calleno.mvvm.utils.ImageLoader;

public class PublicProfileBindingImpl extends PublicProfileBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by ID go into slots 4 to 6 of the seven-slot bindings array. Slots 0 to 3
        // hold the tagged views, and the constructor clears their tags once they are captured.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.userInfoContainerCL, 5);
        sViewsWithIds.put(R.id.personalEntriesRV, 6);
    }
    @NonNull
    private final LinearLayout rootContainer;

    public PublicProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PublicProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields, matching registration slots 0 to 2 used by
        // executeBindings and onFieldChange.
        super(bindingComponent, root, 3
            , (ContentLoadingProgressBar) bindings[3]
            , (RecyclerView) bindings[6]
            , (Toolbar) bindings[4]
            , (ImageView) bindings[1]
            , (ConstraintLayout) bindings[5]
            , (TextView) bindings[2]
            );
        this.progressBar.setTag(null);
        this.rootContainer = (LinearLayout) bindings[0];
        this.rootContainer.setTag(null);
        this.avatar.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        // bit 0x10 marks every binding as dirty
        synchronized(this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration, so 0 is the display name, 1 the
        // loading state and 2 the avatar URL. An unknown slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDisplayName((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelLoadingState((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelAvatarUrl((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDisplayName(ObservableField<String> ViewModelDisplayName, int fieldId) {
        // Only fieldId 0, the whole-value change an observable reports when its value is set,
        // dirties the name. Returning true tells the base class to schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoadingState(ObservableBoolean ViewModelLoadingState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAvatarUrl(ObservableField<String> ViewModelAvatarUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable PublicProfileViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 matches every mask in executeBindings, so all three observables are fetched
            // again from the new model and registered again.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 22 is the same variable ID that setViewModel notifies. Any other ID returns false, so
        // callers can tell the value was not applied.
        if (22 == variableId) {
            setViewModel((PublicProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change that lands during binding sets fresh
        // bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelTitleGet = null;
        PublicProfileViewModel viewModel = this.mViewModel;
        int viewModelFlagViewGONEViewVISIBLE = 0;
        boolean viewModelFlagGet = false;
        ObservableBoolean viewModelFlag = null;
        ObservableField<String> viewModelTitle = null;
        String viewModelSubtitleGet = null;
        ObservableField<String> viewModelSubtitle = null;

        // 0x19 covers the name, view model and all bits. Example: if only the display name
        // changed, dirtyFlags is 0x1. Then 0x1 & 0x19 is nonzero while 0x1 & 0x1a and 0x1 & 0x1c
        // are zero, so only the name is read and written.
        if ((dirtyFlags & 0x19L) != 0) {


                if (viewModel != null) {
                    viewModelTitle = viewModel.getDisplayName();
                }
                // Registering again moves the slot 0 listener to the current observable. With a
                // null view model it registers null, which drops the old listener.
                updateRegistration(0, viewModelTitle);


                if (viewModelTitle != null) {
                    viewModelTitleGet = viewModelTitle.get();
                }
        }
        if ((dirtyFlags & 0x1aL) != 0) {


                if (viewModel != null) {
                    viewModelFlag = viewModel.getLoadingState();
                }
                updateRegistration(1, viewModelFlag);


                if (viewModelFlag != null) {
                    viewModelFlagGet = viewModelFlag.get();
                }
            if((dirtyFlags & 0x1aL) != 0) {
                if(viewModelFlagGet) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // A missing view model or observable leaves viewModelFlagGet false, so the
                // progress bar is hidden; true shows it.
                viewModelFlagViewGONEViewVISIBLE = viewModelFlagGet ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x1cL) != 0) {


                if (viewModel != null) {
                    viewModelSubtitle = viewModel.getAvatarUrl();
                }
                updateRegistration(2, viewModelSubtitle);


                if (viewModelSubtitle != null) {
                    viewModelSubtitleGet = viewModelSubtitle.get();
                }
        }
        // Each view is written under the same mask that recomputed its value, so a view whose
        // input did not change keeps its current state.
        if ((dirtyFlags & 0x1aL) != 0) {

            this.progressBar.setVisibility(viewModelFlagViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // Gets a null URL when there is no view model or the avatar URL field holds null.
            ImageLoader.loadCircleImage(this.avatar, viewModelSubtitleGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.nameText, viewModelTitleGet);
        }
    }
    /**
     * The all-ones start value is replaced by 0x10 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
