/*
 * Opens an entry's detail screen from a web link, going through the splash screen, as a signed-in
 * user. It checks what the screen shows and that the player loads the entry's processed audio from
 * the server. The play, like and close controls are then exercised, and each like change is read
 * back from the screen and from the server's record of entry 3.
 */
package com.calleno.mvvm.app;

import static com.calleno.mvvm.app.LeaderboardTest.onServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calleno.mvvm.TestSessions;
import com.calleno.mvvm.binding.ContestEntryBinding;
import com.calleno.mvvm.ui.contest.entry.ContestEntryActivity;
import com.google.android.exoplayer2.Player;

import org.junit.Test;

import java.util.List;

public class ContestEntryTest extends AppTest {

    @Test
    public void entryLinkShowsTheEntryPlaysLikesAndCloses() {
        TestSessions.signedIn(server.getBaseUrl(), "ana@calleno.test", "karaoke1");
        // launch goes through SplashActivity and starts the screen it opens for the link, so the
        // cast also checks that the link routes to the entry screen.
        ContestEntryActivity screen = (ContestEntryActivity) launch("https://karaoke.example/attempt/3/detail");
        ContestEntryBinding binding = screen.getBinding();
        // Chloé's entry: singer, score, plays, likes (Ana's among them)
        waitUntil(() -> binding.playerView.getPlayer() != null);
        // In layout order the first four texts are singer, score, plays and likes; reordering the
        // layout would break this slice.
        assertEquals(List.of("Chloé Martin", "AI score 84", "25", "2"), texts(binding.getRoot()).subList(0, 4));

        Player player = binding.playerView.getPlayer();
        assertEquals(onServer(3).getProcessedOutput(), player.getCurrentMediaItem().playbackProperties.uri.toString());
        // the play control (the binding's "avatar"), then again to pause
        binding.avatar.performClick();
        // Reaching STATE_ENDED shows the whole media item played; the second click then leaves
        // playWhenReady false.
        waitUntil(() -> player.getPlaybackState() == Player.STATE_ENDED);
        binding.avatar.performClick();
        assertFalse(player.getPlayWhenReady());

        // the like control (the binding's "icon"): Ana unlikes, then likes again
        binding.icon.performClick();
        // Index 3 is the like count; it is waited for because the change comes back from the
        // server asynchronously.
        waitUntil(() -> texts(binding.getRoot()).get(3).equals("1"));
        assertFalse(onServer(3).isLiked());
        binding.icon.performClick();
        waitUntil(() -> texts(binding.getRoot()).get(3).equals("2"));
        assertTrue(onServer(3).isLiked());

        binding.closeButton.performClick();
        assertTrue(screen.isFinishing());
    }
}
