/*
 * Callbacks through which the home screen receives loaded contests, active contests, entries and
 * slider items, or a networking error when a request fails.
 */
package com.calleno.mvvm.ui.main.home;

import com.calleno.mvvm.data.model.contest.Contest;
import com.calleno.mvvm.data.model.contest.ContestEntry;
import com.calleno.mvvm.utils.SliderItem;

import com.androidnetworking.error.ANError;

import java.util.List;

public interface HomeView {
    void showError(ANError error);

    void showContests(List<Contest> contests);

    void showActiveContests(List<Contest> activeContests);

    void showEntries(List<ContestEntry> entries);

    void showSliders(List<SliderItem> sliderItems);
}
