/*
 * Loads the four data sets of the home screen and hands each result to the attached HomeView:
 * active contests, a page of top entries, slider banners and featured contests. Every load follows
 * the same path. A DataManager call with the stored access token runs on the io scheduler, its
 * result is observed on the ui scheduler, and the subscription is added to getDisposables(). Each
 * success or error handler requires a view to be attached when the response arrives and throws
 * otherwise. Errors are cast to ANError before being passed to showError.
 */
package com.calleno.mvvm.ui.main.home;

import com.google.gson.Gson;
import com.calleno.mvvm.base.BaseViewModel;
import com.calleno.mvvm.data.model.banner.Banner;
import com.calleno.mvvm.data.model.banner.BannerAction;
import com.calleno.mvvm.data.model.banner.BannersResponse;
import com.calleno.mvvm.data.model.contest.ContestsResponse;
import com.calleno.mvvm.data.model.contest.FeaturedContestsResponse;
import com.calleno.mvvm.data.model.contest.TopEntriesResponse;
import com.calleno.mvvm.session.DataManager;
import com.calleno.mvvm.utils.SliderItem;
import com.calleno.mvvm.utils.rx.SchedulerProvider;

import com.androidnetworking.error.ANError;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The load methods share only the disposables, so they can be called in any order, and each result
 * updates only its own part of the view.
 */
public final class HomePresenter extends BaseViewModel<HomeView> {
    private static final void handleActiveContests(HomePresenter presenter, ContestsResponse response) {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        Intrinsics.checkNotNullParameter(response, "response");
        HomeView view = presenter.getView();
        Intrinsics.checkNotNull(view);
        view.showActiveContests(response.getContests());
    }

    /**
     * The cast expects the error to be an ANError from the network layer, the same as in the other
     * three error handlers.
     */
    private static final void handleActiveContestsError(HomePresenter presenter, Throwable throwable) {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        HomeView view = presenter.getView();
        Intrinsics.checkNotNull(view);
        view.showError((ANError) throwable);
    }

    private static final void handleEntries(HomePresenter presenter, TopEntriesResponse topEntriesResponse) {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        Intrinsics.checkNotNullParameter(topEntriesResponse, "response");
        HomeView view = presenter.getView();
        Intrinsics.checkNotNull(view);
        view.showEntries(topEntriesResponse.getEntries());
    }

    private static final void handleEntriesError(HomePresenter presenter, Throwable th) {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        HomeView view = presenter.getView();
        Intrinsics.checkNotNull(view);
        view.showError((ANError) th);
    }

    /**
     * Builds the slider list from the banner response. Banners are sorted and filtered by status.
     * Each remaining banner becomes a SliderItem holding its image URL and its JSON payload parsed
     * by Gson into a BannerAction. homeSliderItems is the list created by the loadSliders call
     * that started this request.
     */
    private static final void handleSliders(HomePresenter presenter, List homeSliderItems, Gson gson, BannersResponse bannersResponse) {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        Intrinsics.checkNotNullParameter(homeSliderItems, "$homeSliderItems");
        Intrinsics.checkNotNullParameter(gson, "$gson");
        Intrinsics.checkNotNullParameter(bannersResponse, "response");

        List<Banner> banners = bannersResponse.getBanners();
        Iterable<Banner> sortedWith;
        if (banners == null) {
            sortedWith = null;
        } else {
            // Sorts ascending by sortOrder into a new list. The sort is stable, so banners with
            // equal order keep the response order. For example, orders 3, 1, 2 come out as 1, 2,
            // 3.
            sortedWith = CollectionsKt.sortedWith(banners, new Comparator() {
                @Override
                public final int compare(Object t, Object t1) {
                    return ComparisonsKt.compareValues(((Banner) t).getSortOrder(), ((Banner) t1).getSortOrder());
                }
            });
        }
        if (sortedWith != null) {
            for (Banner banner : sortedWith) {
                // Banners with a zero status are skipped.
                if (banner.getStatus() != 0) {
                    homeSliderItems.add(new SliderItem(banner.getImageUrl(), gson.fromJson(banner.getJsonPayload(), BannerAction.class)));
                }
            }
        }
        // Reached even when the response has no banner list, in which case the view receives an
        // empty list.
        HomeView view = presenter.getView();
        Intrinsics.checkNotNull(view);
        view.showSliders(homeSliderItems);
    }

    private static final void handleSlidersError(HomePresenter presenter, Throwable th) {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        HomeView view = presenter.getView();
        Intrinsics.checkNotNull(view);
        view.showError((ANError) th);
    }

    private static final void handleContests(HomePresenter presenter, FeaturedContestsResponse featuredContestsResponse) {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        Intrinsics.checkNotNullParameter(featuredContestsResponse, "response");
        HomeView view = presenter.getView();
        Intrinsics.checkNotNull(view);
        view.showContests(featuredContestsResponse.getContests());
    }

    private static final void handleContestsError(HomePresenter presenter, Throwable th) {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        HomeView view = presenter.getView();
        Intrinsics.checkNotNull(view);
        view.showError((ANError) th);
    }

    public HomePresenter(DataManager dataManager, SchedulerProvider schedulerProvider) {
        super(dataManager, schedulerProvider);
    }

    /**
     * Fetches with the token read at call time; the result goes to showActiveContests.
     */
    public final void loadActiveContests() {
        getDisposables().add(getDataManager().getActiveContests(getDataManager().getAccessToken()).subscribeOn(getSchedulerProvider().io()).observeOn(getSchedulerProvider().ui()).subscribe(
                response -> handleActiveContests(this, response),
                throwable -> handleActiveContestsError(this, throwable)));
    }

    /**
     * Private, and only refreshEntries calls it, so this class only ever requests page 1.
     */
    private final void loadEntries(int page) {
        getDisposables().add(getDataManager().getEntries(getDataManager().getAccessToken(), page).subscribeOn(getSchedulerProvider().io()).observeOn(getSchedulerProvider().ui()).subscribe(
                response -> handleEntries(this, response),
                throwable -> handleEntriesError(this, throwable)));
    }

    /**
     * Reloads from the first page and passes the result to showEntries.
     */
    public final void refreshEntries() {
        loadEntries(1);
    }

    public final void loadSliders() {
        // A fresh list per call, so calling loadSliders again does not add banners on top of the
        // previous ones.
        final List homeSliderItems = new ArrayList();
        // Captured by the success handler to parse each banner's payload.
        final Gson gson = new Gson();
        getDisposables().add(getDataManager().getBanners(getDataManager().getAccessToken()).subscribeOn(getSchedulerProvider().io()).observeOn(getSchedulerProvider().ui()).subscribe(
                response -> handleSliders(this, homeSliderItems, gson, response),
                throwable -> handleSlidersError(this, throwable)));
    }

    /**
     * Uses a separate endpoint from loadActiveContests and passes its result to showContests
     * instead of showActiveContests.
     */
    public final void loadContests() {
        getDisposables().add(getDataManager().getFeaturedContests(getDataManager().getAccessToken()).subscribeOn(getSchedulerProvider().io()).observeOn(getSchedulerProvider().ui()).subscribe(
                response -> handleContests(this, response),
                throwable -> handleContestsError(this, throwable)));
    }
}
