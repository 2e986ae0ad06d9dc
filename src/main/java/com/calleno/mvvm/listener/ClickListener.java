package com.calleno.mvvm.listener;

import android.view.View;

/** The click listener the binding classes set on their views: it hands the click to the binding with its source id. */
public class ClickListener implements View.OnClickListener {

    private final ClickCallback callback;

    private final int sourceId;

    public ClickListener(ClickCallback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        callback.handleClick(sourceId, view);
    }

    public interface ClickCallback {

        void handleClick(int sourceId, View view);
    }
}
