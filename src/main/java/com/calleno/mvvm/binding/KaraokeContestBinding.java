/*
 * Keeps the views of a karaoke contest screen in step with a KaraokeViewModel through Android data
 * binding. Each of the view model's ten observable fields owns one bit of dirtyFlags. A change
 * callback sets that bit and asks for a rebind, and executeBindings later copies and clears the
 * flags, re-reads only the fields whose bits are set, and pushes their values into text, enabled
 * state and visibility. Binding a new view model or calling invalidateAll sets a wider bit that
 * every read and write also tests, so all dependent views refresh. Three numbered click listeners
 * send button taps back into handleClick, which forwards them to whatever view model is bound at
 * that moment.
 */
package com.calleno.mvvm.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.calleno.app.R;
import com.calleno.mvvm.listener.ClickListener;
import com.calleno.mvvm.ui.contest.karaoke.KaraokeViewModel;

public class KaraokeContestBinding extends FragmentKaraokeBinding implements ClickListener.ClickCallback {

    /**
     * There are no included layouts; sViewsWithIds tells mapBindings which bindings-array slot
     * each view found by id goes into, while slots 0 to 7 are filled without this map.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // view ids mapped to their index in the bindings array
    static {
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.contestStatusContainerCL, 9);
        sViewsWithIds.put(R.id.endDateLabelTV, 10);
        sViewsWithIds.put(R.id.karaokeCompetitionSeparator, 11);
        sViewsWithIds.put(R.id.trophyIV, 12);
        sViewsWithIds.put(R.id.lyricsRV, 13);
        sViewsWithIds.put(R.id.instrumentalPlayerView, 14);
    }

    // views
    private final LinearLayout containerLayout;
    // listeners
    private final View.OnClickListener clickListener1;
    private final View.OnClickListener clickListener2;
    private final View.OnClickListener clickListener3;

    /**
     * Bits 0x1 to 0x200 each mark one observable field, in the order of the onFieldChange cases;
     * 0x400 marks a new view model and 0x800 a full refresh. Bits 0x1000 and 0x2000 are only ever
     * set on the local copy in executeBindings. The field starts at -1L, with every bit set, until
     * the constructor's invalidateAll replaces it with 0x800.
     */
    private long dirtyFlags = -1L;
    // the bound view model
    private KaraokeViewModel viewModel;

    public KaraokeContestBinding(DataBindingComponent bindingComponent, View root) {
        // Fifteen is the number of slots mapBindings fills, one more than the highest index, 14,
        // used in the static map and the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private KaraokeContestBinding(DataBindingComponent bindingComponent, View root, Object[] boundingLayouts) {
        // The 10 is the number of observed fields, one per onFieldChange case, and each cast takes
        // a view from its fixed slot in the array that mapBindings built.
        super(bindingComponent, root, 10
                , (TextView) boundingLayouts[4]
                , (TextView) boundingLayouts[3]
                , (ConstraintLayout) boundingLayouts[9]
                , (TextView) boundingLayouts[10]
                , (TextView) boundingLayouts[1]
                , (PlayerView) boundingLayouts[14]
                , (View) boundingLayouts[11]
                , (Button) boundingLayouts[6]
                , (ImageView) boundingLayouts[2]
                , (RecyclerView) boundingLayouts[13]
                , (Button) boundingLayouts[5]
                , (Button) boundingLayouts[7]
                , (Toolbar) boundingLayouts[8]
                , (ImageView) boundingLayouts[12]
        );
        // Once the views have been collected, the bound views in slots 0 to 7 have their tags
        // cleared, and the root gets its binding tag through setRootTag.
        this.timerText.setTag(null);
        this.lyricTitle.setTag(null);
        this.lyricCounter.setTag(null);
        this.recordButton.setTag(null);
        this.coverImage.setTag(null);
        this.containerLayout = (LinearLayout) boundingLayouts[0];
        this.containerLayout.setTag(null);
        this.playButton.setTag(null);
        this.stopButton.setTag(null);
        setRootTag(root);
        // Each listener carries a number that handleClick switches on: 1 toggles singing, 2
        // toggles listening and 3 moves to the next step. They are attached to buttons in
        // executeBindings, not here.
        this.clickListener1 = new ClickListener(this, 1);
        this.clickListener2 = new ClickListener(this, 2);
        this.clickListener3 = new ClickListener(this, 3);
        // Setting the full-refresh bit here makes the first executeBindings read every field and
        // attach the click listeners.
        invalidateAll();
    }

