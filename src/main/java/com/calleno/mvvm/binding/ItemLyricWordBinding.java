/*
 * Binds one lyric word item: a single TextView plus a LyricWordViewModel, which callers supply
 * through the abstract setViewModel. Instances come from the static inflate pair. The
 * three-argument form adds the default binding component and delegates to the four-argument form,
 * which inflates R.layout.item_lyric_word and casts the result to this type.
 */
package com.calleno.mvvm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.calleno.app.R;
import com.calleno.mvvm.ui.contest.karaoke.LyricWordViewModel;

public abstract class ItemLyricWordBinding extends ViewDataBinding {

    @NonNull
    public final TextView lyricWord;

    @Bindable
    protected LyricWordViewModel mViewModel;

    protected ItemLyricWordBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView lyricWord) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lyricWord = lyricWord;
    }

    /**
     * A subclass implements this; the annotation allows null.
     */
    public abstract void setViewModel(@Nullable LyricWordViewModel viewModel);

    @NonNull
    public static ItemLyricWordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil's default component so ordinary callers need not pass one or
        // touch the deprecated overload.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemLyricWordBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup root,
                                               boolean attachToRoot,
                                               @Nullable Object component) {
        // inflateInternal returns a ViewDataBinding; the cast holds only if the layout's binding
        // class is this one, otherwise it throws ClassCastException. root and attachToRoot behave
        // as in LayoutInflater.inflate.
        return (ItemLyricWordBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_lyric_word, root,
                attachToRoot, component);
    }
}
