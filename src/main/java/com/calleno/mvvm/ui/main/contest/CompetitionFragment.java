/*
 * Shows two horizontal, snapping carousels of contests, ongoing and past, and turns their item
 * actions into screen launches or a share sheet. onViewCreated takes the binding, wires both lists
 * and asks the view model to load both. Results come back through showOngoingContests and
 * showPastContests, and load errors are logged as analytics events. A contest that already has a
 * share link goes straight to the bottom sheet; otherwise a short Firebase Dynamic Link is built
 * asynchronously and the sheet opens when that finishes. The viewModel field is assigned only in
 * createViewModel, so that must run before onViewCreated and onActivityCreated use it.
 */
package com.calleno.mvvm.ui.main.contest;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;

import com.calleno.app.R;
import com.calleno.mvvm.ViewModelFactory;
import com.calleno.mvvm.binding.CompetitionsBindingBase;
import com.calleno.mvvm.base.BaseFragment;
import com.calleno.mvvm.sharing.SharingBottomSheet;
import com.calleno.mvvm.session.DataManager;
import com.calleno.mvvm.data.model.auth.UserProfile;
import com.calleno.mvvm.data.model.contest.Contest;
import com.calleno.mvvm.ui.contest.karaoke.KaraokeActivity;
import com.calleno.mvvm.ui.contest.leaderboard.LeaderboardActivity;
import com.calleno.mvvm.ui.main.competition.past.PastContestsActivity;

import com.androidnetworking.error.ANError;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import java.util.Arrays;
import java.util.List;

public final class CompetitionFragment extends BaseFragment<CompetitionsBindingBase, CompetitionViewModel> implements CompetitionView {
    /**
     * Holds the newInstance factory for this fragment.
     */
    public static final Companion Companion = new Companion();
    /**
     * Not assigned in this class; createViewModel hands it to ViewModelProvider, so it must be set
     * before the view model is created.
     */
    public ViewModelFactory viewModelFactory;
    private CompetitionsBindingBase binding;
    private CompetitionViewModel viewModel;
    private ContestAdapter ongoingAdapter;
    private ContestAdapter pastAdapter;

    /**
     * Static entry point the adapter listeners use to reach the private link-building path for a
     * contest that has no stored link.
     */
    public static final void shareContestWithLink(CompetitionFragment fragment, Contest contest) {
        fragment.createDynamicLink(contest);
    }

    /**
     * Static entry point the adapter listeners use to open the share sheet directly with an
     * existing link.
     */
    public static final void shareContestLink(CompetitionFragment fragment, Contest contest, String link) {
        fragment.showSharingSheet(contest, link);
    }

    /**
     * Builds a deep link from the contest id and wraps it in a short dynamic link under the
     * configured domain. The link carries the Android package with the Play Store link as
     * fallback, plus a social preview whose title and description are both formatted with the
     * contest name and whose image is the cover picture. The result arrives later on the
     * completion listener, not as a return value.
     */
    private final void createDynamicLink(final Contest contest) {
        DynamicLink.Builder builder = FirebaseDynamicLinks.getInstance().createDynamicLink();
        String pathPattern = getString(R.string.sharing_openSingleContestKaraokePath);
        // The pattern needs one placeholder that accepts an Integer; for example, a pattern ending
        // in "/%d" with contest id 42 ends in "/42".
        String path = String.format(pathPattern, Arrays.copyOf(new Object[]{Integer.valueOf(contest.getId())}, 1));
        DynamicLink.Builder linkBuilder = builder.setLink(Uri.parse(path)).setDomainUriPrefix(getString(R.string.global_dynamicLinkDomain)).setAndroidParameters(new DynamicLink.AndroidParameters.Builder("com.calleno.app").setFallbackUrl(Uri.parse(getString(R.string.global_playStoreLink))).build());
        DynamicLink.SocialMetaTagParameters.Builder socialBuilder = new DynamicLink.SocialMetaTagParameters.Builder();
        String titlePattern = getString(R.string.sharing_previewTitleForSharingContest);
        String title = String.format(titlePattern, Arrays.copyOf(new Object[]{contest.getContestName()}, 1));
        DynamicLink.SocialMetaTagParameters.Builder titledBuilder = socialBuilder.setTitle(title);
        String descriptionPattern = getString(R.string.sharing_previewDescriptionForSharingContest);
        String description = String.format(descriptionPattern, Arrays.copyOf(new Object[]{contest.getContestName()}, 1));
        // onDynamicLinkCreated runs once the short-link request finishes, whether it succeeded or
        // failed.
        linkBuilder.setSocialMetaTagParameters(titledBuilder.setDescription(description).setImageUrl(Uri.parse(contest.getCoverPicture())).build()).buildShortDynamicLink().addOnCompleteListener(task -> onDynamicLinkCreated(this, contest, task));
    }

