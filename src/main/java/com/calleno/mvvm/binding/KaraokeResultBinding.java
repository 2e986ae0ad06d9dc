/*
 * Binds the karaoke result screen to a KaraokeResultViewModel. The view model exposes seven
 * observables: share readiness, username, score text, loading state, profile image URL, score
 * visibility and playing. Each is registered under local field id 0 to 6, and a change to one sets
 * the matching low bit of mDirtyFlags through onFieldChange. Setting the view model sets bit 7 and
 * invalidateAll sets bit 8. executeBindings takes and clears the flags under the object's lock,
 * recomputes only the values whose mask bits are set, then pushes them into text, visibility,
 * background and image calls. Four click listeners are built with ids 1 to 4, which handleClick
 * switches on to call view model actions while a view model is set.
 */
package com.calleno.mvvm.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.calleno.app.R;
import com.calleno.mvvm.listener.ClickListener;
import com.calleno.mvvm.ui.contest.karaoke.result.KaraokeResultViewModel;
import com.calleno.mvvm.utils.ImageLoader;

public class KaraokeResultBinding extends KaraokeResultBindingBase implements ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 12);
        sViewsWithIds.put(R.id.aiScoreContainerCV, 13);
        sViewsWithIds.put(R.id.notEnoughTV, 14);
        sViewsWithIds.put(R.id.userAvatarCV, 15);
        sViewsWithIds.put(R.id.aiScoreTitleTV, 16);
        sViewsWithIds.put(R.id.sparkleRightIV, 17);
        sViewsWithIds.put(R.id.sparkleLeftIV, 18);
        sViewsWithIds.put(R.id.congratulationTV, 19);
        sViewsWithIds.put(R.id.shareInstructionTV, 20);
        sViewsWithIds.put(R.id.shareIconIV, 21);
        sViewsWithIds.put(R.id.shareLabelTV, 22);
        sViewsWithIds.put(R.id.leaderboardLabel, 23);
        sViewsWithIds.put(R.id.leaderboardRV, 24);
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    @NonNull
    private final android.widget.Button actionButton;
    @NonNull
    private final android.widget.ImageView avatarImageView;
    /**
     * Built once in the constructor and reused across view models, because each tap reads
     * this.viewModel only when it happens.
     */
    private final android.view.View.OnClickListener onShareClickListener;
    private final android.view.View.OnClickListener onOpenLeaderboardClickListener;
    private final android.view.View.OnClickListener onOpenKaraokeClickListener;
    private final android.view.View.OnClickListener onTogglePlaybackClickListener;
    // bits 0-6: observed fields, bit 7: viewModel, bit 8: initial bind
    private long mDirtyFlags = -1L;

    public KaraokeResultBinding(@NonNull DataBindingComponent bindingComponent,
                                @NonNull View root) {
        // 25 is the slot count, covering indices 0 to 24 used below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25 , sIncludes, sViewsWithIds));
    }

    private KaraokeResultBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observable fields the base class tracks, matching local field ids 0
        // to 6 in updateRegistration and onFieldChange.
        super(bindingComponent, root, 7
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[23]
            , (androidx.recyclerview.widget.RecyclerView) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[22]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[17]
            , (androidx.appcompat.widget.Toolbar) bindings[12]
            , (androidx.cardview.widget.CardView) bindings[15]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[10]
            );
        this.progressBar.setTag(null);
        this.nameText.setTag(null);
        this.resultLayout.setTag(null);
        this.coordinatorLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.actionButton = (android.widget.Button) bindings[2];
        this.actionButton.setTag(null);
        this.avatarImageView = (android.widget.ImageView) bindings[4];
        this.avatarImageView.setTag(null);
        this.footerLayout.setTag(null);
        this.loadingBar.setTag(null);
        this.avatarImage.setTag(null);
        this.shareButton.setTag(null);
        this.summaryText.setTag(null);
        this.closeButton.setTag(null);
        // setRootTag stores this binding on the root view so the library can look it up from that
        // view.
        setRootTag(root);
        // listeners
        onShareClickListener = new ClickListener(this, 3);
        // The second argument is the sourceId handleClick switches on: 3 share, 4 open
        // leaderboard, 1 open karaoke, 2 toggle playback.
        onOpenLeaderboardClickListener = new ClickListener(this, 4);
        onOpenKaraokeClickListener = new ClickListener(this, 1);
        onTogglePlaybackClickListener = new ClickListener(this, 2);
        // runs the first bindings lazily until we know what changed
        invalidateAll();
    }

    // runs the bindings each time the local variables or values change
    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags under the lock means a change that arrives while this pass
        // runs sets fresh bits for the next pass instead of being lost.
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // initialize observers
        ObservableField<Boolean> sharePrepared = null;
        // Reading the field once lets every expression in this pass use the same view model, even
        // if setViewModel runs meanwhile.
        KaraokeResultViewModel viewModel = this.viewModel;
        ObservableField<String> username = null;
        ObservableField<String> scoreText = null;
        ObservableBoolean loadingState = null;
        ObservableField<String> profileImageUrl = null;
        ObservableField<Boolean> scoreVisible = null;
        ObservableField<Boolean> playing = null;

        // initialize data values
        int loadingBarVisibility = 0;
        int avatarImageVisibility = 0;
        String scoreTextValue = null;
        String usernameValue = null;
        int progressBarVisibility = 0;
        String profileImageUrlValue = null;
        int contentLayoutVisibility = 0;
        int footerLayoutVisibility = 0;
        Drawable playbackDrawable = null;

        // 0x1ff covers bits 0 to 8, every flag this pass acts on. Each setter mask below is a
        // subset of it, so with none set the pass does nothing.
        if ((dirtyFlags & 0x1ffL) != 0) {

                // 0x181 is bit 0 (sharePrepared changed), bit 7 (new view model) or bit 8 (full
                // rebind). For example, after setViewModel the flags are 0x80, and 0x80 & 0x181 is
                // nonzero, so the field is read again.
                if ((dirtyFlags & 0x181L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.sharePrepared
                        sharePrepared = viewModel.getSharePrepared();
                    }
                    // Moves the observer for local id 0 onto this field, or drops it when the
                    // field or view model is null, so later changes arrive as onFieldChange case
                    // 0.
                    updateRegistration(0, sharePrepared);

                    // read viewModel.sharePrepared.get()
                    boolean sharePreparedValue = safeUnbox(sharePrepared != null ? sharePrepared.get() : null);
                    if((dirtyFlags & 0x181L) != 0) {
                        if(sharePreparedValue) {
                                dirtyFlags |= 0x10000L;
                                dirtyFlags |= 0x40000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                                dirtyFlags |= 0x20000L;
                        }
                    }


                    // read sharePrepared.get() ? View.GONE : View.VISIBLE
                    loadingBarVisibility = ((sharePreparedValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read sharePrepared.get() ? View.VISIBLE : View.INVISIBLE
                    avatarImageVisibility = ((sharePreparedValue) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                }

                if ((dirtyFlags & 0x182L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.username
                        username = viewModel.getUsername();
                    }
                    updateRegistration(1, username);

                    // A null field or value leaves usernameValue null, and the setter at the end
                    // passes that null on to summaryText.
                    if (username != null) {
                        // read viewModel.username.get()
                        usernameValue = username.get();
                    }
                }

                if ((dirtyFlags & 0x184L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.scoreText
                        scoreText = viewModel.getScoreText();
                    }
                    updateRegistration(2, scoreText);

                    if (scoreText != null) {
                        // read viewModel.scoreText.get()
                        scoreTextValue = scoreText.get();
                    }
                }

                if ((dirtyFlags & 0x188L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.loadingState
                        loadingState = viewModel.getLoadingState();
                    }
                    updateRegistration(3, loadingState);

                    // read viewModel.loadingState.get()
                    boolean loadingStateValue = loadingState != null ? loadingState.get() : false;
                    if((dirtyFlags & 0x188L) != 0) {
                        if(loadingStateValue) {
                                dirtyFlags |= 0x100000L;
                        }
                        else {
                                dirtyFlags |= 0x80000L;
                        }
                    }


                    // read loadingState.get() ? View.VISIBLE : View.GONE
                    progressBarVisibility = ((loadingStateValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }

                if ((dirtyFlags & 0x190L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.profileImageUrl
                        profileImageUrl = viewModel.getProfileImageUrl();
                    }
                    updateRegistration(4, profileImageUrl);

                    if (profileImageUrl != null) {
                        // read viewModel.profileImageUrl.get()
                        profileImageUrlValue = profileImageUrl.get();
                    }
                }

                // One flag drives two views in opposite ways: true makes resultLayout VISIBLE and
                // footerLayout GONE, and false does the reverse.
                if ((dirtyFlags & 0x1a0L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.scoreVisible
                        scoreVisible = viewModel.getScoreVisible();
                    }
                    updateRegistration(5, scoreVisible);

                    // read viewModel.scoreVisible.get()
                    boolean scoreVisibleValue = safeUnbox(scoreVisible != null ? scoreVisible.get() : null);
                    if((dirtyFlags & 0x1a0L) != 0) {
                        if(scoreVisibleValue) {
                                dirtyFlags |= 0x400L;
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                                dirtyFlags |= 0x2000L;
                        }
                    }


                    // read scoreVisible.get() ? View.VISIBLE : View.GONE
                    contentLayoutVisibility = ((scoreVisibleValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read scoreVisible.get() ? View.GONE : View.VISIBLE
                    footerLayoutVisibility = ((scoreVisibleValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }

                // With playing true the pause drawable is chosen, otherwise the play drawable.
                // Both are resolved through AppCompatResources with the context of avatarImage,
                // the view that receives them.
                if ((dirtyFlags & 0x1c0L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.playing
                        playing = viewModel.getPlaying();
                    }
                    updateRegistration(6, playing);

                    // read viewModel.playing.get()
                    boolean playingValue = safeUnbox(playing != null ? playing.get() : null);
                    if((dirtyFlags & 0x1c0L) != 0) {
                        if(playingValue) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }


                    // read playing.get() ? @drawable/ic_leaderboard_pause : @drawable/ic_leaderboard_play
                    playbackDrawable = ((playingValue) ? (AppCompatResources.getDrawable(avatarImage.getContext(), R.drawable.ic_leaderboard_pause)) : (AppCompatResources.getDrawable(avatarImage.getContext(), R.drawable.ic_leaderboard_play)));
                }
        }

        // Each setter runs only when its own source bit, bit 7 or bit 8 is set. For example, a
        // username change sets 0x2, which among these masks matches only 0x182, so only
        // summaryText is touched. Note that nameText receives the score text.
        if ((dirtyFlags & 0x184L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, scoreTextValue);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            this.progressBar.setVisibility(progressBarVisibility);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            this.resultLayout.setVisibility(contentLayoutVisibility);
            this.footerLayout.setVisibility(footerLayoutVisibility);
        }
        // Listeners are attached only on a full rebind (bit 8). A new view model needs no new
        // listeners because they look up this.viewModel when tapped.
        if ((dirtyFlags & 0x100L) != 0) {
            this.actionButton.setOnClickListener(onOpenKaraokeClickListener);
            this.avatarImage.setOnClickListener(onTogglePlaybackClickListener);
            this.shareButton.setOnClickListener(onShareClickListener);
            this.closeButton.setOnClickListener(onOpenLeaderboardClickListener);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            // Also runs with a null URL when there is no view model or field; what happens then is
            // up to ImageLoader.
            ImageLoader.loadImage(this.avatarImageView, profileImageUrlValue);
        }
        // The two views flip together. Before the share is prepared, loadingBar is VISIBLE and
        // avatarImage INVISIBLE, keeping its space. Once prepared, loadingBar is GONE and
        // avatarImage VISIBLE.
        if ((dirtyFlags & 0x181L) != 0) {
            this.loadingBar.setVisibility(loadingBarVisibility);
            this.avatarImage.setVisibility(avatarImageVisibility);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            // Sets the play or pause drawable chosen above as the avatarImage background.
            ViewBindingAdapter.setBackground(this.avatarImage, playbackDrawable);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            TextViewBindingAdapter.setText(this.summaryText, usernameValue);
        }
    }
    // callback impls
    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each ClickListener in the constructor. An unknown id does
        // nothing, and every case skips its action while viewModel is null, such as a tap before
        // setViewModel.
        switch(sourceId) {
            case 1: {
                //  Handler execution
                KaraokeResultViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onOpenKaraoke();
                }
                break;
            }
            case 2: {
                //  Handler execution
                KaraokeResultViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.togglePlayback();
                }
                break;
            }
            case 3: {
                //  Handler execution
                KaraokeResultViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onShareClick();
                }
                break;
            }
            case 4: {
                //  Handler execution
                KaraokeResultViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onOpenLeaderboard();
                }
                break;
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any dirty bit is set, including right after construction, since invalidateAll
        // leaves 0x100.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 8 is accepted, the same id setViewModel passes to
        // notifyPropertyChanged.
        if (8 == variableId) {
            setViewModel((com.calleno.mvvm.ui.contest.karaoke.result.KaraokeResultViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 7, which is part of all seven read masks, so every observable is read again from
     * the new model and re-registered. A null model drops every registration, and the views fall
     * back to the null and false results.
     */
    public void setViewModel(@Nullable com.calleno.mvvm.ui.contest.karaoke.result.KaraokeResultViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(8);
        // requestRebind schedules executeBindings rather than running it here, so several changes
        // made before the next frame are bound in one pass.
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because bit 8 is in every mask executeBindings tests,
                // so this alone forces a full pass and any earlier bits would add nothing.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. Returning true tells the base
        // class to schedule a rebind, and an id outside 0 to 6 is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeSharePrepared((ObservableField<Boolean>) object, fieldId);
            case 1 :
                return onChangeUsername((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeScoreText((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeLoadingState((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeAvatarUrl((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeScoreVisible((ObservableField<Boolean>) object, fieldId);
            case 6 :
                return onChangePlaying((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSharePrepared(ObservableField<Boolean> ViewModelSharePrepared, int fieldId) {
        // fieldId 0 is what ObservableField and ObservableBoolean report when their whole value is
        // set; any other property id is ignored and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 1, whose only setter mask is 0x182, so just summaryText is refreshed.
     */
    private boolean onChangeUsername(ObservableField<String> ViewModelUsername, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 2, which reaches only the nameText setter through mask 0x184.
     */
    private boolean onChangeScoreText(ObservableField<String> ViewModelScoreText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 3, which reaches only the progressBar visibility through mask 0x188.
     */
    private boolean onChangeLoadingState(ObservableBoolean ViewModelLoadingState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 4, which reloads only the avatarImageView image through mask 0x190.
     */
    private boolean onChangeAvatarUrl(ObservableField<String> ViewModelProfileImageUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 5, which updates resultLayout and footerLayout together through mask 0x1a0.
     */
    private boolean onChangeScoreVisible(ObservableField<Boolean> ViewModelScoreVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 6, which swaps only the avatarImage background through mask 0x1c0.
     */
    private boolean onChangePlaying(ObservableField<Boolean> ViewModelPlaying, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
}
