/*
 * Declares the callbacks a profile fragment view implements: opening the profile activity, showing
 * a list of contest entries, and reporting an ANError.
 */
package com.calleno.mvvm.ui.main.profile;

import com.calleno.mvvm.data.model.contest.ContestEntry;

import com.androidnetworking.error.ANError;

import java.util.List;

public interface ProfileFragmentView {
    public void openProfileActivity();

    public void showContests(List<ContestEntry> contestEntries);

    public void showError(ANError networkError);
}
