/*
 * Callbacks a public profile screen implements to receive a user's profile, their contest entries,
 * or a network failure.
 */
package com.calleno.mvvm.ui.profile.publics;

import com.calleno.mvvm.data.model.auth.UserProfile;
import com.calleno.mvvm.data.model.contest.ContestEntry;

import com.androidnetworking.error.ANError;

import java.util.List;

public interface PublicProfileView {
    void showEntries(List<ContestEntry> contestEntries);

    /**
     * Takes the networking library's error object itself rather than a message string.
     */
    void showError(ANError networkError);

    void showUserProfile(UserProfile userProfile);
}
