/*
 * Binds an AccountViewModel's name, email and avatar fields onto a profile layout and routes five
 * tappable views to its actions. Field observers set bits 0 to 2 in mDirtyFlags through
 * onFieldChange. setProfileActions sets bit 3 and invalidateAll sets bit 4, and each of these
 * requests a rebind. executeBindings swaps the flags out under the lock, re-reads only the
 * matching fields, re-registers their observers, then writes two labels and one circular image.
 * The constructor's invalidateAll makes the first pass attach the five listeners, whose taps reach
 * handleClick.
 */
package com.calleno.mvvm.binding;

import android.view.View;

import com.calleno.app.R;

/**
 * Acts as the callback for the five ClickListener instances created in the constructor.
 */
public class ProfileBinding extends ActivityMainBinding  implements com.calleno.mvvm.listener.ClickListener.ClickCallback {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps views that have ids but no binding tag to slots 9 to 13, after the tagged slots 0 to 8,
     * giving the 14 slots passed to mapBindings.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.userInfoContainerCL, 9);
        sViewsWithIds.put(R.id.entriesIconIV, 10);
        sViewsWithIds.put(R.id.bookmarkIconIV, 11);
        sViewsWithIds.put(R.id.reviewIconIV, 12);
        sViewsWithIds.put(R.id.logoutIconIV, 13);
    }
    /**
     * Uses bit 0 for name, 1 for email, 2 for avatar, 3 for the model and 4 for a full invalidate.
     * It is read and written only under synchronized(this).
     */
    private long mDirtyFlags = -1L;
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * The ids given in the constructor are 4 for review, 2 for bookmark, 3 for entries, 1 for user
     * info and 5 for logout. executeBindings attaches them to settingsTab, leaderboardTab,
     * profileTab, actionButton and homeTab respectively.
     */
    private final android.view.View.OnClickListener reviewClickListener;
    private final android.view.View.OnClickListener bookmarkClickListener;
    private final android.view.View.OnClickListener entriesClickListener;
    private final android.view.View.OnClickListener userInfoClickListener;
    private final android.view.View.OnClickListener logoutClickListener;

    public ProfileBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    /**
     * The 3 is the number of observer slots, ids 0 to 2, used by updateRegistration and
     * onFieldChange. Slots 0 to 13 of the array map to the root and the base class's views.
     */
    private ProfileBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[11]
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.ImageView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.TextView) bindings[2]
            );
        // Clearing the tags removes the binding markers that mapBindings read.
        this.actionButton.setTag(null);
        this.homeTab.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.leaderboardTab.setTag(null);
        this.profileTab.setTag(null);
        this.settingsTab.setTag(null);
        this.settingsIcon.setTag(null);
        this.homeLabel.setTag(null);
        this.profileLabel.setTag(null);
        // Attaches this binding to the root view so the binding can be found from that view.
        setRootTag(root);
        // listeners
        this.reviewClickListener = new com.calleno.mvvm.listener.ClickListener(this, 4);
        this.bookmarkClickListener = new com.calleno.mvvm.listener.ClickListener(this, 2);
        this.entriesClickListener = new com.calleno.mvvm.listener.ClickListener(this, 3);
        this.userInfoClickListener = new com.calleno.mvvm.listener.ClickListener(this, 1);
        this.logoutClickListener = new com.calleno.mvvm.listener.ClickListener(this, 5);
        // Runs last, after the listener fields exist, because its bit 4 makes the first pass
        // attach them.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x10. That bit is in the masks 0x19, 0x1a and 0x1c, so the next
     * pass re-reads all three fields, even with no model, which leaves the labels null.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Returns true while any flag bit is waiting for executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 1 is accepted. Any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setProfileActions((com.calleno.mvvm.ui.main.account.AccountViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 3 (0x8), which every field mask contains, so all three fields are read from the new
     * model and their observers move to it. The id 1 notification matches setVariable.
     */
    public void setProfileActions(com.calleno.mvvm.ui.main.account.AccountViewModel ProfileActions) {
        this.mProfileActions = ProfileActions;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * localFieldId is the updateRegistration id: 0 name, 1 email, 2 avatar. A true result tells
     * the base class the binding is dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProfileActionsName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeProfileActionsEmail((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeProfileActionsAvatar((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a whole-value set of the ObservableField, marks bit 0 (0x1), which rewrites
     * profileLabel.
     */
    private boolean onChangeProfileActionsName(androidx.databinding.ObservableField<java.lang.String> object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Follows the same rule. Bit 1 (0x2) rewrites homeLabel.
     */
    private boolean onChangeProfileActionsEmail(androidx.databinding.ObservableField<java.lang.String> object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Follows the same rule. Bit 2 (0x4) reloads settingsIcon.
     */
    private boolean onChangeProfileActionsAvatar(androidx.databinding.ObservableField<java.lang.String> object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Works through an example. An email change leaves flags at 0x2: 0x2 & 0x1a is nonzero, so
     * email is re-read and homeLabel rewritten, while 0x2 & 0x19 and 0x2 & 0x1c are zero, so name
     * and avatar are left alone.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swapping the flags out under the lock keeps any change made during the writes for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String profileActionsName = null;
        java.lang.String profileActionsEmail = null;
        java.lang.String profileActionsAvatar = null;
        androidx.databinding.ObservableField<java.lang.String> profileActionsName2 = null;
        // Reading the model once keeps the whole pass on one instance.
        com.calleno.mvvm.ui.main.account.AccountViewModel profileActions = mProfileActions;
        androidx.databinding.ObservableField<java.lang.String> profileActionsEmail2 = null;
        androidx.databinding.ObservableField<java.lang.String> profileActionsAvatar2 = null;

        // 0x1f covers bits 0 to 4. With none set, nothing is read or written.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                    if (profileActions != null) {
                        // read profileActions.name
                        profileActionsName2 = profileActions.getName();
                    }
                    // With a null field this unregisters the id 0 observer, so an old model's name
                    // no longer marks the binding.
                    updateRegistration(0, profileActionsName2);


                    if (profileActionsName2 != null) {
                        // read profileActions.name.get()
                        profileActionsName = profileActionsName2.get();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (profileActions != null) {
                        // read profileActions.email
                        profileActionsEmail2 = profileActions.getEmail();
                    }
                    updateRegistration(1, profileActionsEmail2);


                    if (profileActionsEmail2 != null) {
                        // read profileActions.email.get()
                        profileActionsEmail = profileActionsEmail2.get();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (profileActions != null) {
                        // read profileActions.avatar
                        profileActionsAvatar2 = profileActions.getAvatar();
                    }
                    updateRegistration(2, profileActionsAvatar2);


                    if (profileActionsAvatar2 != null) {
                        // read profileActions.avatar.get()
                        profileActionsAvatar = profileActionsAvatar2.get();
                    }
            }
        }
        // Listeners are attached only on bit 4, not on a model change alone.
        if ((dirtyFlags & 0x10L) != 0) {

            this.actionButton.setOnClickListener(userInfoClickListener);
            this.homeTab.setOnClickListener(logoutClickListener);
            this.leaderboardTab.setOnClickListener(bookmarkClickListener);
            this.profileTab.setOnClickListener(entriesClickListener);
            this.settingsTab.setOnClickListener(reviewClickListener);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // Passes the avatar string, which is null when model or field is missing, to the
            // circular image loader.
            com.calleno.mvvm.utils.ImageLoader.loadCircleImage(this.settingsIcon, profileActionsAvatar);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The email is shown in homeLabel and the name in profileLabel.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.homeLabel, profileActionsEmail);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.profileLabel, profileActionsName);
        }
    }

    /**
     * Switches on listener id: 4 calls onChangePasswordClicked, 2 onHistoryClicked, 1
     * onProfileClicked, 3 onLikesClicked and 5 onLogoutClicked. Any other id does nothing.
     */
    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 4: {
                // profileActions != null
                boolean profileActionsJavaLangObjectNull = false;
                // profileActions
                com.calleno.mvvm.ui.main.account.AccountViewModel profileActions = mProfileActions;

                // The model is read at tap time, and the tap is dropped while none is set.
                profileActionsJavaLangObjectNull = (profileActions) != (null);
                if (profileActionsJavaLangObjectNull) {

                    profileActions.onChangePasswordClicked();
                }
                break;
            }
            case 2: {
                // profileActions != null
                boolean profileActionsJavaLangObjectNull = false;
                // profileActions
                com.calleno.mvvm.ui.main.account.AccountViewModel profileActions = mProfileActions;

                profileActionsJavaLangObjectNull = (profileActions) != (null);
                if (profileActionsJavaLangObjectNull) {

                    profileActions.onHistoryClicked();
                }
                break;
            }
            case 1: {
                // profileActions != null
                boolean profileActionsJavaLangObjectNull = false;
                // profileActions
                com.calleno.mvvm.ui.main.account.AccountViewModel profileActions = mProfileActions;

                profileActionsJavaLangObjectNull = (profileActions) != (null);
                if (profileActionsJavaLangObjectNull) {

                    profileActions.onProfileClicked();
                }
                break;
            }
            case 3: {
                // profileActions != null
                boolean profileActionsJavaLangObjectNull = false;
                // profileActions
                com.calleno.mvvm.ui.main.account.AccountViewModel profileActions = mProfileActions;

                profileActionsJavaLangObjectNull = (profileActions) != (null);
                if (profileActionsJavaLangObjectNull) {

                    profileActions.onLikesClicked();
                }
                break;
            }
            case 5: {
                // profileActions != null
                boolean profileActionsJavaLangObjectNull = false;
                // profileActions
                com.calleno.mvvm.ui.main.account.AccountViewModel profileActions = mProfileActions;

                profileActionsJavaLangObjectNull = (profileActions) != (null);
                if (profileActionsJavaLangObjectNull) {

                    profileActions.onLogoutClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): profileActions.name
        flag 1 (0x2L): profileActions.email
        flag 2 (0x4L): profileActions.avatar
        flag 3 (0x8L): profileActions
        flag 4 (0x10L): null
    flag mapping end*/
}
