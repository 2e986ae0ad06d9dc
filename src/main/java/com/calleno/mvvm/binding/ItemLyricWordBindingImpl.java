/*
 * Shows one lyric word in a TextView, taking its text and a highlighted flag from a
 * LyricWordViewModel and colouring the word brandPink when highlighted and white otherwise.
 * dirtyFlags bits are 0x1 highlighted changed, 0x2 text changed, 0x4 view model replaced and 0x8
 * full rebind. Callbacks and setViewModel set these bits. executeBindings reruns the colour
 * section for mask 0xd and the text section for mask 0xe, so a text change leaves the colour alone
 * and the reverse.
 */
package com.calleno.mvvm.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calleno.app.R;
import com.calleno.mvvm.ui.contest.karaoke.LyricWordViewModel;

public class ItemLyricWordBindingImpl extends ItemLyricWordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No id table: the only view is the root TextView in bindings[0].
        sViewsWithIds = null;
    }

    private long dirtyFlags = -1L; // initialize

    public ItemLyricWordBindingImpl(@NonNull DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 1, INCLUDES, sViewsWithIds));
    }

    private ItemLyricWordBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // The 2 is the number of observable slots: 0 for highlighted and 1 for text.
        super(component, view, 2,
                (TextView) bindings[0]);
        this.lyricWord.setTag(null);
        setRootTag(view);
        markAllDirty();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void markAllDirty() {
        synchronized (this) {
            // 0x8 lies in both 0xd and 0xe, so a full rebind sets both the text and the colour.
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object obj, int fieldId) {
        switch (index) {
            case 0:
                return onChangeViewModelHighlighted((androidx.databinding.ObservableField<Boolean>) obj, fieldId);
            case 1:
                return onChangeViewModelText((androidx.databinding.ObservableField<String>) obj, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 15 is routed to setViewModel, and any other id returns false.
        if (15 == variableId) {
            setViewModel((LyricWordViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets 0x4, which is inside both masks. With a null model the text becomes null and the colour
     * becomes white.
     */
    @Override
    public void setViewModel(@Nullable LyricWordViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @SuppressWarnings("RestrictedApi")
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so changes that arrive during the pass are kept for
        // the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int androidxDatabindingViewDataBindingSafeUnboxViewModelHighlightedGetViewLyricWordGetContextGetColorViewModelHighlightedGetR_color_brand_pink = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelHighlightedGet = false;
        androidx.databinding.ObservableField<Boolean> viewModelHighlighted = null;
        java.lang.Boolean viewModelHighlightedGet = null;
        androidx.databinding.ObservableField<String> viewModelText = null;
        LyricWordViewModel viewModel = mViewModel;
        java.lang.String viewModelTextGet = null;

        // Example: a highlighted change sets 0x1. Since 0x1 & 0xd is nonzero and 0x1 & 0xe is
        // zero, only the colour is recomputed.
        if ((dirtyFlags & 0xfL) != 0) {


            // highlighted holds a nullable Boolean, and safeUnbox turns a null value or a missing
            // view model into false. The word then falls back to white instead of failing on
            // unboxing, and both colours are resolved against lyricWord's context.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.highlighted
                        viewModelHighlighted = viewModel.getHighlighted();
                    }
                    updateRegistration(0, viewModelHighlighted);


                    if (viewModelHighlighted != null) {
                        // read viewModel.highlighted.get()
                        viewModelHighlightedGet = viewModelHighlighted.get();
                    }


                    // read safeUnbox(viewModel.highlighted.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelHighlightedGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHighlightedGet);
                if((dirtyFlags & 0xdL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelHighlightedGet) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read safeUnbox(viewModel.highlighted.get()) ? R.color.brandPink : R.color.white
                    androidxDatabindingViewDataBindingSafeUnboxViewModelHighlightedGetViewLyricWordGetContextGetColorViewModelHighlightedGetR_color_brand_pink = (androidxDatabindingViewDataBindingSafeUnboxViewModelHighlightedGet) ? getColorFromResource(lyricWord, R.color.brandPink) : getColorFromResource(lyricWord, R.color.white);
            }
        }
        // The text is re-read only when its own bit, the view-model bit or the full-rebind bit is
        // set.
        if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.text
                    viewModelText = viewModel.getText();
                }
                updateRegistration(1, viewModelText);


                if (viewModelText != null) {
                    // read viewModel.text.get()
                    viewModelTextGet = viewModelText.get();
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Writes the word's text, which is null when there is no model or no text observable.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lyricWord, viewModelTextGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Applies the colour resolved above.
            this.lyricWord.setTextColor(androidxDatabindingViewDataBindingSafeUnboxViewModelHighlightedGetViewLyricWordGetContextGetColorViewModelHighlightedGetR_color_brand_pink);
        }
    }

    // field id 0: any property of the observable changed
    private boolean onChangeViewModelHighlighted(androidx.databinding.ObservableField<Boolean> ViewModelHighlighted, int fieldId) {
        // Field id 0 sets 0x1, which only the colour section checks.
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    this.dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeViewModelText(androidx.databinding.ObservableField<String> ViewModelText, int fieldId) {
        // Field id 0 sets 0x2, which only the text section checks.
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    this.dirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }
}
