/*
 * Checks that EntryViewModel shows a Gson-parsed singing quotient as a rounded whole-percent
 * string.
 */
package com.calleno.mvvm.ui.contest.leaderboard;

import static org.junit.Assert.assertEquals;

import com.calleno.mvvm.data.model.contest.ContestEntry;
import com.google.gson.Gson;

import org.junit.Test;

public class LeaderboardAdapterTest {

    private static ContestEntry entry(double quotient) {
        return new Gson().fromJson("{\"id\":1,\"singing_quotient\":" + quotient + "}", ContestEntry.class);
    }

    // the lists show the score as a whole percentage, rounded
    @Test
    public void roundsTheScoreToAPercentage() {
        // 0.875 gives 87.5, which rounds up to "88". 0.8749 gives 87.49, which rounds down to
        // "87".
        assertEquals("88", new EntryViewModel(entry(0.875), 1, null).getPercent().get());
        assertEquals("87", new EntryViewModel(entry(0.8749), 1, null).getPercent().get());
    }
}
