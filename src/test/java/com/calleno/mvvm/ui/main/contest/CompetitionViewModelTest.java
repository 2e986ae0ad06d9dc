/*
 * Tests CompetitionViewModel.loadPastContests against a JDK HttpServer that answers /contests/live
 * with nine contests. Their start and end dates are set relative to now. RecordingView collects
 * the ids handed to showPastContests, and the test compares them with the expected order.
 */
package com.calleno.mvvm.ui.main.contest;

import static org.junit.Assert.assertEquals;

import com.androidnetworking.error.ANError;
import com.calleno.mvvm.TestSchedulers;
import com.calleno.mvvm.TestSessions;
import com.calleno.mvvm.data.model.contest.Contest;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CompetitionViewModelTest {

    private static final class RecordingView implements CompetitionView {
        final List<Integer> pastContestIds = new ArrayList<>();

        @Override
        public void openPastContests() {
        }

        @Override
        public void showError(ANError networkError) {
        }

        @Override
        public void showOngoingContests(List<Contest> list) {
        }

        @Override
        public void showPastContests(List<Contest> list) {
            for (Contest contest : list) {
                pastContestIds.add(contest.getId());
            }
        }
    }

    /**
     * Builds one contest as JSON. The start and end are whole hours from now, formatted in the
     * default time zone with the same pattern the app parses.
     */
    private static String contest(int id, int startsInHours, int endsInHours) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        long now = System.currentTimeMillis();
        // The long constant makes the product a long. For -700 hours, the int product
        // -2,520,000,000 would overflow.
        return "{\"id\":" + id + ",\"start_date\":\"" + format.format(new Date(now + startsInHours * 3600_000L))
                + "\",\"end_date\":\"" + format.format(new Date(now + endsInHours * 3600_000L)) + "\"}";
    }

    // the contests tab shows the five latest-started contests that have ended (the seed of the stand-in server
    // has only two, so the live list is served here)
    @Test
    public void showsTheFiveLatestEndedContests() throws Exception {
        // Seven contests have ended: 1, 3, 4, 6, 7, 8 and 9. Contest 2 is still running and
        // contest 5 has not started. Sorted by latest start, they are 7 (-50), 3 (-100), 6 (-200),
        // 9 (-250), 1 (-300), 8 (-400) and 4 (-700). The first five are 7, 3, 6, 9, 1.
        String live = "{\"status\":true,\"contests\":[" + String.join(",",
                contest(1, -300, -200), contest(2, -20, 40), contest(3, -100, -1), contest(4, -700, -600),
                contest(5, 30, 90), contest(6, -200, -150), contest(7, -50, -10), contest(8, -400, -350),
                contest(9, -250, -220)) + "]}";
        // Port 0 picks a free port. A backlog of 0 leaves the queue length to the system.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/contests/live", exchange -> {
            byte[] bytes = live.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        try {
            RecordingView view = new RecordingView();
            CompetitionViewModel viewModel = new CompetitionViewModel(
                    TestSessions.signedOut("http://localhost:" + server.getAddress().getPort() + "/"), new TestSchedulers());
            viewModel.setView(view);

            viewModel.loadPastContests();
            // The assertion follows the call directly, so the view must already have been called
            // when loadPastContests returns.
            assertEquals(List.of(7, 3, 6, 9, 1), view.pastContestIds);
        } finally {
            // Stopping in finally frees the port even when the assertion fails.
            server.stop(0);
        }
    }
}
