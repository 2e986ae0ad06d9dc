/*
 * Turns one ContestEntry into observable display values for data binding: player name, picture,
 * contest name, position and progress as a whole percentage. Each value is taken once in the
 * constructor. A null player or contest yields a null image or contest name, and a progress of
 * 0.456 becomes 45.6 and then 46.
 */
package com.calleno.mvvm.ui.main.home;

import androidx.databinding.ObservableField;

import com.calleno.mvvm.data.model.auth.UserProfile;
import com.calleno.mvvm.data.model.contest.Contest;
import com.calleno.mvvm.data.model.contest.ContestEntry;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

/**
 * ViewModel for each item in the EntryAdapter.
 */
public final class EntryItemViewModel {
    private final UserProfile player;
    private final ObservableField<String> displayName;
    private final ObservableField<String> image;
    private final ObservableField<String> contestName;
    private final ObservableField<Integer> position;
    private final ObservableField<Integer> progressPercent;

    public EntryItemViewModel(ContestEntry entry) {
        Intrinsics.checkNotNullParameter(entry, "entry");
        this.player = entry.getPlayer();
        // Missing names become empty strings before joining, and trim then drops the extra space.
        // For example, first name "Ana" with no last name gives "Ana " and then "Ana"; with no
        // player at all the result is "".
        this.displayName = new ObservableField<>((Objects.toString(this.player == null ? null : this.player.getFirstName(), "") + ' ' + Objects.toString(this.player == null ? null : this.player.getLastName(), "")).trim());
        this.image = new ObservableField<>(this.player == null ? null : this.player.getPicture());
        Contest contest = entry.getContest();
        this.contestName = new ObservableField<>(contest != null ? contest.getName() : null);
        this.position = new ObservableField<>(entry.getPosition());
        // Progress is a fraction; shown as a rounded percentage.
        this.progressPercent = new ObservableField<>(MathKt.roundToInt(entry.getProgress() * 100.0));
    }

    public final ObservableField<String> getContestName() {
        return this.contestName;
    }

    public final ObservableField<Integer> getPosition() {
        return this.position;
    }

    public final ObservableField<Integer> getProgressPercent() {
        return this.progressPercent;
    }

    public final ObservableField<String> getImage() {
        return this.image;
    }

    public final ObservableField<String> getDisplayName() {
        return this.displayName;
    }
}
