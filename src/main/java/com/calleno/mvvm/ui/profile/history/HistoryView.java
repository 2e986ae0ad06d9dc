/*
 * Callbacks that HistoryViewModel uses to hand the loaded entries, or the network error, back to
 * the history screen.
 */
package com.calleno.mvvm.ui.profile.history;

import com.androidnetworking.error.ANError;
import com.calleno.mvvm.data.model.contest.ContestEntry;

import java.util.List;

public interface HistoryView {
    void showEntries(List<ContestEntry> contestEntries);

    void showError(ANError networkError);
}
