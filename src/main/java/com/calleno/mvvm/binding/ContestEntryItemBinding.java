/*
 * Binds one contest entry row to a ContestEntryViewModel: eight observables on the view model
 * drive texts, colours, icons, an image and a progress bar, and three views send taps back to it.
 * Each observable owns one bit in mDirtyFlags (score 1, title 2, subtitle 4, loading 8, image 16,
 * play label 32, liked 64, playing 128). Bit 0x100 marks a new view model and 0x200 marks the
 * first bind. Change callbacks and setters only set bits and ask for a rebind. executeBindings
 * later takes and clears the bits under the lock, re-reads just the matching observables and
 * writes just the matching views.
 */
package com.calleno.mvvm.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.calleno.app.R;
import com.calleno.mvvm.listener.ClickListener;
import com.calleno.mvvm.ui.contest.entry.ContestEntryViewModel;
import com.calleno.mvvm.utils.ImageLoader;

/**
 * Implements ClickCallback so the three ClickListener instances built in the constructor can send
 * taps back through handleClick, told apart by id.
 */
public class ContestEntryItemBinding extends ContestEntryBinding implements ClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout ids of views with no binding expression to their slots in the bindings array,
     * slots 10 to 14, so mapBindings can find the toolbar, card, containers and player view.
     */
    private static final SparseIntArray sViewsWithIds;

    private final LinearLayout rootLayout;
    private final ImageView avatarImage;
    private final TextView titleView;
    private final TextView likeTextView;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback1;

    /**
     * Starts with every bit set until the constructor's initialize call replaces it with 0x200;
     * every read and write is inside synchronized(this).
     */
    private long mDirtyFlags = -1L;
    // the bound view model, and the base's like icon (binding_5)
    private ContestEntryViewModel viewModel;
    private final ImageView likeButton;

    static {
        // There are no included layouts, so mapBindings gets null for them.
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 10);
        sViewsWithIds.put(R.id.userAvatarCV, 11);
        sViewsWithIds.put(R.id.playContainerCL, 12);
        sViewsWithIds.put(R.id.likeContainerCL, 13);
        sViewsWithIds.put(R.id.contestEntryPlayerView, 14);
    }

    public ContestEntryItemBinding(DataBindingComponent bindingComponent, View root) {
        // Collects the layout's views into a 15-slot array; slots 10 to 14 are filled through
        // sViewsWithIds and the rest from the layout's bound views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private ContestEntryItemBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // Hands the base class its views by slot, with 8 as the number of observable fields this
        // binding registers, ids 0 to 7 in onFieldChange.
        super(
                bindingComponent,
                root,
                8,
                (ContentLoadingProgressBar) bindings[9],
                (TextView) bindings[7],
                (PlayerView) bindings[14],
                (ConstraintLayout) bindings[13],
                (ImageView) bindings[5],
                (ConstraintLayout) bindings[12],
                (ImageView) bindings[3],
                (ImageButton) bindings[8],
                (Toolbar) bindings[10],
                (CardView) bindings[11],
                (TextView) bindings[2]
        );

        // Clearing each bound view's tag drops the marker mapBindings used to find it.
        this.progressBar.setTag(null);
        this.statusText.setTag(null);
        // likeButton is the base's icon view, kept under this name so executeBindings can set its
        // background and click listener.
        this.likeButton = icon;
        this.likeButton.setTag(null);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.avatarImage = (ImageView) bindings[1];
        this.avatarImage.setTag(null);

        this.titleView = (TextView) bindings[4];
        this.titleView.setTag(null);

        this.likeTextView = (TextView) bindings[6];
        this.likeTextView.setTag(null);

        this.avatar.setTag(null);
        this.closeButton.setTag(null);

        this.titleText.setTag(null);

        // Links the root view back to this binding so it can be found again from the view.
        setRootTag(root);

        // Ids 1 to 3 are the sourceId values handleClick switches on; the view each listener goes
        // on is chosen in executeBindings under the 0x200 bit.
        this.mCallback3 = new ClickListener(this, 3);
        this.mCallback2 = new ClickListener(this, 2);
        this.mCallback1 = new ClickListener(this, 1);

        // Must run last: it sets the first-bind bit and schedules the first executeBindings, which
        // needs every view field above already assigned.
        initialize();
    }

    /**
     * Sets the score bit (1) only for a whole-value change, property id 0; any other id returns
     * false, and false tells the base that no rebind is needed.
     */
    private boolean onChangeViewModelScore(ObservableField<String> observable, int bitfield) {
        if (bitfield == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern as the score handler, using the liked bit 64.
     */
    private boolean onChangeViewModelLiked(ObservableField<Boolean> observable, int bitfield) {
        if (bitfield == 0) {
            synchronized (this) {
                mDirtyFlags |= 64L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern, using the loading bit 8.
     */
    private boolean onChangeViewModelLoadingState(ObservableBoolean observable, int bitfield) {
        if (bitfield == 0) {
            synchronized (this) {
                mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern, using the playing bit 128.
     */
    private boolean onChangeViewModelPlaying(ObservableField<Boolean> observable, int bitfield) {
        if (bitfield == 0) {
            synchronized (this) {
                mDirtyFlags |= 128L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSubtitle(ObservableField<String> observable, int bitfield) {
        if (bitfield == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPlayLabel(ObservableField<String> observable, int bitfield) {
        if (bitfield == 0) {
            synchronized (this) {
                mDirtyFlags |= 32L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelImage(ObservableField<String> observable, int bitfield) {
        if (bitfield == 0) {
            synchronized (this) {
                mDirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTitle(ObservableField<String> observable, int bitfield) {
        if (bitfield == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    /**
     * True while any bit is set, including the first-bind bit before the first executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int bitfield) {
        // localFieldId is the id given to updateRegistration in executeBindings, so ids 0 to 7
        // must stay in step with those calls and with the bit each handler sets; for example, a
        // liked change arrives as id 6 and sets bit 64.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelScore((ObservableField<String>) object, bitfield);
            case 1 :
                return onChangeViewModelTitle((ObservableField<String>) object, bitfield);
            case 2 :
                return onChangeViewModelSubtitle((ObservableField<String>) object, bitfield);
            case 3 :
                return onChangeViewModelLoadingState((ObservableBoolean) object, bitfield);
            case 4 :
                return onChangeViewModelImage((ObservableField<String>) object, bitfield);
            case 5 :
                return onChangeViewModelPlayLabel((ObservableField<String>) object, bitfield);
            case 6 :
                return onChangeViewModelLiked((ObservableField<Boolean>) object, bitfield);
            case 7 :
                return onChangeViewModelPlaying((ObservableField<Boolean>) object, bitfield);
        }
        return false;
    }

    /**
     * Routes a tap by its ClickListener id: 1 (avatar) toggles play, 2 (like button) likes and 3
     * (close button) closes; with no view model bound, the tap does nothing.
     */
    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        ContestEntryViewModel viewModel = null;

        switch (sourceId) {
            case 2:
                viewModel = this.viewModel;

                boolean viewModelNonNull = (viewModel != null);
                if (viewModelNonNull) {
                    viewModel.onLike();
                }
                break;
            case 1:
                viewModel = this.viewModel;

                boolean viewModelNonNull1 = (viewModel != null);
                if (viewModelNonNull1) {
                    viewModel.onTogglePlay();
                }
                break;
            case 3:
                viewModel = this.viewModel;

                boolean viewModelNonNull2 = (viewModel != null);
                if (viewModelNonNull2) {
                    viewModel.onClose();
                }
                break;
        }
    }


    /**
     * Accepts only variable id 3, the id that setViewModel notifies; any other id returns false so
     * the caller knows it was not handled.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean isInitiated = false;

        if (3 == variableId) {
            setViewModel((ContestEntryViewModel) variable);
            isInitiated = true;
        }

        return isInitiated;
    }

    /**
     * Assigns 0x200 instead of ORing it, which replaces the starting all-ones value, so the first
     * pass is a full bind that also attaches the click listeners.
     */
    public void initialize() {
        synchronized (this) {
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    /**
     * 0x100 is in every block mask, so a new view model, or null, makes the next pass re-read and
     * re-register all eight observables.
     */
    public void setViewModel(ContestEntryViewModel variable) {
        this.viewModel = variable;

        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }

        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and clears the flags under the lock, so bits set by a change that arrives during
        // the bind are kept for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        // Defaults used when no view model is bound: null texts and image, a hidden progress bar,
        // not liked and not playing.
        String scoreText = null;
        String title = null;
        String subtitle = null;
        int visibleState = 0;
        String imageUrl = null;
        String playLabel = null;
        boolean liked = false;
        int likeTextColor = 0;
        boolean playing = false;
        int titleTextColor = 0;
        Drawable likeIcon = null;
        Drawable playIcon = null;
        ContestEntryViewModel viewModel = this.viewModel;

        // 0x3ff covers the eight observable bits, the view-model bit and the first-bind bit; each
        // block below tests 0x300 plus its own bit, so a liked change (0x40) passes 0x340 but not
        // 0x301, and only the like icon and colour are redone.
        if ((dirtyFlags & 0x3ffL) != 0L) {

            if ((dirtyFlags & 0x301L) != 0L) {
                ObservableField<String> scoreObservable = null;
                if (viewModel != null) {
                    // read viewModel.score
                    scoreObservable = viewModel.getScore();
                }
                // Points listener slot 0 at the current score observable, or clears it when that
                // is null, so later score changes come back through onFieldChange id 0.
                updateRegistration(0, scoreObservable);
                String score = scoreObservable != null ? scoreObservable.get() : null;
                // The score, which may be null, is formatted into R.string.contest_entry_score for
                // statusText.
                scoreText = this.statusText.getResources().getString(R.string.contest_entry_score, score);
            }

            if ((dirtyFlags & 0x302L) != 0L) {
                ObservableField<String> titleObservable = null;
                if (viewModel != null) {
                    // read viewModel.title
                    titleObservable = viewModel.getTitle();
                }
                updateRegistration(1, titleObservable);
                title = titleObservable != null ? titleObservable.get() : null;
            }

            if ((dirtyFlags & 0x304L) != 0L) {
                ObservableField<String> subtitleObservable = null;
                if (viewModel != null) {
                    // read viewModel.subtitle
                    subtitleObservable = viewModel.getSubtitle();
                }
                updateRegistration(2, subtitleObservable);
                subtitle = subtitleObservable != null ? subtitleObservable.get() : null;
            }

            if ((dirtyFlags & 0x308L) != 0L) {
                // ObservableBoolean gives a primitive, so a missing view model counts as false and
                // the progress bar becomes GONE.
                ObservableBoolean visibilityObservable = viewModel != null ? viewModel.getLoadingState() : null;
                updateRegistration(3, visibilityObservable);
                boolean visibleBoolean = visibilityObservable != null ? visibilityObservable.get() : false;
                if ((dirtyFlags & 0x308L) != 0L) {
                    if (visibleBoolean) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                visibleState = visibleBoolean ? View.VISIBLE : View.GONE;
            }

            if ((dirtyFlags & 0x310L) != 0L) {
                ObservableField<String> imageObservable = null;
                if (viewModel != null) {
                    // read viewModel.image
                    imageObservable = viewModel.getImage();
                }
                updateRegistration(4, imageObservable);
                imageUrl = imageObservable != null ? imageObservable.get() : null;
            }

            if ((dirtyFlags & 0x320L) != 0L) {
                ObservableField<String> playLabelObservable = null;
                if (viewModel != null) {
                    // read viewModel.playLabel
                    playLabelObservable = viewModel.getPlayLabel();
                }
                updateRegistration(5, playLabelObservable);
                playLabel = playLabelObservable != null ? playLabelObservable.get() : null;
            }

            if ((dirtyFlags & 0x340L) != 0L) {
                ObservableField<Boolean> likedObservable = null;
                if (viewModel != null) {
                    // read viewModel.liked
                    likedObservable = viewModel.isLiked();
                }
                updateRegistration(6, likedObservable);
                // safeUnbox turns a null Boolean into false, so an unset liked value shows the
                // inactive heart and brandGreen text.
                liked = ViewDataBinding.safeUnbox(likedObservable != null ? likedObservable.get() : null);
                if ((dirtyFlags & 0x340L) != 0L) {
                    if (liked) {
                        dirtyFlags |= 0x8000L | 0x20000L;
                    } else {
                        dirtyFlags |= 0x4000L | 0x10000L;
                    }
                }
                // Both the text colour and the icon follow liked: true gives brandPink and the
                // active heart, false gives brandGreen and the inactive heart.
                likeTextColor = ViewDataBinding.getColorFromResource(this.likeTextView, liked ? R.color.brandPink : R.color.brandGreen);
                likeIcon = AppCompatResources.getDrawable(this.likeButton.getContext(),
                        liked ? R.drawable.ic_leaderboard_heart_active : R.drawable.ic_leaderboard_heart_inactive);
            }

            if ((dirtyFlags & 0x380L) != 0L) {
                ObservableField<Boolean> playingObservable = null;
                if (viewModel != null) {
                    // read viewModel.playing
                    playingObservable = viewModel.isPlaying();
                }
                updateRegistration(7, playingObservable);
                playing = ViewDataBinding.safeUnbox(playingObservable != null ? playingObservable.get() : null);
                if ((dirtyFlags & 0x380L) != 0L) {
                    if (playing) {
                        dirtyFlags |= 0x800L | 0x80000L;
                    } else {
                        dirtyFlags |= 0x400L | 0x40000L;
                    }
                }
                // Playing sets titleView's colour and the avatar's background: the pause icon with
                // brandPink while playing, the play icon with brandGreen otherwise.
                titleTextColor = ViewDataBinding.getColorFromResource(this.titleView, playing ? R.color.brandPink : R.color.brandGreen);
                playIcon = AppCompatResources.getDrawable(this.avatar.getContext(),
                        playing ? R.drawable.ic_leaderboard_pause : R.drawable.ic_leaderboard_play);
            }
        }

        // Each write uses the same mask as the block that computed its value, so a view whose bits
        // are clean is left as it is.
        if ((dirtyFlags & 0x308L) != 0L) {
            this.progressBar.setVisibility(visibleState);
        }
        if ((dirtyFlags & 0x301L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, scoreText);
        }
        // Listeners are attached on the first pass only; they read the current view model at tap
        // time, so a new view model needs no new listeners.
        if ((dirtyFlags & 0x200L) != 0L) {
            this.likeButton.setOnClickListener(mCallback2);
            this.avatar.setOnClickListener(mCallback1);
            this.closeButton.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x340L) != 0L) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.likeButton, likeIcon);
            this.likeTextView.setTextColor(likeTextColor);
        }

        if ((dirtyFlags & 0x310L) != 0L) {
            // ImageLoader gets the URL as it is, including null when no view model or image is
            // set.
            ImageLoader.loadImage(this.avatarImage, imageUrl);
        }
        if ((dirtyFlags & 0x320L) != 0L) {
            // titleView shows the play label, while its colour comes from the playing block.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, playLabel);

        }
        if ((dirtyFlags & 0x380L) != 0L) {
            this.titleView.setTextColor(titleTextColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.avatar, playIcon);
        }
        if ((dirtyFlags & 0x304L) != 0L) {
            // The subtitle goes into likeTextView, whose colour is set from liked.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.likeTextView, subtitle);
        }
        if ((dirtyFlags & 0x302L) != 0L) {
            // The title goes into the base's titleText, not into titleView.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, title);
        }
    }
}
