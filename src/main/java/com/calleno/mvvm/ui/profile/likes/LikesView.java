/*
 * Receives the result of loading likes: the liked entries to show, or the network failure.
 */
package com.calleno.mvvm.ui.profile.likes;

import com.androidnetworking.error.ANError;
import com.calleno.mvvm.data.model.contest.ContestEntry;

import java.util.List;

public interface LikesView {
    void showLikes(List<ContestEntry> contestEntries);

    void showError(ANError networkError);
}
