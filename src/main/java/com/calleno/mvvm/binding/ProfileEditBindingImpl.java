/*
 * Binds the profile edit screen to a ProfileEditViewModel. Six observable fields (image path,
 * account id, first name, loading, last name and toolbar title) each have a local id from 0 to 5
 * and one dirty bit; setViewModel adds bit 0x40 and invalidateAll sets 0x80. executeBindings
 * consumes the bits, re-registers and reads each affected field, then updates the progress bar,
 * the circular image, three text fields and the toolbar title. Four ClickListener instances are
 * created once in the constructor, call back into handleClick with ids 1 to 4, and are attached to
 * their views only on a full rebind.
 */
package com.calleno.mvvm.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calleno.app.R;
import com.calleno.mvvm.listener.ClickListener;
import com.calleno.mvvm.ui.profile.ProfileEditViewModel;
import com.calleno.mvvm.utils.ImageLoader;

public class ProfileEditBindingImpl extends EditProfileBinding implements ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes =null;

    /**
     * The three TextInputLayouts go into slots 11 to 13; they have no binding expressions but are
     * still passed to the base class.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds =new SparseIntArray();
        viewsWithIds.put(R.id.firstNameTIL,11);
        viewsWithIds.put(R.id.lastNameTIL,12);
        viewsWithIds.put(R.id.emailTIL,13);
    }

    // One bit per observed field (0x1..0x20), 0x40 for the view model, 0x80 for a full rebind
    private long dirtyFlags = -1L;

    /**
     * Root layout in slot 0; only its tag is cleared.
     */
    @Nullable
    private final LinearLayout contentLayout;

    /**
     * Slot 4; it only receives click listener 2.
     */
    @Nullable
    private final ImageView avatarImage;

    /**
     * Each listener carries the callback id it was built with, and handleClick's switch depends on
     * that id.
     */
    @Nullable
    private final View.OnClickListener clickListener4;

    @Nullable
    private final View.OnClickListener clickListener2;

    @Nullable
    private final View.OnClickListener clickListener3;

    @Nullable
    private final View.OnClickListener clickListener1;

    public ProfileEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @Nullable View root) {

        // The 14 slots are 0 to 10 for tagged views and 11 to 13 for the views in viewsWithIds.
        this(bindingComponent,root, ViewDataBinding.mapBindings(bindingComponent,root,14,includes,viewsWithIds));
    }

    private ProfileEditBindingImpl(DataBindingComponent bindingComponent,View root,Object[] bindings) {

        // The count 6 matches the local field ids 0 to 5 routed by onFieldChange. The cast order
        // must match EditProfileBinding's constructor parameters.
        super(bindingComponent,root,6,(ContentLoadingProgressBar)bindings[9],(ImageView)bindings[2],(Button)bindings[8],(TextInputEditText)bindings[7],(TextInputLayout)bindings[13],(TextInputEditText)bindings[5],(TextInputLayout)bindings[11],(TextInputEditText)bindings[6],(TextInputLayout)bindings[12],(ImageView)bindings[3],(Toolbar)bindings[1],(Button)bindings[10]);
        this.progressBar.setTag((Object)null);
        this.imageView.setTag((Object)null);
        this.actionButton.setTag((Object)null);
        this.nameEdit.setTag((Object)null);
        this.emailEdit.setTag((Object)null);
        this.phoneEdit.setTag((Object)null);

        this.contentLayout=(LinearLayout)bindings[0];
        this.contentLayout.setTag((Object)null);

        this.avatarImage=(ImageView)bindings[4];
        this.avatarImage.setTag((Object)null);
        this.iconImage.setTag((Object)null);
        this.toolbar.setTag((Object)null);
        this.saveButton.setTag((Object)null);
        setRootTag(root);
        // The listeners are assigned before invalidateAll, so they are non-null when the first
        // full rebind attaches them.
        this.clickListener4=new ClickListener(this,4);
        this.clickListener2=new ClickListener(this,2);
        this.clickListener3=new ClickListener(this,3);
        this.clickListener1=new ClickListener(this,1);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {

        synchronized(this) 
        {

            if((this.dirtyFlags!=0L)) 
            {

                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId,@Nullable Object object,int fieldId) {

        // Local ids: 0 is image path, 1 is account id, 2 is first name, 3 is loading, 4 is last
        // name and 5 is toolbar title. An unknown id returns false and schedules nothing.
        if(((localFieldId==0))) 
        {

            return this.onChangeViewModelProfileImagePath((ObservableField<String>)object,fieldId);
        }
        if(((localFieldId==1))) 
        {

            return this.onChangeViewModelEmail((ObservableField<String>)object,fieldId);
        }
        if(((localFieldId==2))) 
        {

            return this.onChangeViewModelFirstName((ObservableField<String>)object,fieldId);
        }
        if(((localFieldId==3))) 
        {

            return this.onChangeViewModelLoading((ObservableBoolean)object,fieldId);
        }
        if(((localFieldId==4))) 
        {

            return this.onChangeViewModelLastName((ObservableField<String>)object,fieldId);
        }
        if(((localFieldId==5))) 
        {

            return this.onChangeViewModelTitleId((ObservableField<Integer>)object,fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelLoading(ObservableBoolean viewModelLoading,int fieldId) {

        // Loading is an ObservableBoolean, but it uses the same fieldId 0 check and sets bit 0x8.
        if(((fieldId==0))) 
        {

            synchronized(this) 
            {

                this.dirtyFlags|=8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTitleId(ObservableField<Integer> viewModelTitleId,int fieldId) {

        // Toolbar title uses slot 5 and bit 0x20.
        if(((fieldId==0))) 
        {

            synchronized(this) 
            {

                this.dirtyFlags|=32L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelProfileImagePath(ObservableField<String> viewModelProfileImagePath,int fieldId) {

        // Image path uses slot 0 and bit 0x1.
        if(((fieldId==0))) 
        {

            synchronized(this) 
            {

                this.dirtyFlags|=1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelFirstName(ObservableField<String> viewModelFirstName,int fieldId) {

        // First name uses slot 2 and bit 0x4.
        if(((fieldId==0))) 
        {

            synchronized(this) 
            {

                this.dirtyFlags|=4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelEmail(ObservableField<String> viewModelEmail,int fieldId) {

        // Account id uses slot 1 and bit 0x2.
        if(((fieldId==0))) 
        {

            synchronized(this) 
            {

                this.dirtyFlags|=2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLastName(ObservableField<String> viewModelLastName,int fieldId) {

        // Last name uses slot 4 and bit 0x10.
        if(((fieldId==0))) 
        {

            synchronized(this) 
            {

                this.dirtyFlags|=16L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {

        // Every field mask is 0x80|0x40 plus one field bit. For example, 200 = 0x80|0x40|0x8
        // covers loading and 224 = 0x80|0x40|0x20 covers the title. Each mask is read and cleared
        // under the lock, the same way as in the leaderboard row.
        long dirtyFlags;
        synchronized(this) 
        {

            dirtyFlags=this.dirtyFlags;
            this.dirtyFlags=0L;
        }
        ProfileEditViewModel viewModel=this.viewModel;
        String viewModelProfileImagePathValue=null;
        String viewModelEmailValue=null;
        String viewModelFirstNameValue=null;
        int viewModelLoadingViewVISIBLEViewGONE=0;
        String viewModelLastNameValue=null;
        int viewModelTitleIdValueInt=0;
        ObservableField<String> viewModelProfileImagePathObservableField=null;
        ObservableField<String> viewModelEmailObservableField=null;
        ObservableField<String> viewModelFirstNameObservableField=null;
        ObservableBoolean viewModelLoadingObservableBoolean=null;
        ObservableField<String> viewModelLastNameObservableField=null;
        ObservableField<Integer> viewModelTitleIdObservableField=null;
        Integer viewModelTitleIdValue=null;
        // With no view model, updateRegistration(0, null) removes the old listener and a null path
        // goes to loadCircleImage.
        if(((dirtyFlags & 193L)!=0L)) 
        {

            if(viewModel!=null) 
            {

                viewModelProfileImagePathObservableField=viewModel.getProfileImagePath();
            }
            this.updateRegistration(0,viewModelProfileImagePathObservableField);
            if(viewModelProfileImagePathObservableField!=null) 
            {

                viewModelProfileImagePathValue=viewModelProfileImagePathObservableField.get();
            }
        }
        if(((dirtyFlags & 194L)!=0L)) 
        {

            if(viewModel!=null) 
            {

                viewModelEmailObservableField=viewModel.getAccountIdField();
            }
            this.updateRegistration(1,viewModelEmailObservableField);
            if(viewModelEmailObservableField!=null) 
            {

                viewModelEmailValue=viewModelEmailObservableField.get();
            }
        }
        if(((dirtyFlags & 196L)!=0L)) 
        {

            if(viewModel!=null) 
            {

                viewModelFirstNameObservableField=viewModel.getFirstNameField();
            }
            this.updateRegistration(2,viewModelFirstNameObservableField);
            if(viewModelFirstNameObservableField!=null) 
            {

                viewModelFirstNameValue=viewModelFirstNameObservableField.get();
            }
        }
        if(((dirtyFlags & 200L)!=0L)) 
        {

            if(viewModel!=null) 
            {

                viewModelLoadingObservableBoolean=viewModel.getLoading();
            }
            this.updateRegistration(3,viewModelLoadingObservableBoolean);
            // Defaults to false, so the progress bar is hidden when there is no view model or no
            // loading field.
            boolean viewModelLoading=false;
            if(viewModelLoadingObservableBoolean!=null) 
            {

                viewModelLoading=viewModelLoadingObservableBoolean.get();
            }
            // Branch flags for the loading state
            if((dirtyFlags & 200L)!=0L) 
            {

                if(viewModelLoading) 
                {

                    dirtyFlags|=512L;
                }
                else
                {

                    dirtyFlags|=256L;
                }
            }
            // VISIBLE while loading and GONE otherwise, so the hidden bar takes no layout space.
            viewModelLoadingViewVISIBLEViewGONE=viewModelLoading ? View.VISIBLE:View.GONE;
        }
        if(((dirtyFlags & 208L)!=0L)) 
        {

            if(viewModel!=null) 
            {

                viewModelLastNameObservableField=viewModel.getLastNameField();
            }
            this.updateRegistration(4,viewModelLastNameObservableField);
            if(viewModelLastNameObservableField!=null) 
            {

                viewModelLastNameValue=viewModelLastNameObservableField.get();
            }
        }
        if(((dirtyFlags & 224L)!=0L)) 
        {

            if(viewModel!=null) 
            {

                viewModelTitleIdObservableField=viewModel.getToolbarTitle();
            }
            this.updateRegistration(5,viewModelTitleIdObservableField);
            if(viewModelTitleIdObservableField!=null) 
            {

                viewModelTitleIdValue=viewModelTitleIdObservableField.get();
            }
            // safeUnbox turns a null Integer into 0, so the int overload of setTitle is still
            // called.
            viewModelTitleIdValueInt=safeUnbox(viewModelTitleIdValue);
        }
        if(((dirtyFlags & 200L)!=0L)) 
        {

            this.progressBar.setVisibility(viewModelLoadingViewVISIBLEViewGONE);
        }
        if(((dirtyFlags & 193L)!=0L)) 
        {

            ImageLoader.loadCircleImage(this.imageView,viewModelProfileImagePathValue);
        }
        // The listeners are attached only under bit 0x80, not when only setViewModel runs. Because
        // handleClick reads this.viewModel at click time, the listeners still reach the current
        // model.
        if(((dirtyFlags & 128L)!=0L)) 
        {

            this.actionButton.setOnClickListener(this.clickListener3);
            this.avatarImage.setOnClickListener(this.clickListener2);
            this.iconImage.setOnClickListener(this.clickListener1);
            this.saveButton.setOnClickListener(this.clickListener4);
        }
        if(((dirtyFlags & 196L)!=0L)) 
        {

            // emailEdit is filled from the first-name field.
            TextViewBindingAdapter.setText(this.emailEdit,viewModelFirstNameValue);
        }
        if(((dirtyFlags & 194L)!=0L)) 
        {

            // nameEdit is filled from the account id field.
            TextViewBindingAdapter.setText(this.nameEdit,viewModelEmailValue);
        }
        if(((dirtyFlags & 208L)!=0L)) 
        {

            // phoneEdit is filled from the last-name field.
            TextViewBindingAdapter.setText(this.phoneEdit,viewModelLastNameValue);
        }
        if(((dirtyFlags & 224L)!=0L)) 
        {

            // The unboxed Integer is passed as an int, so setTitle resolves to its int overload.
            this.toolbar.setTitle(viewModelTitleIdValueInt);
        }
    }

    public void invalidateAll() {

        synchronized(this) 
        {

            // Assigning instead of ORing is enough because 0x80 is part of every mask, including
            // the listener block.
            this.dirtyFlags=128L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId,@Nullable Object variable) {

        boolean variableSet=true;
        // Variable id 21 is the view model; the same id is passed to notifyPropertyChanged in
        // setViewModel.
        if(21==variableId) 
        {

            this.setViewModel((ProfileEditViewModel)variable);
        }
        else
        {

            variableSet=false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ProfileEditViewModel viewModel) {

        // Sets 0x40, which every field mask contains, so all six fields are re-registered against
        // the new model. The listener block is not rerun.
        this.viewModel=viewModel;
        synchronized(this) 
        {

            this.dirtyFlags|=64L;
        }
        this.notifyPropertyChanged(21);
        super.requestRebind();
    }

    // Callback ids match the listeners created in the constructor
    @Override
    public final void handleClick(int callbackId,View view) {

        ProfileEditViewModel viewModel=null;
        // Each case reads this.viewModel when the click happens. If it is null, the case has no
        // break, so control falls into the following cases; each finds the same null and the
        // method returns without calling anything.
        switch(callbackId) 
        {

            // Ids 1 (iconImage) and 2 (avatarImage) both call onAvatarClick.
            case 1:
                viewModel=this.viewModel;
                boolean viewModelJavaLangObjectNull=false;
                if(viewModel!=null) 
                {

                    viewModelJavaLangObjectNull=true;
                }
                if(viewModelJavaLangObjectNull) 
                {

                    viewModel.onAvatarClick();
                    return;
                }
            case 2:
                viewModel=this.viewModel;
                boolean viewModelJavaLangObjectNull2=false;
                if(viewModel!=null) 
                {

                    viewModelJavaLangObjectNull2=true;
                }
                if(viewModelJavaLangObjectNull2) 
                {

                    viewModel.onAvatarClick();
                    return;
                }
            // Id 3 comes from actionButton and calls onChangePassword.
            case 3:
                viewModel=this.viewModel;
                boolean viewModelJavaLangObjectNull3=false;
                if(viewModel!=null) 
                {

                    viewModelJavaLangObjectNull3=true;
                }
                if(viewModelJavaLangObjectNull3) 
                {

                    viewModel.onChangePassword();
                    return;
                }
            // Id 4 comes from saveButton and calls onSaveClick.
            case 4:
                viewModel=this.viewModel;
                boolean viewModelJavaLangObjectNull4=false;
                if(viewModel!=null) 
                {

                    viewModelJavaLangObjectNull4=true;
                }
                if(viewModelJavaLangObjectNull4) 
                {

                    viewModel.onSaveClick();
                    return;
                }
        }
    }
}
