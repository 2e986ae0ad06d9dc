/*
 * Holds the RecyclerView of the lyric line layout and inflates R.layout.item_lyric_line into this
 * binding type.
 */
package com.calleno.mvvm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calleno.app.R;

public abstract class LyricLineBinding extends ViewDataBinding {

    public final RecyclerView lyricsList;

    protected LyricLineBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView lyricsList) {
        super(bindingComponent, root, localFieldCount);
        this.lyricsList = lyricsList;
    }

    /**
     * Uses the default DataBindingComponent, for callers that need no custom component.
     */
    public static LyricLineBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflateWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast works only when the layout's binding is a LyricLineBinding; attachToParent decides
     * whether the inflated root is added to parent.
     */
    @Deprecated
    public static LyricLineBinding inflateWithComponent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
        return (LyricLineBinding) ViewDataBinding
                .inflateInternal
                        (inflater, R.layout.item_lyric_line, parent, attachToParent, component);
    }
}
