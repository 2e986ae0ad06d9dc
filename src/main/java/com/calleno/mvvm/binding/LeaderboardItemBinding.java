/*
 * Binds one ranked leaderboard row to an EntryViewModel and sends the row's taps back to that
 * model. Observers on the model's eight ObservableFields reach onFieldChange, which sets one bit
 * each in mDirtyFlags. setViewModel and invalidateAll set broader bits and ask for a rebind.
 * executeBindings then takes and clears the flags under the object lock, re-reads only the fields
 * whose masks match, re-registers their observers and writes the views. The constructor runs
 * invalidateAll so the first pass attaches the four click listeners. Model values appear only
 * after setViewModel, or setVariable with id 11, supplies a model.
 */
package com.calleno.mvvm.binding;

import android.view.View;

import com.calleno.app.R;

/**
 * Implementing ClickCallback lets this binding be passed to the ClickListener instances it
 * creates, and their taps arrive in handleClick.
 */
public class LeaderboardItemBinding extends ItemRankedLeaderboardEntryBinding  implements com.calleno.mvvm.listener.ClickListener.ClickCallback {

    /**
     * There are no included sub-layouts, so mapBindings receives null and finds only tagged views
     * plus the ids in sViewsWithIds.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps views that have ids but no binding tag to slots 9 to 11, after the tagged views in
     * slots 0 to 8, so the array passed to the private constructor has the 12 slots counted there.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.userAvatarCV, 9);
        sViewsWithIds.put(R.id.playContainerCL, 10);
        sViewsWithIds.put(R.id.likeContainerCL, 11);
    }
    /**
     * Holds one bit per observed field, the model and a full invalidate, as listed in the flag
     * mapping at the end. It starts all ones, but the constructor's invalidateAll overwrites it
     * with 0x200. Every read and write of it happens under synchronized(this).
     */
    private long mDirtyFlags = -1L;
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Slot 2. It shows the image whose URL comes from getAvatarUrl() and receives the avatar click
     * listener.
     */
    private final android.widget.ImageView userAvatarImage;
    /**
     * Slot 5. Its text comes from comments and its color from the selected state, in two separate
     * write blocks.
     */
    private final android.widget.TextView playLabel;
    /**
     * Slot 7. It shows likes, and its color follows liked: brandPink when liked, brandGreen
     * otherwise.
     */
    private final android.widget.TextView likeCountView;
    // the base's like (binding_6) and play (binding_4) icons
    private final android.widget.ImageView likeButton;
    /**
     * The same object as the base's scoreIcon. Its background shows the pause drawable when
     * selected and the play drawable otherwise.
     */
    private final android.widget.ImageView playButton;
    // listeners
    private final android.view.View.OnClickListener likeClickListener;
    private final android.view.View.OnClickListener nameDetailClickListener;
    private final android.view.View.OnClickListener selectClickListener;
    private final android.view.View.OnClickListener avatarDetailClickListener;

