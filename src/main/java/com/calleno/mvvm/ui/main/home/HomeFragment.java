/*
 * Builds the home tab. onViewCreated links this view to HomePresenter, attaches four adapters to
 * the binding's lists and slider, and asks the presenter for sliders, active contests, contests
 * and entries. The presenter answers through the show methods, each of which replaces one
 * adapter's data, and errors are only logged as an analytics event. The three click callbacks
 * start other screens, passing the contest or entry id as intent extras keyed by string resources.
 * The leaderboard also gets the contest name.
 */
package com.calleno.mvvm.ui.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.androidnetworking.error.ANError;
import com.calleno.app.R;
import com.calleno.mvvm.ViewModelFactory;
import com.calleno.mvvm.base.BaseFragment;
import com.calleno.mvvm.binding.HomeBindingBase;
import com.calleno.mvvm.data.model.contest.Contest;
import com.calleno.mvvm.data.model.contest.ContestEntry;
import com.calleno.mvvm.ui.contest.entry.ContestEntryActivity;
import com.calleno.mvvm.ui.contest.karaoke.KaraokeActivity;
import com.calleno.mvvm.ui.contest.leaderboard.LeaderboardActivity;
import com.calleno.mvvm.utils.ImageSliderAdapter;
import com.calleno.mvvm.utils.SliderItem;

import java.util.List;

// The home tab: the banners, the ongoing (active) and upcoming (featured) contests and the top entries.
// A contest opens the karaoke screen (a locked one asks its password there), its participant count the
// leaderboard, an entry the entry screen.
public final class HomeFragment extends BaseFragment<HomeBindingBase, HomePresenter> implements HomeView,
        ContestListAdapter.OnContestActionListener, ContestAdapter.OnContestClickListener, EntryAdapter.OnEntryClickListener {

    /**
     * The only Companion instance, since its constructor is private; it provides newInstance.
     */
    public static final Companion Companion = new Companion();
    /**
     * Must be set before createViewModel runs, because the presenter is built from it.
     */
    public ViewModelFactory factory;
    private HomePresenter presenter;
    /**
     * The adapters are created with the fragment rather than with its view, so onViewCreated
     * attaches the same instances, with their data, to a recreated view.
     */
    private final ContestListAdapter ongoingAdapter = new ContestListAdapter();
    private final ContestAdapter upcomingAdapter = new ContestAdapter();
    private final EntryAdapter entryAdapter = new EntryAdapter();
    private final ImageSliderAdapter sliderAdapter = new ImageSliderAdapter();

    @Override
    public int getBindingVariable() {
        return 7;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public HomePresenter createViewModel() {
        presenter = new ViewModelProvider(this, factory).get(HomePresenter.class);
        return presenter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // presenter is assigned only in createViewModel. setView comes before the load calls
        // below, whose results come back through the show methods.
        presenter.setView(this);
        HomeBindingBase binding = getBinding();
        // Each adapter gets this fragment as its click listener before it is attached to its list.
        ongoingAdapter.setListener(this);
        binding.ongoingRV.setAdapter(ongoingAdapter);
        upcomingAdapter.setListener(this);
        binding.upcomingRV.setAdapter(upcomingAdapter);
        entryAdapter.setListener(this);
        binding.topEntriesRV.setAdapter(entryAdapter);
        // a banner's action (BannerAction) carries nothing to open yet
        sliderAdapter.listener = banner -> { };
        binding.bannersSliderView.setSliderAdapter(sliderAdapter);

        // These are four separate requests; each reply updates only its own section.
        presenter.loadSliders();
        presenter.loadActiveContests();
        presenter.loadContests();
        presenter.refreshEntries();
    }

    @Override
    public void showSliders(List<SliderItem> sliderItems) {
        sliderAdapter.setItems(sliderItems);
    }

    @Override
    public void showActiveContests(List<Contest> activeContests) {
        ongoingAdapter.setContests(activeContests);
        // The whole list is replaced, so every row of the ongoing section is redrawn.
        ongoingAdapter.notifyDataSetChanged();
    }

    @Override
    public void showContests(List<Contest> contests) {
        upcomingAdapter.setContests(contests);
        upcomingAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEntries(List<ContestEntry> entries) {
        entryAdapter.setEntries(entries);
        entryAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError(ANError error) {
        // A null error is ignored. Otherwise the code is logged as text (for example 404 becomes
        // "404") together with the error's message and details.
        if (error != null) {
            Bundle bundle = new Bundle();
            bundle.putString("network_error_code", String.valueOf(error.getErrorCode()));
            bundle.putString("network_error_message", error.getMessage());
            bundle.putString("network_error_details", error.getErrorDetail());
            logEvent("network_error", bundle);
        }
    }

    @Override
    public void onContestClicked(Contest contest) {
        // getActivity() is null when this fragment is detached, which this code does not check.
        Intent intent = KaraokeActivity.Companion.createIntent(getActivity());
        intent.putExtra(getString(R.string.extra_contest_id), contest.getId());
        startActivity(intent);
    }

    @Override
    public void onContestActionClicked(Contest contest) {
        // A tap on the contest's participant action opens the leaderboard with the contest's id
        // and name.
        Intent intent = LeaderboardActivity.companion.createIntent(getActivity());
        intent.putExtra(getString(R.string.extra_contest_id), contest.getId());
        intent.putExtra(getString(R.string.extra_contest_name), contest.getContestName());
        startActivity(intent);
    }

    @Override
    public void onEntryClicked(ContestEntry entry) {
        Intent intent = ContestEntryActivity.LAUNCHER.createIntent(getActivity());
        // This uses the same extra key that ContestEntryActivity reads in onCreate to load the
        // entry.
        intent.putExtra(getString(R.string.extra_contest_entry_id), entry.getId());
        startActivity(intent);
    }

    public static final class Companion {
        private Companion() {
        }

        public final HomeFragment newInstance() {
            HomeFragment fragment = new HomeFragment();
            // An empty arguments bundle, so getArguments() is not null for this fragment.
            fragment.setArguments(new Bundle());
            return fragment;
        }
    }
}