    /**
     * Pending means any bit is set in dirtyFlags, including the full-refresh bit from the
     * constructor, so a new binding reports true until executeBindings has run once.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    /**
     * Called when a registered observable changes; localFieldId is the slot given to
     * updateRegistration in executeBindings, 0 to 9, and any other slot returns false without
     * marking anything.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelNextStepText((ObservableField<Integer>) object, fieldId);
            case 1:
                return onChangeViewModelSingEnabled((ObservableField<Boolean>) object, fieldId);
            case 2:
                return onChangeViewModelContestName((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeViewModelArtistName((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeViewModelNextEnabled((ObservableField<Boolean>) object, fieldId);
            case 5:
                return onChangeViewModelStatusText((ObservableField<Integer>) object, fieldId);
            case 6:
                return onChangeViewModelDateText((ObservableField<String>) object, fieldId);
            case 7:
                return onChangeViewModelPlayEnabled((ObservableField<Boolean>) object, fieldId);
            case 8:
                return onChangeViewModelListenHint((ObservableField<Integer>) object, fieldId);
            case 9:
                return onChangeViewModelHasSubmission((ObservableField<Boolean>) object, fieldId);
            default: return false;
        }
    }

    /**
     * fieldId 0 is the whole-object notification that ObservableField.set sends. It marks bit 0x1
     * and returns true so a rebind is scheduled, and other property ids are ignored. The nine
     * handlers below work the same way with bits 0x2 through 0x200.
     */
    private boolean onChangeViewModelNextStepText(ObservableField<Integer> viewModelNextStepText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        } else return false;
    }
    private boolean onChangeViewModelSingEnabled(ObservableField<Boolean> viewModelSingEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        } else return false;
    }
    private boolean onChangeViewModelContestName(ObservableField<String> viewModelContestName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        } else return false;
    }
    private boolean onChangeViewModelArtistName(ObservableField<String> viewModelArtistName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
            }
            return true;
        } else return false;
    }
    private boolean onChangeViewModelNextEnabled(ObservableField<Boolean> viewModelNextEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
            }
            return true;
        } else return false;
    }
    private boolean onChangeViewModelStatusText(ObservableField<Integer> viewModelStatusText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x20L;
            }
            return true;
        } else return false;
    }
    private boolean onChangeViewModelDateText(ObservableField<String> viewModelDateText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x40L;
            }
            return true;
        } else return false;
    }
    private boolean onChangeViewModelPlayEnabled(ObservableField<Boolean> viewModelPlayEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x80L;
            }
            return true;
        } else return false;
    }
    private boolean onChangeViewModelListenHint(ObservableField<Integer> viewModelListenHint, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x100L;
            }
            return true;
        } else return false;
    }
    private boolean onChangeViewModelHasSubmission(ObservableField<Boolean> viewModelHasSubmission, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x200L;
            }
            return true;
        } else return false;
    }

    /**
     * The view model is read once into a local so the null check and the call use the same
     * reference even if setViewModel runs meanwhile. With no view model bound a tap does nothing,
     * and an unknown id matches no case.
     */
    @Override
    public final void handleClick(int viewId, View view) {
        switch (viewId) {
            case 1:
                KaraokeViewModel localViewModel1 = this.viewModel;
                if (localViewModel1 != null) {
                    localViewModel1.toggleSinging();
                } break;
            case 2:
                KaraokeViewModel localViewModel2 = this.viewModel;
                if (localViewModel2 != null) {
                    localViewModel2.toggleListening();
                } break;
            case 3:
                KaraokeViewModel localViewModel3 = this.viewModel;
                if (localViewModel3 != null) {
                    localViewModel3.onNextStepClicked();
                } break;
        } }

    /**
     * Only variable id 10, the view model, is accepted; any other id returns false and leaves the
     * binding unchanged, and a value of the wrong type fails on the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (10 == variableId) {
            setViewModel((KaraokeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void invalidateAll() {
        // Assigns instead of ORing: 0x800 alone is enough because every mask in executeBindings
        // includes it, so any field bits still pending are already covered.
        synchronized (this) {
            this.dirtyFlags = 0x800L;
        } requestRebind();
    }
    @Override
    protected void executeBindings() {
        long localDirtyFlags;
        // Copying and clearing under the lock means a change that arrives during this pass sets
        // fresh bits and triggers another rebind instead of being lost.
        synchronized (this) { localDirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;        }

        KaraokeViewModel viewModel = this.viewModel;
        String viewModelSubtitleGet = null;
        String viewModelTitleGet = null;
        int viewModelCounterGet = 0;
        String viewModelLabelGet = null;
        Boolean viewModelCoverVisibleGet = null;
        boolean coverVisible = false;
        boolean viewModelEnabledGet = false;
        boolean viewModelFlagGet = false;
        int viewModelScoreGet = 0;
        boolean viewModelActiveGet = false;
        int coverVisibility = 0;
        int viewModelTimeGet = 0;
        ObservableField<Integer> viewModelTime = null;
        ObservableField<Boolean> viewModelEnabled = null;
        ObservableField<String> viewModelTitle = null;
        ObservableField<String> viewModelSubtitle = null;
        ObservableField<Boolean> viewModelActive = null;
        ObservableField<Integer> viewModelScore = null;
        ObservableField<String> viewModelLabel = null;
        ObservableField<Boolean> viewModelFlag = null;
        ObservableField<Integer> viewModelCounter = null;
        ObservableField<Boolean> viewModelCoverVisible = null;
        // 0xfff covers all twelve input bits, the ten field bits plus the view-model and
        // full-refresh bits; the branch bits 0x1000 and 0x2000 cannot be present yet.
        if ((localDirtyFlags & 0xfffL) != 0L) {
            // Each read mask is 0xc00 plus one field bit, so a field is re-read when it changed,
            // when the view model was replaced, or when everything was invalidated. For example,
            // after setViewModel dirtyFlags holds 0x400, which matches 0xc01, so getNextStepText
            // is fetched again.
            if ((localDirtyFlags & 0xc01L) != 0L) {
                // With a null view model the field stays null, so updateRegistration(0, null)
                // stops observing slot 0 and safeUnbox turns the missing Integer into 0.
                if (viewModel != null) {
                    viewModelTime = viewModel.getNextStepText();
                } else { viewModelTime = null;
                } updateRegistration(0, viewModelTime);
                viewModelTimeGet = ViewDataBinding.safeUnbox(viewModelTime != null ? viewModelTime.get() : null);
            }
            if ((localDirtyFlags & 0xc02L) != 0L) {
                if (viewModel != null) {
                    viewModelEnabled = viewModel.getSingEnabled();
                } else { viewModelEnabled = null;
                } updateRegistration(1, viewModelEnabled);
                // safeUnbox maps a null Boolean to false, so a missing view model or an unset
                // field leaves the record button disabled.
                viewModelEnabledGet = ViewDataBinding.safeUnbox(viewModelEnabled != null ? viewModelEnabled.get() : null);
            }
            if ((localDirtyFlags & 0xc04L) != 0L) {
                if (viewModel != null) {
                    viewModelTitle = viewModel.getContestName();
                } else { viewModelTitle = null;
                } updateRegistration(2, viewModelTitle);
                // String fields are not unboxed, so a null field or a null value goes straight to
                // the text adapter as null.
                if (viewModelTitle != null) {
                    viewModelTitleGet = viewModelTitle.get();
                } else { viewModelTitleGet = null;
                } }
            if ((localDirtyFlags & 0xc08L) != 0L) {
                if (viewModel != null) {
                    viewModelSubtitle = viewModel.getArtistName();
                } else { viewModelSubtitle = null;
                } updateRegistration(3, viewModelSubtitle);
                if (viewModelSubtitle != null) {
                    viewModelSubtitleGet = viewModelSubtitle.get();
                } else { viewModelSubtitleGet = null;
                } }
            if ((localDirtyFlags & 0xc10L) != 0L) {
                if (viewModel != null) {
                    viewModelActive = viewModel.getNextEnabled();
                } else { viewModelActive = null;
                } updateRegistration(4, viewModelActive);
                viewModelActiveGet = ViewDataBinding.safeUnbox(viewModelActive != null ? viewModelActive.get() : null);
            }
            if ((localDirtyFlags & 0xc20L) != 0L) {
                if (viewModel != null) {
                    viewModelScore = viewModel.getStatusText();
                } else { viewModelScore = null;
                } updateRegistration(5, viewModelScore);
                viewModelScoreGet = ViewDataBinding.safeUnbox(viewModelScore != null ? viewModelScore.get() : null);
            }
            if ((localDirtyFlags & 0xc40L) != 0L) {
                if (viewModel != null) {
                    viewModelLabel = viewModel.getDateText();
                } else { viewModelLabel = null;
                } updateRegistration(6, viewModelLabel);
                if (viewModelLabel != null) {
                    viewModelLabelGet = viewModelLabel.get();
                } else { viewModelLabelGet = null;
                } }
            if ((localDirtyFlags & 0xc80L) != 0L) {
                if (viewModel != null) {
                    viewModelFlag = viewModel.getPlayEnabled();
                } else { viewModelFlag = null;
                } updateRegistration(7, viewModelFlag);
                viewModelFlagGet = ViewDataBinding.safeUnbox(viewModelFlag != null ? viewModelFlag.get() : null);
            }
            // 0xd00 is 0xc00 plus bit 0x100, the listen-hint field.
            if ((localDirtyFlags & 0xd00L) != 0L) {
                if (viewModel != null) {
                    viewModelCounter = viewModel.getListenHint();
                } else { viewModelCounter = null;
                } updateRegistration(8, viewModelCounter);
                viewModelCounterGet = ViewDataBinding.safeUnbox(viewModelCounter != null ? viewModelCounter.get() : null);
            }
            // 0xe00 is 0xc00 plus bit 0x200, the submission flag; a null field or value unboxes to
            // false and leads to the hidden branch below.
            if ((localDirtyFlags & 0xe00L) != 0L) {
                if (viewModel != null) {
                    viewModelCoverVisible = viewModel.getHasSubmission();
                } else { viewModelCoverVisible = null;
                } updateRegistration(9, viewModelCoverVisible);
                if (viewModelCoverVisible != null) {
                    viewModelCoverVisibleGet = viewModelCoverVisible.get();
                } else { viewModelCoverVisibleGet = null;
                } coverVisible = ViewDataBinding.safeUnbox(viewModelCoverVisibleGet);
                // remember which branch of the visibility expression was taken
                if ((localDirtyFlags & 0xe00L) != 0L) {
                    // Records on the local copy which side of the visibility choice was taken:
                    // 0x2000 when visible, 0x1000 when gone.
                    if (coverVisible) {
                        localDirtyFlags |= 0x2000L;
                    } else { localDirtyFlags |= 0x1000L;
                    } }
                // For example, hasSubmission holding true gives View.VISIBLE, while false or null
                // gives View.GONE, which also removes the cover image from layout.
                if (coverVisible) { coverVisibility = View.VISIBLE;
                } else { coverVisibility = View.GONE;
                } }
        } if ((localDirtyFlags & 0xc04L) != 0L) {
            // Each write uses the same mask as its read above, so a value is pushed only after it
            // was fetched in this pass; the contest name goes into timerText, the artist name into
            // lyricTitle and the date text into lyricCounter.
            TextViewBindingAdapter.setText(this.timerText, viewModelTitleGet);
        } if ((localDirtyFlags & 0xc08L) != 0L) {
            TextViewBindingAdapter.setText(this.lyricTitle, viewModelSubtitleGet);
        } if ((localDirtyFlags & 0xc40L) != 0L) {
            TextViewBindingAdapter.setText(this.lyricCounter, viewModelLabelGet);
        } if ((localDirtyFlags & 0xc02L) != 0L) {
            // The record button's enabled state follows getSingEnabled, the play button's follows
            // getPlayEnabled and the stop button's follows getNextEnabled.
            this.recordButton.setEnabled(viewModelEnabledGet);
        } if ((localDirtyFlags & 0x800L) != 0L) {
            // Listeners are attached only on a full refresh (0x800), not after setViewModel,
            // because handleClick looks up the current view model at tap time. Record gets
            // listener 2, play gets listener 1 and stop gets listener 3.
            this.recordButton.setOnClickListener(this.clickListener2);      this.playButton.setOnClickListener(this.clickListener1);          this.stopButton.setOnClickListener(this.clickListener3);
        } if ((localDirtyFlags & 0xd00L) != 0L) {
            // TextView.setText(int) treats the number as a string resource id, so the listen-hint,
            // status-text and next-step-text fields are read here as resource ids.
            this.recordButton.setText(viewModelCounterGet);
        } if ((localDirtyFlags & 0xe00L) != 0L) {
            this.coverImage.setVisibility(coverVisibility);
        } if ((localDirtyFlags & 0xc80L) != 0L) {
            this.playButton.setEnabled(viewModelFlagGet);
        } if ((localDirtyFlags & 0xc20L) != 0L) {
            this.playButton.setText(viewModelScoreGet);
        } if ((localDirtyFlags & 0xc10L) != 0L) {
            this.stopButton.setEnabled(viewModelActiveGet);
        } if ((localDirtyFlags & 0xc01L) != 0L) {
            this.stopButton.setText(viewModelTimeGet);
        } }

    public void setViewModel(KaraokeViewModel viewModel) {
        // The 0x400 bit makes the next executeBindings re-read all ten fields and move each
        // registration onto the new view model's fields; notifyPropertyChanged(10) tells observers
        // of this binding that the variable changed.
        this.viewModel = viewModel;
        synchronized (this) { this.dirtyFlags |= 0x400L;
        } notifyPropertyChanged(10);
        super.requestRebind();
    }

}
