/*
 * A base for list item view holders: each one fills its item view for an adapter position in bind.
 */
package com.calleno.mvvm.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(int position);
}
