/*
 * Binds one row of a likes list to a LikeItemViewModel. Eight ObservableFields of the view model
 * drive the row's texts, images, colours and drawables, and two fixed click listeners send taps
 * back to the view model. Each observed field owns one bit of mDirtyFlags, and onFieldChange sets
 * that bit. executeBindings then copies and clears the flags under the object's lock, re-reads
 * only the dirty fields, re-registers them and writes the values into the views. setViewModel and
 * invalidateAllFields set two extra bits that force every field group to be re-read.
 */
package com.calleno.mvvm.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.calleno.app.R;
import com.calleno.mvvm.listener.ClickListener;
import com.calleno.mvvm.ui.profile.likes.LikeItemViewModel;
import com.calleno.mvvm.utils.ImageLoader;

/**
 * Implements ClickCallback so the two ClickListener instances made in the constructor route taps
 * to handleClick by their source id.
 */
public class LikeItemBinding extends ItemLikesEntryBinding implements ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the three view ids that carry no binding tag to slots 9, 10 and 11 of the array
     * mapBindings fills; the private constructor reads those same slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    private final ImageView avatarImage;

    @NonNull
    private final TextView titleText;

    @NonNull
    private final TextView likeCountText;

    @Nullable
    private final View.OnClickListener playClickListener;

    @Nullable
    private final View.OnClickListener likeClickListener;

    /**
     * Bits 0x1 to 0x80 mark the eight observed fields in the order of onFieldChange's local ids 0
     * to 7, 0x100 marks a new view model and 0x200 a full invalidate. Starting at -1 marks every
     * bit dirty until the constructor's invalidateAllFields resets the value to 0x200.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.userAvatarCV, 9);
        sViewsWithIds.put(R.id.playContainerCL, 10);
        sViewsWithIds.put(R.id.likeContainerCL, 11);
    }

    /**
     * Collects the row's views into a 12-slot array, slots 0 to 8 found by binding tag and 9 to 11
     * by the ids in sViewsWithIds, then hands the array to the private constructor.
     */
    public LikeItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 0 is the root layout, slots 2, 5 and 7 are views kept in this class, and the remaining
     * slots go to the superclass fields.
     */
    private LikeItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 passed here is the number of observable fields this binding tracks, matching the
        // local ids 0 to 7 used with updateRegistration and onFieldChange.
        super(bindingComponent, root, 8
            , (TextView) bindings[8]
            , (ConstraintLayout) bindings[11]
            , (ImageView) bindings[6]
            , (ConstraintLayout) bindings[10]
            , (ImageView) bindings[4]
            , (ImageView) bindings[1]
            , (CardView) bindings[9]
            , (TextView) bindings[3]
            );
        // Clearing each tag removes the marker mapBindings used to find the view; the root instead
        // receives the binding's own tag through setRootTag.
        this.title.setTag(null);
        this.avatar.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.avatarImage = (ImageView) bindings[2];
        this.avatarImage.setTag(null);
        this.titleText = (TextView) bindings[5];
        this.titleText.setTag(null);
        this.likeCountText = (TextView) bindings[7];
        this.likeCountText.setTag(null);
        this.playContainer.setTag(null);
        this.menuIcon.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // listeners
        this.playClickListener = new ClickListener(this, 1);
        this.likeClickListener = new ClickListener(this, 2);
        // Schedules the first bind; the views show nothing from the view model until
        // executeBindings runs.
        invalidateAllFields();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the 0x200 left by the constructor, means executeBindings still
        // has work to do.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // The local id is the index given to updateRegistration in executeBindings, so 0 is title,
        // 3 likeCount, 4 liked, 6 playing and so on. An unknown id returns false and schedules
        // nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelUserName((ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelAvatarUrl((ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelLikeCount((ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelLiked((ObservableField<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelImageUrl((ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelPlaying((ObservableField<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelCaption((ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        // Only property id 0, which an ObservableField reports when its value is set, marks the
        // field dirty. Returning true lets the base class schedule a rebind; any other id returns
        // false.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserName(ObservableField<java.lang.String> ViewModelUserName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAvatarUrl(ObservableField<java.lang.String> ViewModelAvatarUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLikeCount(ObservableField<java.lang.String> ViewModelLikeCount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLiked(ObservableField<java.lang.Boolean> ViewModelLiked, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelImageUrl(ObservableField<java.lang.String> ViewModelImageUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlaying(ObservableField<java.lang.Boolean> ViewModelPlaying, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCaption(ObservableField<java.lang.String> ViewModelCaption, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one synchronized block. A change arriving during
        // this pass sets a fresh bit and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCaption = null;
        java.lang.String viewModelImageUrl = null;
        // mViewModel is read once, so every group in this pass works on the same view model
        // reference.
        LikeItemViewModel viewModel = mViewModel;
        boolean ViewModelPlayingGet = false;
        int colorCodePlayTitle = 0;
        Drawable drawablePlay = null;
        java.lang.String viewModelAvatarUrl = null;
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelUserName = null;
        java.lang.String viewModelLikeCount = null;
        boolean ViewModelLikedGet = false;
        Drawable drawableHeart = null;
        int pinkGreenCode = 0;

        // 0x3ff covers the eight field bits plus 0x100 and 0x200. Each group below tests its own
        // field bit together with 0x300, so a new view model or a full invalidate re-reads every
        // field. Example: if only liked changed, the flags are 0x10, so only the 0x310 group runs
        // and the title, image and text groups are skipped.
        if ((dirtyFlags & 0x3ffL) != 0) {
            if ((dirtyFlags & 0x301L) != 0) {
                    ObservableField<java.lang.String> viewModelTitleField = null;
                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitleField = viewModel.getTitle();
                    }
                    // updateRegistration moves the listener from the previously observed field to
                    // this one, or drops it when the field or view model is null. Later set calls
                    // on the current field then reach onFieldChange with local id 0.
                    updateRegistration(0, viewModelTitleField);
                    if (viewModelTitleField != null) {
                        // read viewModel.title.get()
                        viewModelTitle = viewModelTitleField.get();
                    }
            }
            if ((dirtyFlags & 0x302L) != 0) {
                    ObservableField<java.lang.String> viewModelUserNameField = null;
                    if (viewModel != null) {
                        // read viewModel.userName
                        viewModelUserNameField = viewModel.getUserName();
                    }
                    updateRegistration(1, viewModelUserNameField);
                    if (viewModelUserNameField != null) {
                        // read viewModel.userName.get()
                        viewModelUserName = viewModelUserNameField.get();
                    }
            }
            if ((dirtyFlags & 0x304L) != 0) {
                    ObservableField<java.lang.String> viewModelAvatarUrlField = null;
                    if (viewModel != null) {
                        // read viewModel.avatarUrl
                        viewModelAvatarUrlField = viewModel.getAvatarUrl();
                    }
                    updateRegistration(2, viewModelAvatarUrlField);
                    if (viewModelAvatarUrlField != null) {
                        // read viewModel.avatarUrl.get()
                        viewModelAvatarUrl = viewModelAvatarUrlField.get();
                    }
            }
            if ((dirtyFlags & 0x308L) != 0) {
                    ObservableField<java.lang.String> viewModelLikeCountField = null;
                    if (viewModel != null) {
                        // read viewModel.likeCount
                        viewModelLikeCountField = viewModel.getLikeCount();
                    }
                    updateRegistration(3, viewModelLikeCountField);
                    if (viewModelLikeCountField != null) {
                        // read viewModel.likeCount.get()
                        viewModelLikeCount = viewModelLikeCountField.get();
                    }
            }
            if ((dirtyFlags & 0x310L) != 0) {
                    ObservableField<java.lang.Boolean> viewModelLiked = null;
                    if (viewModel != null) {
                        // read viewModel.liked
                        viewModelLiked = viewModel.getLiked();
                    }
                    // safeUnbox turns a null Boolean into false. A missing view model or an unset
                    // liked field therefore shows the inactive heart and the brandGreen count
                    // colour.
                    updateRegistration(4, viewModelLiked);
                    // read viewModel.liked.get()
                    ViewModelLikedGet = ViewDataBinding.safeUnbox(viewModelLiked != null ? viewModelLiked.get() : null);
                // liked true picks brandPink and the active heart; false picks brandGreen and the
                // inactive heart. Both values are applied together in the 0x310 block further
                // down.
                if((dirtyFlags & 0x310L) != 0) {
                    if(ViewModelLikedGet) {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000L;
                    }
                }

                    // read viewModel.liked.get() ? @color/brandPink : @color/brandGreen
                    pinkGreenCode = ViewModelLikedGet ? ViewDataBinding.getColorFromResource(likeCountText, R.color.brandPink)
                            : ViewDataBinding.getColorFromResource(likeCountText, R.color.brandGreen);
                    // read viewModel.liked.get() ? @drawable/ic_leaderboard_heart_active : @drawable/ic_leaderboard_heart_inactive
                    drawableHeart = ViewModelLikedGet ? AppCompatResources.getDrawable(avatar.getContext(), R.drawable.ic_leaderboard_heart_active)
                            : AppCompatResources.getDrawable(avatar.getContext(), R.drawable.ic_leaderboard_heart_inactive);
            }
            if ((dirtyFlags & 0x320L) != 0) {
                    ObservableField<java.lang.String> viewModelImageUrlField = null;
                    if (viewModel != null) {
                        // read viewModel.imageUrl
                        viewModelImageUrlField = viewModel.getImageUrl();
                    }
                    updateRegistration(5, viewModelImageUrlField);
                    if (viewModelImageUrlField != null) {
                        // read viewModel.imageUrl.get()
                        viewModelImageUrl = viewModelImageUrlField.get();
                    }
            }
            if ((dirtyFlags & 0x340L) != 0) {
                    ObservableField<java.lang.Boolean> viewModelPlaying = null;
                    if (viewModel != null) {
                        // read viewModel.playing
                        viewModelPlaying = viewModel.getPlaying();
                    }
                    // As with liked, a null playing field unboxes to false.
                    updateRegistration(6, viewModelPlaying);
                    // read viewModel.playing.get()
                    ViewModelPlayingGet = ViewDataBinding.safeUnbox(viewModelPlaying != null ? viewModelPlaying.get() : null);
                // playing true gives a brandPink title colour and the pause drawable; false gives
                // brandGreen and the play drawable. The drawable is loaded with playContainer's
                // context.
                if((dirtyFlags & 0x340L) != 0) {
                    if(ViewModelPlayingGet) {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x10000L;
                    }
                }

                    // read viewModel.playing.get() ? @color/brandPink : @color/brandGreen
                    colorCodePlayTitle = ViewDataBinding.getColorFromResource(titleText, !ViewModelPlayingGet ? R.color.brandGreen : R.color.brandPink);
                    // read viewModel.playing.get() ? @drawable/ic_leaderboard_pause : @drawable/ic_leaderboard_play
                    drawablePlay = AppCompatResources.getDrawable(playContainer.getContext(),
                            ViewModelPlayingGet ? R.drawable.ic_leaderboard_pause : R.drawable.ic_leaderboard_play);
            }
            if ((dirtyFlags & 0x380L) != 0) {
                    ObservableField<java.lang.String> viewModelCaptionField = null;
                    if (viewModel != null) {
                        // read viewModel.caption
                        viewModelCaptionField = viewModel.getCaption();
                    }
                    updateRegistration(7, viewModelCaptionField);
                    if (viewModelCaptionField != null) {
                        // read viewModel.caption.get()
                        viewModelCaption = viewModelCaptionField.get();
                    }
            }
        }

        // Each write block uses the same mask as the read group that filled its variable. A
        // default null or 0 is therefore never written over a view whose field was not re-read.
        // The title view shows userName.
        if ((dirtyFlags & 0x302L) != 0) {
            TextViewBindingAdapter.setText(this.title, viewModelUserName);
        }
        // Only a full invalidate attaches the listeners. setViewModel sets 0x100, not 0x200, which
        // is enough because the listeners read mViewModel at click time.
        if ((dirtyFlags & 0x200L) != 0) {
            this.avatar.setOnClickListener(likeClickListener);
            this.playContainer.setOnClickListener(playClickListener);
        }
        // The heart drawable goes on the avatar view, which is also the like click target. The
        // count colour follows the same liked value.
        if ((dirtyFlags & 0x310L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.avatar, drawableHeart);
            this.likeCountText.setTextColor(pinkGreenCode);
        }
        // imageUrl feeds avatarImage, while avatarUrl feeds menuIcon further down.
        if ((dirtyFlags & 0x320L) != 0) {
            ImageLoader.loadImage(this.avatarImage, viewModelImageUrl);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
        }
        // The colour and icon come from playing, while the titleText text set just above comes
        // from the title field, so each updates on its own bit.
        if ((dirtyFlags & 0x340L) != 0) {
            this.titleText.setTextColor(colorCodePlayTitle);
            ImageViewBindingAdapter.setImageDrawable(this.playContainer, drawablePlay);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            TextViewBindingAdapter.setText(this.likeCountText, viewModelLikeCount);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            ImageLoader.loadImage(this.menuIcon, viewModelAvatarUrl);
        }
        // caption is shown in nameText.
        if ((dirtyFlags & 0x380L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, viewModelCaption);
        }
    }
    // callback impls
    @Override
    public final void handleClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        LikeItemViewModel viewModel = null;

        // sourceId is the id each ClickListener was built with: 1 for playContainer, 2 for the
        // avatar heart.
        switch(sourceId) {
            case 2: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // With no view model bound, the tap is ignored.
                if (viewModelJavaLangObjectNull) {
                    viewModel.onLikeClick();
                }
                break;
            }
            case 1: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onPlayClick();
                }
                break;
            }
        }
    }

    /**
     * Overwrites the flags rather than ORing them. 0x200 alone lies inside every group mask, so
     * the next pass re-reads all fields and attaches the listeners.
     */
    public void invalidateAllFields() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // 13 is the variable id this binding accepts for its view model, the same id
            // setViewModel notifies. Any other id returns false and changes nothing.
            if (13 == variableId) {
                setViewModel((LikeItemViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LikeItemViewModel Variable) {
        // Setting 0x100 makes every field group re-read and re-register from the new view model,
        // dropping observers on the old one's fields. Passing null writes null texts and
        // false-state colours and drawables.
        mViewModel = Variable;
        synchronized(this) {
            mDirtyFlags |= 0x100;
        }
        // Notifies observers of this binding that variable 13 changed, then requests a rebind so
        // executeBindings applies the new view model.
        notifyPropertyChanged(13);
        super.requestRebind();
    }
}