    /**
     * mapBindings walks the root's view tree and fills the 12-slot array that the private
     * constructor splits between the base class and this class.
     */
    public LeaderboardItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    /**
     * Gives slots 1, 3, 4, 6, 8, 9, 10 and 11 to the base class and keeps slots 0, 2, 5 and 7
     * itself. The 8 is the number of observer slots, matching ids 0 to 7 used by
     * updateRegistration and onFieldChange.
     */
    private LeaderboardItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 8
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (android.widget.TextView) bindings[3]
            );
        // Clearing each view's tag removes the binding marker that mapBindings used to locate it.
        this.rankText.setTag(null);
        // These aliases can only be taken after super() has assigned avatarImage and scoreIcon.
        // They hold slots 6 and 4.
        this.likeButton = avatarImage;
        this.playButton = scoreIcon;
        this.likeButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.userAvatarImage = (android.widget.ImageView) bindings[2];
        this.userAvatarImage.setTag(null);
        this.playLabel = (android.widget.TextView) bindings[5];
        this.playLabel.setTag(null);
        this.likeCountView = (android.widget.TextView) bindings[7];
        this.likeCountView.setTag(null);
        this.playButton.setTag(null);
        this.scoreText.setTag(null);
        this.nameText.setTag(null);
        // Attaches this binding to the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // listeners
        this.likeClickListener = new com.calleno.mvvm.listener.ClickListener(this, 4);
        this.nameDetailClickListener = new com.calleno.mvvm.listener.ClickListener(this, 2);
        this.selectClickListener = new com.calleno.mvvm.listener.ClickListener(this, 3);
        this.avatarDetailClickListener = new com.calleno.mvvm.listener.ClickListener(this, 1);
        // Runs last, after every final field is assigned. The 0x200 bit makes the first
        // executeBindings attach the listeners, because handleClick may use them once a tap
        // arrives.
        invalidateAll();
    }

    /**
     * Replaces the flags instead of ORing into them and sets only bit 9. Every field mask (0x301
     * to 0x380) contains 0x200, so the next pass re-reads all eight fields and re-attaches the
     * listeners. With no model, texts become null and liked and selected unbox to false, giving
     * green colors and the inactive heart and play drawables.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    /**
     * Returns true while any bit is waiting for executeBindings. It checks under the same lock
     * that executeBindings uses to clear the flags.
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
     * Accepts only variable id 11 and routes it to setViewModel. Any other id returns false and
     * changes nothing, so a caller can tell whether this layout uses the variable.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (11 == variableId) {
            setViewModel((com.calleno.mvvm.ui.contest.leaderboard.EntryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 8 (0x100), which every field mask contains, so the next pass reads all eight fields
     * from the new model and moves each observer to them. A null model unregisters every observer
     * and blanks the texts. The id 11 notification matches the id accepted by setVariable.
     */
    @Override
    public void setViewModel(com.calleno.mvvm.ui.contest.leaderboard.EntryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    /**
     * localFieldId is the id given to updateRegistration in executeBindings and chooses the bit to
     * set: 0 percent, 1 subtitle, 2 avatar URL, 3 liked, 4 comments, 5 rank text, 6 selected, 7
     * likes. A true result tells the base class that the binding is now dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPercent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelSubtitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelLiked((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelComments((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelRankText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelSelected((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelLikes((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the id an ObservableField reports when its whole value is set, marks bit 0
     * (0x1). Any other id returns false. The percent value feeds rankText.
     */
    private boolean onChangeViewModelPercent(androidx.databinding.ObservableField<java.lang.String> object, int fieldId) {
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
     * Follows the same rule for subtitle. Bit 1 (0x2) causes only nameText to be rewritten.
     */
    private boolean onChangeViewModelSubtitle(androidx.databinding.ObservableField<java.lang.String> object, int fieldId) {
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
     * Follows the same rule for the avatar URL field. Bit 2 (0x4) causes userAvatarImage to be
     * reloaded.
     */
    private boolean onChangeViewModelName(androidx.databinding.ObservableField<java.lang.String> object, int fieldId) {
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
     * Follows the same rule for liked. Bit 3 (0x8) updates both the heart background and
     * likeCountView's color.
     */
    private boolean onChangeViewModelLiked(androidx.databinding.ObservableField<java.lang.Boolean> object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Follows the same rule for comments. Bit 4 (0x10) rewrites playLabel's text but not its
     * color.
     */
    private boolean onChangeViewModelComments(androidx.databinding.ObservableField<java.lang.String> object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Follows the same rule for rank text. Bit 5 (0x20) rewrites scoreText.
     */
    private boolean onChangeViewModelRankText(androidx.databinding.ObservableField<java.lang.String> object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Follows the same rule for selected. Bit 6 (0x40) updates playLabel's color and playButton's
     * drawable.
     */
    private boolean onChangeViewModelSelected(androidx.databinding.ObservableField<java.lang.Boolean> object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Follows the same rule for likes. Bit 7 (0x80) rewrites likeCountView's text.
     */
    private boolean onChangeViewModelLikes(androidx.databinding.ObservableField<java.lang.String> object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Each block's mask is its field bit plus 0x100 and 0x200. For example, a liked change leaves
     * flags at 0x8: 0x8 & 0x308 is nonzero, so liked is re-read and the heart and count color are
     * rewritten, while 0x8 & 0x302 is zero, so nameText is left alone.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and then zeroing the flags inside the lock means a change that arrives while the
        // views are being written sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelImageLiked = null;
        java.lang.Boolean viewModelImageLikedGet = null;
        boolean viewModelImageLikedViewModelImageLikedGetVa = false;
        int viewModelImageLikedViewModelImagePlayingViewModelImag = 0;
        android.graphics.drawable.Drawable viewModelImageLikedViewModelDrawableImageLiked = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelImageName = null;
        java.lang.String viewModelImageNameGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPercent = null;
        java.lang.String viewModelPercentGetValue = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelImagePlaying = null;
        java.lang.Boolean viewModelImagePlayingGetValueViewModelImage = null;
        boolean viewModelImagePlayingDynamicUtilSafeUnboxViewModelImage = false;
        int viewModelImagePlayingViewModelImag = 0;
        android.graphics.drawable.Drawable viewModelImagePlayingViewModelDrawableImagePlaying = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelRankText2 = null;
        java.lang.String viewModelRankText2Get = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSubtitle2 = null;
        java.lang.String viewModelSubtitle2Get = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelComments2 = null;
        java.lang.String viewModelComments2Get = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelLikes = null;
        java.lang.String viewModelLikesGetValue = null;
        // Reading the model once keeps every block in this pass on the same instance even if
        // setViewModel runs during the pass.
        com.calleno.mvvm.ui.contest.leaderboard.EntryViewModel viewModel = mViewModel;

        // 0x3ff covers bits 0 to 9. When none is set, no field is read, and every write block
        // below is skipped as well, because each of their masks lies within 0x3ff.
        if ((dirtyFlags & 0x3ffL) != 0) {



                // 0x302 is the subtitle bit 0x2 plus the model bit 0x100 and the invalidate bit
                // 0x200.
                if ((dirtyFlags & 0x302L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.subtitle
                            viewModelSubtitle2 = viewModel.getSubtitle();
                        }
                        // This is called even when the field is null, in which case it drops the
                        // old observer for id 1, so a missing or replaced model stops marking this
                        // row.
                        updateRegistration(1, viewModelSubtitle2);


                        if (viewModelSubtitle2 != null) {
                            // read viewModel.subtitle.get()
                            viewModelSubtitle2Get = viewModelSubtitle2.get();
                        }
                }
            if ((dirtyFlags & 0x308L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.liked
                        viewModelImageLiked = viewModel.getLiked();
                    }
                    updateRegistration(3, viewModelImageLiked);


                    if (viewModelImageLiked != null) {
                        // read viewModel.liked.get()
                        viewModelImageLikedGet = viewModelImageLiked.get();
                    }

                    // safeUnbox turns a null Boolean, from a missing model or an unset field, into
                    // false, so the unliked color and heart are used.
                    viewModelImageLikedViewModelImageLikedGetVa = safeUnbox(viewModelImageLikedGet);
                    if ((dirtyFlags & 0x308L) != 0) {
                        if (viewModelImageLikedViewModelImageLikedGetVa) {
                                dirtyFlags |= 0x800L;
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                                dirtyFlags |= 0x4000L;
                        }
                    }
                if((dirtyFlags & 0x308L) != 0) {
                    if(viewModelImageLikedViewModelImageLikedGetVa) {
                            // Both choices are made from this one liked read so likeCountView's
                            // color and the heart drawable always agree. For example, liked true
                            // gives brandPink, and false or null gives brandGreen.
                            viewModelImageLikedViewModelImagePlayingViewModelImag = getColorFromResource(likeCountView, R.color.brandPink);
                            }
                            else {
                                viewModelImageLikedViewModelImagePlayingViewModelImag = getColorFromResource(likeCountView, R.color.brandGreen);
                            }
                    }


                    if((dirtyFlags & 0x308L) != 0) {
                        if(viewModelImageLikedViewModelImageLikedGetVa) {
                                // Resolving through likeButton's context applies that view's theme
                                // to the heart drawable.
                                viewModelImageLikedViewModelDrawableImageLiked = androidx.appcompat.content.res.AppCompatResources.getDrawable(likeButton.getContext(), R.drawable.ic_leaderboard_heart_active);
                            }
                            else {
                                viewModelImageLikedViewModelDrawableImageLiked = androidx.appcompat.content.res.AppCompatResources.getDrawable(likeButton.getContext(), R.drawable.ic_leaderboard_heart_inactive);
                            }
                    }
            }
            if ((dirtyFlags & 0x304L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.name
                        viewModelImageName = viewModel.getAvatarUrl();
                    }
                    updateRegistration(2, viewModelImageName);


                    if (viewModelImageName != null) {
                        // read viewModel.name.get()
                        viewModelImageNameGet = viewModelImageName.get();
                    }
            }
            if ((dirtyFlags & 0x301L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.percent
                        viewModelPercent = viewModel.getPercent();
                    }
                    updateRegistration(0, viewModelPercent);


                    if (viewModelPercent != null) {
                        // read viewModel.percent.get()
                        viewModelPercentGetValue = viewModelPercent.get();
                    }
            }
            if ((dirtyFlags & 0x340L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.imagePlaying
                        viewModelImagePlaying = viewModel.getSelected();
                    }
                    updateRegistration(6, viewModelImagePlaying);


                    if (viewModelImagePlaying != null) {
                        // read viewModel.imagePlaying.get()
                        viewModelImagePlayingGetValueViewModelImage = viewModelImagePlaying.get();
                    }

                    // A null selected value unboxes to false, which picks brandGreen and the play
                    // drawable.
                    viewModelImagePlayingDynamicUtilSafeUnboxViewModelImage = safeUnbox(viewModelImagePlayingGetValueViewModelImage);
                    if ((dirtyFlags & 0x340L) != 0) {
                        if (viewModelImagePlayingDynamicUtilSafeUnboxViewModelImage) {
                                dirtyFlags |= 0x2000L;
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                                dirtyFlags |= 0x10000L;
                        }
                    }
                if((dirtyFlags & 0x340L) != 0) {
                    if(viewModelImagePlayingDynamicUtilSafeUnboxViewModelImage) {
                            viewModelImagePlayingViewModelImag = getColorFromResource(playLabel, R.color.brandPink);
                            }
                            else {
                                viewModelImagePlayingViewModelImag = getColorFromResource(playLabel, R.color.brandGreen);
                            }
                    }


                    if((dirtyFlags & 0x340L) != 0) {
                        if(viewModelImagePlayingDynamicUtilSafeUnboxViewModelImage) {
                                viewModelImagePlayingViewModelDrawableImagePlaying = androidx.appcompat.content.res.AppCompatResources.getDrawable(playButton.getContext(), R.drawable.ic_leaderboard_pause);
                            }
                            else {
                                viewModelImagePlayingViewModelDrawableImagePlaying = androidx.appcompat.content.res.AppCompatResources.getDrawable(playButton.getContext(), R.drawable.ic_leaderboard_play);
                            }
                    }
            }
            if ((dirtyFlags & 0x320L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.rankText
                        viewModelRankText2 = viewModel.getRankText();
                    }
                    updateRegistration(5, viewModelRankText2);


                    if (viewModelRankText2 != null) {
                        // read viewModel.rankText.get()
                        viewModelRankText2Get = viewModelRankText2.get();
                    }
            }
            if ((dirtyFlags & 0x310L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.comments
                        viewModelComments2 = viewModel.getComments();
                    }
                    updateRegistration(4, viewModelComments2);


                    if (viewModelComments2 != null) {
                        // read viewModel.comments.get()
                        viewModelComments2Get = viewModelComments2.get();
                    }
            }
            if ((dirtyFlags & 0x380L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.likes
                        viewModelLikes = viewModel.getLikes();
                    }
                    updateRegistration(7, viewModelLikes);


                    if (viewModelLikes != null) {
                        // read viewModel.likes.get()
                        viewModelLikesGetValue = viewModelLikes.get();
                    }
            }
        }
        // Each write block reuses its read block's mask, so a view is written only when its value
        // was read in this pass. Otherwise the local would still hold its null or zero default.
        if ((dirtyFlags & 0x301L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rankText, viewModelPercentGetValue);
        }
        // Only bit 9 attaches listeners. They are set on the first pass and after invalidateAll,
        // but not when only the model changes (0x100).
        if ((dirtyFlags & 0x200L) != 0) {

            this.likeButton.setOnClickListener(likeClickListener);
            this.userAvatarImage.setOnClickListener(avatarDetailClickListener);
            this.playButton.setOnClickListener(selectClickListener);
            this.nameText.setOnClickListener(nameDetailClickListener);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            // The heart is applied as the view background, not as the image source.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.likeButton, viewModelImageLikedViewModelDrawableImageLiked);
            this.likeCountView.setTextColor(viewModelImageLikedViewModelImagePlayingViewModelImag);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            // The URL string handed to the loader is null when the model or its field is missing.
            com.calleno.mvvm.utils.ImageLoader.loadImage(this.userAvatarImage, viewModelImageNameGet);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.playLabel, viewModelComments2Get);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            // The color and the drawable both come from the single selected read made above.
            this.playLabel.setTextColor(viewModelImagePlayingViewModelImag);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.playButton, viewModelImagePlayingViewModelDrawableImagePlaying);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.likeCountView, viewModelLikesGetValue);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scoreText, viewModelRankText2Get);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, viewModelSubtitle2Get);
        }
    }

    /**
     * Switches on the id each listener was built with: 3 (play icon) calls onSelectClick, 2 (name)
     * and 1 (avatar) both call onDetailClick, and 4 (like icon) calls onLikeClick. Taps are
     * dropped while no model is set, and any other id does nothing.
     */
    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 3: {
                // viewModel
                com.calleno.mvvm.ui.contest.leaderboard.EntryViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                // The model is read at tap time, so a tap goes to the most recently set model
                // rather than the one bound in the last pass.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onSelectClick();
                }
                break;
            }
            case 2: {
                // viewModel
                com.calleno.mvvm.ui.contest.leaderboard.EntryViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onDetailClick();
                }
                break;
            }
            // The avatar tap leads to the same onDetailClick as the name tap.
            case 1: {
                // viewModel
                com.calleno.mvvm.ui.contest.leaderboard.EntryViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onDetailClick();
                }
                break;
            }
            // The like tap only notifies the model. The heart redraws once the model changes liked
            // and onFieldChange marks bit 3.
            case 4: {
                // viewModel
                com.calleno.mvvm.ui.contest.leaderboard.EntryViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onLikeClick();
                }
                break;
            }
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel.percent
        flag 1 (0x2L): viewModel.subtitle
        flag 2 (0x4L): viewModel.name
        flag 3 (0x8L): viewModel.liked
        flag 4 (0x10L): viewModel.comments
        flag 5 (0x20L): viewModel.rankText
        flag 6 (0x40L): viewModel.imagePlaying
        flag 7 (0x80L): viewModel.likes
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): null
        flag 10 (0x400L): viewModel.liked.get() ? @color/brandPink : @color/brandGreen
        flag 11 (0x800L): viewModel.liked.get() ? @color/brandPink : @color/brandGreen
        flag 12 (0x1000L): viewModel.imagePlaying.get() ? @color/brandPink : @color/brandGreen
        flag 13 (0x2000L): viewModel.imagePlaying.get() ? @color/brandPink : @color/brandGreen
        flag 14 (0x4000L): viewModel.liked.get() ? @drawable/ic_leaderboard_heart_active : @drawable/ic_leaderboard_heart_inactive
        flag 15 (0x8000L): viewModel.liked.get() ? @drawable/ic_leaderboard_heart_active : @drawable/ic_leaderboard_heart_inactive
        flag 16 (0x10000L): viewModel.imagePlaying.get() ? @drawable/ic_leaderboard_pause : @drawable/ic_leaderboard_play
        flag 17 (0x20000L): viewModel.imagePlaying.get() ? @drawable/ic_leaderboard_pause : @drawable/ic_leaderboard_play
    flag mapping end*/
}