    /**
     * On success, the short link is turned into text with String.valueOf and passed to the share
     * sheet. On failure, a generic network-error toast is shown only while the fragment still has
     * an activity; otherwise the failure is dropped silently.
     */
    private static final void onDynamicLinkCreated(final CompetitionFragment fragment, final Contest contest, Task<ShortDynamicLink> task) {
        if (task.isSuccessful()) {
            ShortDynamicLink result = task.getResult();
            fragment.showSharingSheet(contest, String.valueOf(result.getShortLink()));
        } else if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), R.string.network_error_generic_body_message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both adapters use half-width items, and each list gets its own LinearSnapHelper, so
     * scrolling settles with an item centred. The two lists share identical listener behaviour.
     */
    private final void setupRecyclerViews() {
        this.ongoingAdapter = new ContestAdapter();
        this.ongoingAdapter.setHalfWidth(true);
        this.pastAdapter = new ContestAdapter();
        this.pastAdapter.setHalfWidth(true);
        androidx.recyclerview.widget.SnapHelper ongoingSnapHelper = new LinearSnapHelper();
        ongoingSnapHelper.attachToRecyclerView(this.binding.ongoingCompetitionsList);
        androidx.recyclerview.widget.SnapHelper pastSnapHelper = new LinearSnapHelper();
        pastSnapHelper.attachToRecyclerView(this.binding.pastCompetitionsList);
        this.binding.ongoingCompetitionsList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        this.binding.ongoingCompetitionsList.setAdapter(this.ongoingAdapter);
        // Share, leaderboard and sing actions for ongoing contests; the past list below repeats
        // the same behaviour.
        this.ongoingAdapter.setListener(new ContestAdapter.ContestActionListener() {
            @Override
            public void onShare(Contest contest) {
                // Contests without a stored link get a dynamic link built first
                String shareLink = contest.getShareLink();
                // Only null triggers link creation; an empty string is passed to the sheet as the
                // link.
                if (shareLink == null) {
                    CompetitionFragment.shareContestWithLink(CompetitionFragment.this, contest);
                } else {
                    CompetitionFragment.shareContestLink(CompetitionFragment.this, contest, shareLink);
                }
            }

            @Override
            public void onLeaderboard(Contest contest) {
                // The leaderboard screen receives the contest id and name as extras keyed by
                // string resources.
                Intent intent = LeaderboardActivity.companion.createIntent(CompetitionFragment.this.getActivity());
                CompetitionFragment competitionFragment = CompetitionFragment.this;
                intent.putExtra(competitionFragment.getString(R.string.extra_contest_id), contest.getId());
                intent.putExtra(competitionFragment.getString(R.string.extra_contest_name), contest.getContestName());
                competitionFragment.startActivity(intent);
            }

            @Override
            public void onSingNow(Contest contest) {
                // The karaoke screen receives only the contest id.
                Intent intent = KaraokeActivity.Companion.createIntent(CompetitionFragment.this.getActivity());
                CompetitionFragment competitionFragment = CompetitionFragment.this;
                intent.putExtra(competitionFragment.getString(R.string.extra_contest_id), contest.getId());
                competitionFragment.startActivity(intent);
            }
        });
        this.binding.pastCompetitionsList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        this.binding.pastCompetitionsList.setAdapter(this.pastAdapter);
        // Same actions as the ongoing list, so a change to one listener should be mirrored here.
        this.pastAdapter.setListener(new ContestAdapter.ContestActionListener() {
            @Override
            public void onShare(Contest contest) {
                // Contests without a stored link get a dynamic link built first
                String shareLink = contest.getShareLink();
                if (shareLink == null) {
                    CompetitionFragment.shareContestWithLink(CompetitionFragment.this, contest);
                } else {
                    CompetitionFragment.shareContestLink(CompetitionFragment.this, contest, shareLink);
                }
            }

            @Override
            public void onLeaderboard(Contest contest) {
                Intent intent = LeaderboardActivity.companion.createIntent(CompetitionFragment.this.getActivity());
                CompetitionFragment competitionFragment = CompetitionFragment.this;
                intent.putExtra(competitionFragment.getString(R.string.extra_contest_id), contest.getId());
                intent.putExtra(competitionFragment.getString(R.string.extra_contest_name), contest.getContestName());
                competitionFragment.startActivity(intent);
            }

            @Override
            public void onSingNow(Contest contest) {
                Intent intent = KaraokeActivity.Companion.createIntent(CompetitionFragment.this.getActivity());
                CompetitionFragment competitionFragment = CompetitionFragment.this;
                intent.putExtra(competitionFragment.getString(R.string.extra_contest_id), contest.getId());
                competitionFragment.startActivity(intent);
            }
        });
    }

