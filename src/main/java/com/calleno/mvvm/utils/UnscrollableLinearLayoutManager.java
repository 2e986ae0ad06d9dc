/*
 * A linear layout manager that reports no horizontal or vertical scrolling, so a RecyclerView
 * using it does not scroll from user gestures.
 */
package com.calleno.mvvm.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class UnscrollableLinearLayoutManager extends LinearLayoutManager {


	public UnscrollableLinearLayoutManager(Context context) {
		super(context);
	}

	@Override
	public boolean canScrollHorizontally() {
		return false;
	}

	@Override
	public boolean canScrollVertically() {
		return false;
	}

}
