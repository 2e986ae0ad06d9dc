package com.calleno.mvvm.ui.contest.leaderboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View.MeasureSpec;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calleno.mvvm.binding.ItemRankedLeaderboardEntryBinding;
import com.calleno.mvvm.data.model.contest.ContestEntry;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LeaderboardAdapterTest {
    private final List<String> events = new ArrayList<>();
    private List<ContestEntry> entries;
    private RecyclerView list;

    private static ContestEntry entry(int id, double quotient, int likes, int plays) {
        return new Gson().fromJson("{\"id\":" + id + ",\"singing_quotient\":" + quotient + ",\"like_count\":" + likes
                + ",\"play_count\":" + plays + ",\"user\":{\"id\":" + id + ",\"first_name\":\"Ana\"}}", ContestEntry.class);
    }

    @Before
    public void setUp() throws Exception {
        entries = new ArrayList<>(List.of(entry(1, 0.91, 3, 42), entry(2, 0.78, 1, 17)));
        LeaderboardAdapter adapter = new LeaderboardAdapter(new LeaderboardAdapter.EntryActionListener() {
            @Override
            public void onEntryDeselected(ContestEntry entry) {
                events.add("deselected " + entry.getId());
            }

            @Override
            public void onEntryDetail(ContestEntry entry) {
                events.add("detail " + entry.getId());
            }

            @Override
            public void onEntryLiked(ContestEntry entry) {
                events.add("liked " + entry.getId());
            }

            @Override
            public void onEntrySelected(ContestEntry entry) {
                events.add("selected " + entry.getId());
            }

            @Override
            public void onEntryUnliked(ContestEntry entry) {
                events.add("unliked " + entry.getId());
            }
        });
        adapter.setEntries(entries);
        list = new RecyclerView(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(adapter);
        layOut();
    }

    private void layOut() {
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private ItemRankedLeaderboardEntryBinding row(int position) {
        return (ItemRankedLeaderboardEntryBinding) list.findViewHolderForAdapterPosition(position).itemView.getTag();
    }

    // playing an entry counts a play and stops the one playing before; tapping it again stops it
    @Test
    public void playsOneEntryAtATime() {
        row(0).scoreIcon.performClick();
        layOut();
        row(1).scoreIcon.performClick();
        layOut();
        assertFalse(entries.get(0).isPending());
        assertTrue(entries.get(1).isPending());
        assertEquals(43, entries.get(0).getPlayCount());
        assertEquals(18, entries.get(1).getPlayCount());

        row(1).scoreIcon.performClick();
        assertFalse(entries.get(1).isPending());
        assertEquals(18, entries.get(1).getPlayCount());
        assertEquals(List.of("selected 1", "selected 2", "deselected 2"), events);
    }

    // a like adds one to the count and an unlike takes it back
    @Test
    public void likesAndUnlikesCount() {
        row(1).avatarImage.performClick();
        assertTrue(entries.get(1).isLiked());
        assertEquals(2, entries.get(1).getLikeCount());
        layOut();
        row(1).avatarImage.performClick();
        assertFalse(entries.get(1).isLiked());
        assertEquals(1, entries.get(1).getLikeCount());
        assertEquals(List.of("liked 2", "unliked 2"), events);
    }

    // the lists show the score as a whole percentage, rounded
    @Test
    public void roundsTheScoreToAPercentage() {
        assertEquals("88", new EntryViewModel(entry(1, 0.875, 0, 0), 1, null).getPercent().get());
        assertEquals("87", new EntryViewModel(entry(1, 0.8749, 0, 0), 1, null).getPercent().get());
    }
}