    /**
     * Formats the share message from the contest name and the link, then fills and shows a
     * SharingBottomSheet tagged "Sharing". Nothing happens if the fragment has no activity.
     * Inviter name and user id come from the session's current user; if the view model, its
     * session or the user is missing, they fall back to null and 0.
     */
    private final void showSharingSheet(final Contest contest, String link) {
        String messagePattern = getString(R.string.sharing_shareSingleContestKaraokeLink);
        // The pattern takes two arguments in order: the contest name, then the link.
        String format = String.format(messagePattern, Arrays.copyOf(new Object[]{contest.getContestName(), link}, 2));
        androidx.fragment.app.FragmentActivity activity = getActivity();
        if (activity != null) {
            androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
            if (fragmentManager != null) {
                SharingBottomSheet sheet = new SharingBottomSheet();
                sheet.setContestType(100);
                CompetitionViewModel currentViewModel = this.viewModel;
                String firstName = null;
                int userId = 0;
                DataManager dataManager;
                if (currentViewModel == null) {
                    dataManager = null;
                } else {
                    dataManager = currentViewModel.getSessionManager();
                }
                if (dataManager != null) {
                    UserProfile user = dataManager.getCurrentUser();
                    if (user != null) {
                        firstName = user.getFirstName();
                        userId = user.getId();
                    }
                }
                sheet.setInviterName(firstName);
                sheet.setUserId(userId);
                sheet.setContestId(contest.getId());
                sheet.setLink(link);
                sheet.setImageUrl(contest.getCoverPicture());
                sheet.setContestName(contest.getContestName());
                sheet.setDescription(contest.getCelebrity().getName());
                sheet.setShareText(format);
                sheet.show(fragmentManager, "Sharing");
            }
        }
    }

    @Override
    public int getBindingVariable() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_competition;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.binding = getBinding();
        setupRecyclerViews();
        this.viewModel.loadOngoingContests();
        this.viewModel.loadPastContests();
    }

    @Override
    public void showError(ANError networkError) {
        if (networkError != null) {
            Bundle bundle = new Bundle();
            bundle.putString("network_error_code", String.valueOf(networkError.getErrorCode()));
            bundle.putString("network_error_message", networkError.getMessage());
            bundle.putString("network_error_details", networkError.getErrorDetail());
            logEvent("network_error", bundle);
        }
    }

    @Override
    public CompetitionViewModel createViewModel() {
        // The provider is scoped to this fragment, so a view model created for it earlier is
        // returned again rather than built anew.
        ViewModelProvider vmp = new ViewModelProvider(this, this.viewModelFactory);
        CompetitionViewModel created = vmp.get(CompetitionViewModel.class);
        this.viewModel = created;
        return created;
    }

    @Override
    public void showPastContests(List<Contest> list) {
        if (list == null) {
            Toast.makeText(getActivity(), R.string.competition_noPastContest, Toast.LENGTH_SHORT).show();
            return;
        }
        this.pastAdapter.setContests(list);
        this.pastAdapter.notifyDataSetChanged();
        this.pastAdapter.shareContests(getActivity());
    }

    @Override
    public void showOngoingContests(List<Contest> list) {
        if (list == null) {
            Toast.makeText(getActivity(), R.string.home_noOngoingContest, Toast.LENGTH_SHORT).show();
            return;
        }
        this.ongoingAdapter.setContests(list);
        this.ongoingAdapter.notifyDataSetChanged();
        this.ongoingAdapter.shareContests(getActivity());
    }

    @Override
    public void openPastContests() {
        startActivity(PastContestsActivity.Companion.createIntent(getActivity()));
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.viewModel.setView(this);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Arguments are an empty bundle; nothing is read from them in this class.
         */
        public final CompetitionFragment newInstance() {
            Bundle args = new Bundle();
            CompetitionFragment fragment = new CompetitionFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
