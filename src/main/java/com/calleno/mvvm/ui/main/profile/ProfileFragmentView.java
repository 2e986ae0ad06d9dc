package com.calleno.mvvm.ui.main.profile;

import com.calleno.mvvm.data.model.contest.ContestEntry;

import d.a.e.a;

import java.util.List;

public interface ProfileFragmentView {
    public void openProfileActivity();

    public void showContests(List<ContestEntry> contestEntries);

    public void showError(a networkError);
}
