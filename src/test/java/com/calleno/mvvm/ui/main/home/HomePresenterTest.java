/*
 * Tests that HomePresenter.loadSliders passes only the enabled banners to the view, ordered by
 * sort order. It runs against a fresh ApiServer with a signed-in session. RecordingView keeps the
 * image URL of each SliderItem, so the result can be compared with the expected list.
 */
package com.calleno.mvvm.ui.main.home;

import static org.junit.Assert.assertEquals;

import com.androidnetworking.error.ANError;
import com.calleno.mvvm.TestSchedulers;
import com.calleno.mvvm.TestSessions;
import com.calleno.mvvm.data.model.contest.Contest;
import com.calleno.mvvm.data.model.contest.ContestEntry;
import com.calleno.mvvm.utils.SliderItem;
import com.calleno.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomePresenterTest {

    private static final class RecordingView implements HomeView {
        final List<String> sliderImages = new ArrayList<>();

        @Override
        public void showError(ANError error) {
        }

        @Override
        public void showContests(List<Contest> contests) {
        }

        @Override
        public void showActiveContests(List<Contest> activeContests) {
        }

        @Override
        public void showEntries(List<ContestEntry> entries) {
        }

        @Override
        public void showSliders(List<SliderItem> sliderItems) {
            // Only the image URLs are kept; the order of the list is what the test checks.
            for (SliderItem item : sliderItems) {
                sliderImages.add(item.getImageUrl());
            }
        }
    }

    // the seed's banners come in sort orders 2, 1, 3; the third is switched off (status 0). They reach the
    // screen in their order, without the third, on the ui scheduler
    @Test
    public void showsTheActiveBannersInTheirOrder() throws Exception {
        ApiServer server = new ApiServer();
        server.start(0);
        try {
            RecordingView view = new RecordingView();
            HomePresenter presenter = new HomePresenter(
                    TestSessions.signedIn(server.getBaseUrl(), "ana@calleno.test", "karaoke1"), new TestSchedulers());
            presenter.setView(view);

            presenter.loadSliders();
            // The banner images are named by each banner's position in the seed. So banner-1 is
            // the banner with sort order 1, banner-0 has order 2, and banner-2 must be missing.
            assertEquals(List.of(server.getBaseUrl() + "files/banner-1.png", server.getBaseUrl() + "files/banner-0.png"),
                    view.sliderImages);
        } finally {
            // Shutting down in finally frees the server's port even if the assertion fails.
            server.shutdown();
        }
    }
}
