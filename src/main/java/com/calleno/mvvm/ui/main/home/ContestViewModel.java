package com.calleno.mvvm.ui.main.home;

import androidx.databinding.ObservableField;

import com.calleno.mvvm.data.model.contest.Contest;
import com.calleno.mvvm.utils.FormatUtils;

import java.text.ParseException;

/**
 * Display fields for one contest item.
 */
public class ContestViewModel {
    public final ObservableField<String> title;
    public final ObservableField<String> location;
    public ObservableField<String> countdown;

    public ContestViewModel(Contest contest) {
        this.title = new ObservableField<>(contest.getName());
        this.location = new ObservableField<>(contest.getVenue());

        // Falls back to a fixed text when the event date can't be parsed.
        try {
            countdown = new ObservableField<>(FormatUtils.formatLaravelDate(contest.getEventDate()));
        } catch (ParseException ignored) {
            countdown = new ObservableField<>("Starting soon");
        }
    }
}
