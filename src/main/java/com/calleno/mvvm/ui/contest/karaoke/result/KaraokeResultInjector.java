/*
 * Stores the given ViewModelFactory directly in the activity's viewModelFactory field, so that
 * field must be visible within this package.
 */
package com.calleno.mvvm.ui.contest.karaoke.result;

import com.calleno.mvvm.ViewModelFactory;

public final class KaraokeResultInjector {
	public static void setViewModelFactory(KaraokeResultActivity activity, ViewModelFactory viewModelFactory) {
		activity.viewModelFactory = viewModelFactory;
	}
}
