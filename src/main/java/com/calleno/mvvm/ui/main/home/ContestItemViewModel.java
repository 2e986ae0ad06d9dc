/*
 * Wraps one Contest in observable fields for data binding, copying its name, schedule, venue,
 * participant count and password presence once in the constructor; later changes to the Contest
 * never reach these fields.
 */
package com.calleno.mvvm.ui.main.home;

import androidx.databinding.ObservableField;

import com.calleno.mvvm.data.model.contest.Contest;

import kotlin.jvm.internal.Intrinsics;

/**
 * ViewModel for each item in the ContestListAdapter.
 */
public final class ContestItemViewModel {
    public final ObservableField<String> title;

    private final ObservableField<String> status;

    public final ObservableField<String> description;

    public final ObservableField<Integer> entryCount;

    public final ObservableField<Boolean> isLocked;

    public ContestItemViewModel(Contest contest) {
        // A null contest throws here, before any field is created.
        Intrinsics.checkNotNullParameter(contest, "contest");

        this.title = new ObservableField<>();
        this.status = new ObservableField<>();
        this.description = new ObservableField<>();
        this.entryCount = new ObservableField<>();
        this.isLocked = new ObservableField<>();

        this.title.set(contest.getName());
        // status holds the schedule text and is private, exposed only through getStatus.
        this.status.set(contest.getSchedule());
        // description shows the venue.
        this.description.set(contest.getVenue());
        this.entryCount.set(contest.getParticipantCount());
        // A contest with a password is shown as locked.
        this.isLocked.set(contest.getPassword() != null);
    }

    public final ObservableField<String> getStatus() {
        return this.status;
    }
}
