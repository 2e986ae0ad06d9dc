/*
 * Checks that a contest's started and ended flags follow the dates Gson reads from JSON, and that
 * a contest without dates is neither. Dates far in the past and far in the future keep the results
 * true whenever the test runs.
 */
package com.calleno.mvvm.data.model.contest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

public class ContestTest {

    private static Contest contest(String startDate, String endDate) {
        // Builds JSON holding only the two date fields, so nothing else affects the flags.
        return new Gson().fromJson("{\"start_date\":\"" + startDate + "\",\"end_date\":\"" + endDate + "\"}", Contest.class);
    }

    // the past-contests lists keep the contests that started and ended
    @Test
    public void startedAndEndedFollowTheDates() {
        Contest past = contest("2000-01-01 10:00:00", "2000-02-01 10:00:00");
        assertTrue(past.isStarted());
        assertTrue(past.isEnded());
        Contest ongoing = contest("2000-01-01 10:00:00", "2999-01-01 10:00:00");
        assertTrue(ongoing.isStarted());
        assertFalse(ongoing.isEnded());
        Contest upcoming = contest("2999-01-01 10:00:00", "2999-02-01 10:00:00");
        assertFalse(upcoming.isStarted());
        assertFalse(upcoming.isEnded());
        Contest undated = new Gson().fromJson("{}", Contest.class);
        assertFalse(undated.isStarted());
        assertFalse(undated.isEnded());
    }
}
