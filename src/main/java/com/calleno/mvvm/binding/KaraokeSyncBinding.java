/*
 * Binds the karaoke sync screen to a KaraokeSyncViewModel. Two observables, playWhenReady and
 * loadingState, are registered as local fields 0 and 1, and their changes set the low two bits of
 * mDirtyFlags. Bit 2 marks a new view model and bit 3 a full rebind. executeBindings takes and
 * clears the flags under the lock, then sets the listen button's label from playWhenReady and the
 * progress bar's visibility from loadingState. Two click listeners, attached on a full rebind,
 * send taps through handleClick to togglePlayWhenReady and notifySubmitted.
 */
package com.calleno.mvvm.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.calleno.app.R;
import com.calleno.mvvm.listener.ClickListener;
import com.calleno.mvvm.ui.contest.karaoke.sync.KaraokeSyncViewModel;

public class KaraokeSyncBinding extends KaraokeSyncBindingBase implements ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.syncInstructionTV, 5);
        sViewsWithIds.put(R.id.syncOffsetTV, 6);
        sViewsWithIds.put(R.id.vocalSyncSeekBar, 7);
        sViewsWithIds.put(R.id.instrumentalPlayerView, 8);
    }
    @NonNull
    private final LinearLayout rootLayout;
    private final android.view.View.OnClickListener onListenClickListener;
    private final android.view.View.OnClickListener onFinishClickListener;
    // bits 0-1: observed fields, bit 2: viewModel, bit 3: initial bind
    private long mDirtyFlags = -1L;

    public KaraokeSyncBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the slot count, covering indices 0 to 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9 , sIncludes, sViewsWithIds));
    }

    private KaraokeSyncBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable fields the base class tracks, matching local ids 0 and 1.
        super(bindingComponent, root, 2
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[3]
            , (com.google.android.exoplayer2.ui.PlayerView) bindings[8]
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            , (android.widget.SeekBar) bindings[7]
            );
        this.progressBar.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.listenButton.setTag(null);
        this.finishButton.setTag(null);
        setRootTag(root);
        // listeners
        onListenClickListener = new ClickListener(this, 1);
        // The ids are the sourceId values handleClick switches on: 1 calls togglePlayWhenReady and
        // 2 calls notifySubmitted.
        onFinishClickListener = new ClickListener(this, 2);
        // runs the first bindings lazily until we know what changed
        invalidateAll();
    }

    // runs the bindings each time the local variables or values change
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and zeroing under the lock lets a change that lands during this pass set
            // fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // initialize observers
        ObservableBoolean loadingState = null;
        KaraokeSyncViewModel viewModel = this.mViewModel;
        ObservableField<Boolean> playWhenReady = null;

        // initialize data values
        String listenButtonText = null;
        int progressBarVisibility = 0;

        // 0xf covers bits 0 to 3, all flags this binding uses; with none set the whole pass is a
        // no-op.
        if ((dirtyFlags & 0xfL) != 0) {

                // 0xd is bit 0, 2 or 3, so a loadingState change alone (0x2 & 0xd is 0) leaves the
                // label untouched. The label comes from the listen button's own resources: the
                // stop-listening string while playWhenReady is true, otherwise the
                // listen-to-result string. A null view model, field or value counts as false.
                if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.playWhenReady
                        playWhenReady = viewModel.getPlayWhenReady();
                    }
                    // Moves the observer for local id 0 onto the current field, or drops it when
                    // there is none, so later changes arrive as onFieldChange case 0.
                    updateRegistration(0, playWhenReady);

                    // read viewModel.playWhenReady.get()
                    boolean playWhenReadyValue = safeUnbox(playWhenReady != null ? playWhenReady.get() : null);
                    if((dirtyFlags & 0xdL) != 0) {
                        if(playWhenReadyValue) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }


                    // read playWhenReady.get() ? @string/karaoke_stopListening : @string/karaoke_listenToResult
                    listenButtonText = ((playWhenReadyValue) ? (listenButton.getResources().getString(R.string.karaoke_stopListening)) : (listenButton.getResources().getString(R.string.karaoke_listenToResult)));
                }

                // 0xe is bit 1, 2 or 3. ObservableBoolean.get gives a primitive, and a missing
                // field counts as not loading, so the progress bar is GONE.
                if ((dirtyFlags & 0xeL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.loadingState
                        loadingState = viewModel.getLoadingState();
                    }
                    updateRegistration(1, loadingState);

                    // read viewModel.loadingState.get()
                    boolean loadingStateValue = loadingState != null ? loadingState.get() : false;
                    if((dirtyFlags & 0xeL) != 0) {
                        if(loadingStateValue) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }


                    // read loadingState.get() ? View.VISIBLE : View.GONE
                    progressBarVisibility = ((loadingStateValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }

        // Each setter repeats the mask of the value it uses, so a pass started by one field never
        // touches the other field's view.
        if ((dirtyFlags & 0xeL) != 0) {
            this.progressBar.setVisibility(progressBarVisibility);
        }
        // Listeners are set only on a full rebind (bit 3). They read mViewModel when tapped, so a
        // new view model needs no new listeners.
        if ((dirtyFlags & 0x8L) != 0) {
            this.finishButton.setOnClickListener(onFinishClickListener);
            this.listenButton.setOnClickListener(onListenClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.listenButton, listenButtonText);
        }
    }
    // callback impls
    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        // An unknown sourceId does nothing, and both cases skip their action while mViewModel is
        // null.
        switch(sourceId) {
            case 1: {
                //  Handler execution
                KaraokeSyncViewModel viewModel = this.mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.togglePlayWhenReady();
                }
                break;
            }
            case 2: {
                //  Handler execution
                KaraokeSyncViewModel viewModel = this.mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.notifySubmitted();
                }
                break;
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including straight after construction, since
            // invalidateAll leaves 0x8.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 9 is accepted, the same id setViewModel passes to
        // notifyPropertyChanged.
        if (9 == variableId) {
            setViewModel((com.calleno.mvvm.ui.contest.karaoke.sync.KaraokeSyncViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 2, which is in both read masks (0xd and 0xe) but not in the listener mask 0x8. Both
     * observables are read again from the new model and re-registered, and requestRebind schedules
     * that pass instead of running it here.
     */
    public void setViewModel(@Nullable com.calleno.mvvm.ui.contest.karaoke.sync.KaraokeSyncViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because bit 3 is in every mask executeBindings tests,
                // so this alone forces a full pass.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, and returning true makes the base
        // class schedule a rebind. Other ids are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangePlayWhenReady((ObservableField<Boolean>) object, fieldId);
            case 1 :
                return onChangeLoadingState((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangePlayWhenReady(ObservableField<Boolean> ViewModelPlayWhenReady, int fieldId) {
        // fieldId 0 is reported when the whole ObservableField value is set. Bit 0 then refreshes
        // only the button label through mask 0xd.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoadingState(ObservableBoolean ViewModelLoadingState, int fieldId) {
        // Bit 1 refreshes only the progress bar visibility through mask 0xe; any fieldId other
        // than 0 is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
}
