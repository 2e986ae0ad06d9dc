package com.calleno.mvvm.data.model.contest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.calleno.mvvm.data.model.auth.UserProfile;
import com.calleno.mvvm.data.response.leaderboard.ContestLeaderboardResponse;

import org.junit.Test;

import java.util.List;

public class ContestTest {

    // as AppModule builds it: a field without @Expose is never read from the server
    private final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    private static Contest contest(String startDate, String endDate) {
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
    }

    @Test
    public void readsContestsFromTheServer() {
        List<Contest> contests = gson.fromJson("{\"status\":true,\"contests\":[{\"id\":7,\"name\":\"Summer Hits\","
                + "\"cover_picture\":\"https://img/7.jpg\",\"background_audio\":\"https://audio/7.aac\","
                + "\"celebrity\":{\"name\":\"Ana\",\"email\":\"ana@calleno.com\"},\"start_date\":\"2021-03-01 10:00:00\","
                + "\"end_date\":\"2021-03-31 10:00:00\",\"password\":\"secret\",\"lock_info\":\"Ask the host\","
                + "\"schedule\":\"Fridays\",\"venue\":\"Online\",\"participant_count\":12}]}", LiveContestsResponse.class).getContests();
        Contest contest = contests.get(0);
        assertEquals(7, contest.getId());
        assertEquals("Summer Hits", contest.getContestName());
        assertEquals("https://img/7.jpg", contest.getCoverPicture());
        assertEquals("https://audio/7.aac", contest.getBackgroundAudio());
        assertEquals("Ana", contest.getCelebrity().getName());
        assertEquals("ana@calleno.com", contest.getCelebrity().getEmail());
        assertEquals("2021-03-01 10:00:00", contest.getStartDate());
        assertEquals("2021-03-31 10:00:00", contest.getEndDate());
        assertEquals("secret", contest.getPassword());
        assertEquals("Ask the host", contest.getLockInfo());
        assertEquals("Fridays", contest.getSchedule());
        assertEquals("Online", contest.getVenue());
        assertEquals(Integer.valueOf(12), contest.getParticipantCount());
    }

    @Test
    public void readsLeaderboardEntriesFromTheServer() {
        ContestEntry entry = gson.fromJson("{\"status\":true,\"contest_leaderboard\":[{\"id\":3,\"position\":1,"
                + "\"processed_output\":\"https://video/3.mp4\",\"singing_quotient\":0.87,\"like_count\":4,\"play_count\":9,"
                + "\"is_liked\":true,\"user\":{\"id\":5,\"first_name\":\"Ana\",\"last_name\":\"Lima\",\"email\":\"ana@calleno.com\","
                + "\"profile_picture\":\"https://img/5.jpg\",\"socket_id\":\"s5\"},\"contest\":{\"id\":7}}]}",
                ContestLeaderboardResponse.class).contestLeaderboard.get(0);
        assertEquals(3, entry.getId());
        assertEquals(Integer.valueOf(1), entry.getPosition());
        assertEquals("https://video/3.mp4", entry.getProcessedOutput());
        assertEquals(0.87, entry.getSingingQuotient(), 0);
        assertEquals(4, entry.getLikeCount());
        assertEquals(9, entry.getPlayCount());
        assertTrue(entry.isLiked());
        assertEquals(7, entry.getContest().getId());
        UserProfile user = entry.getUser();
        assertEquals(5, user.getId());
        assertEquals("Ana", user.getFirstName());
        assertEquals("Lima", user.getLastName());
        assertEquals("ana@calleno.com", user.getEmail());
        assertEquals("https://img/5.jpg", user.getProfilePicture());
        assertEquals("s5", user.getSocketId());
    }
}
