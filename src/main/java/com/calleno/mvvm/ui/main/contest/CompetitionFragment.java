package com.calleno.mvvm.ui.main.contest;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.t;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.j_2;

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

import d.a.e.a;

import java.util.Arrays;
import java.util.List;

public final class CompetitionFragment extends BaseFragment<CompetitionsBindingBase, CompetitionViewModel> implements CompetitionView {
    public static final Companion Companion = new Companion();
    public ViewModelFactory viewModelFactory;
    private CompetitionsBindingBase binding;
    private CompetitionViewModel viewModel;
    private ContestAdapter ongoingAdapter;
    private ContestAdapter pastAdapter;

    public static final void shareContestWithLink(CompetitionFragment this_, Contest contest) {
        this_.createDynamicLink(contest);
    }

    public static final void shareContestLink(CompetitionFragment this_, Contest contest, String link) {
        this_.showSharingSheet(contest, link);
    }

    private final void createDynamicLink(final Contest contest) {
        com.google.firebase.j.b_2 builder = com.google.firebase.j.d_2.c().a();
        String pathPattern = Y(R.string.sharing_openSingleContestKaraokePath);
        String path = String.format(pathPattern, Arrays.copyOf(new Object[]{Integer.valueOf(contest.getId())}, 1));
        com.google.firebase.j.b_2 linkBuilder = builder.d(Uri.parse(path)).c(Y(R.string.global_dynamicLinkDomain)).b(new com.google.firebase.j.a.a_2("com.calleno.app").b(Uri.parse(Y(R.string.global_playStoreLink))).a());
        com.google.firebase.j.c_2.a socialBuilder = new com.google.firebase.j.c_2.a();
        String titlePattern = Y(R.string.sharing_previewTitleForSharingContest);
        String title = String.format(titlePattern, Arrays.copyOf(new Object[]{contest.getContestName()}, 1));
        com.google.firebase.j.c_2.a titledBuilder = socialBuilder.d(title);
        String descriptionPattern = Y(R.string.sharing_previewDescriptionForSharingContest);
        String description = String.format(descriptionPattern, Arrays.copyOf(new Object[]{contest.getContestName()}, 1));
        linkBuilder.e(titledBuilder.b(description).c(Uri.parse(contest.getCoverPicture())).a()).a().d(task -> onDynamicLinkCreated(this, contest, task));
    }

    private static final void onDynamicLinkCreated(final CompetitionFragment this_, final Contest contest, d.c.a.c.j.h_2<com.google.firebase.j.f_2> task) {
        if (task.t()) {
            com.google.firebase.j.f_2 result = task.p();
            this_.showSharingSheet(contest, String.valueOf(result.j()));
        }
    }

    private final void setupRecyclerViews() {
        this.ongoingAdapter = new ContestAdapter();
        this.ongoingAdapter.setHalfWidth(true);
        this.pastAdapter = new ContestAdapter();
        this.pastAdapter.setHalfWidth(true);
        androidx.recyclerview.widget.n ongoingSnapHelper = new j_2();
        ongoingSnapHelper.b(this.binding.ongoingContestsList);
        androidx.recyclerview.widget.n pastSnapHelper = new j_2();
        pastSnapHelper.b(this.binding.pastContestsList);
        this.binding.ongoingContestsList.setLayoutManager(new LinearLayoutManager(x(), 0, false));
        this.binding.ongoingContestsList.setAdapter(this.ongoingAdapter);
        this.ongoingAdapter.setListener(new ContestAdapter.OnContestClickListener() {
            @Override
            public void onOpen(Contest contest) {
                // Contests without a stored link get a dynamic link built first
                String extraInfo = contest.getExtraInfo();
                if (extraInfo == null) {
                    CompetitionFragment.shareContestWithLink(CompetitionFragment.this, contest);
                } else {
                    CompetitionFragment.shareContestLink(CompetitionFragment.this, contest, extraInfo);
                }
            }

            @Override
            public void onEdit(Contest contest) {
                Intent intent = LeaderboardActivity.companion.newIntent(CompetitionFragment.this.x());
                CompetitionFragment competitionFragment = CompetitionFragment.this;
                intent.putExtra(competitionFragment.Y(R.string.extra_contest_id), contest.getId());
                intent.putExtra(competitionFragment.Y(R.string.extra_contest_name), contest.getContestName());
                competitionFragment.K1(intent);
            }

            @Override
            public void onShare(Contest contest) {
                Intent intent = KaraokeActivity.LAUNCHER.newIntent(CompetitionFragment.this.x());
                CompetitionFragment competitionFragment = CompetitionFragment.this;
                intent.putExtra(competitionFragment.Y(R.string.extra_contest_id), contest.getId());
                competitionFragment.K1(intent);
            }
        });
        this.binding.pastContestsList.setLayoutManager(new LinearLayoutManager(x(), 0, false));
        this.binding.pastContestsList.setAdapter(this.pastAdapter);
        this.pastAdapter.setListener(new ContestAdapter.OnContestClickListener() {
            @Override
            public void onOpen(Contest contest) {
                // Contests without a stored link get a dynamic link built first
                String extraInfo = contest.getExtraInfo();
                if (extraInfo == null) {
                    CompetitionFragment.shareContestWithLink(CompetitionFragment.this, contest);
                } else {
                    CompetitionFragment.shareContestLink(CompetitionFragment.this, contest, extraInfo);
                }
            }

            @Override
            public void onEdit(Contest contest) {
                Intent intent = LeaderboardActivity.companion.newIntent(CompetitionFragment.this.x());
                CompetitionFragment competitionFragment = CompetitionFragment.this;
                intent.putExtra(competitionFragment.Y(R.string.extra_contest_id), contest.getId());
                intent.putExtra(competitionFragment.Y(R.string.extra_contest_name), contest.getContestName());
                competitionFragment.K1(intent);
            }

            @Override
            public void onShare(Contest contest) {
                Intent intent = KaraokeActivity.LAUNCHER.newIntent(CompetitionFragment.this.x());
                CompetitionFragment competitionFragment = CompetitionFragment.this;
                intent.putExtra(competitionFragment.Y(R.string.extra_contest_id), contest.getId());
                competitionFragment.K1(intent);
            }
        });
    }

    private final void showSharingSheet(final Contest contest, String link) {
        String messagePattern = Y(R.string.sharing_shareSingleContestKaraokeLink);
        String format = String.format(messagePattern, Arrays.copyOf(new Object[]{contest.getContestName(), link}, 2));
        androidx.fragment.app.d_2 activity = x();
        if (activity != null) {
            androidx.fragment.app.m fragmentManager = activity.j0();
            if (fragmentManager != null) {
                SharingBottomSheet sheet = new SharingBottomSheet();
                sheet.setShareType(100);
                CompetitionViewModel currentViewModel = this.viewModel;
                String firstName = null;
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
                    }
                }
                sheet.setUserName(firstName);
                sheet.setUserId(createViewModel().getSessionManager().getCurrentUser().getId());
                sheet.setContestId(contest.getId());
                sheet.setShareLink(link);
                sheet.setImageUrl(contest.getCoverPicture());
                sheet.setContestName(contest.getContestName());
                sheet.setCelebrityName(contest.getCelebrity().getName());
                sheet.setShareText(format);
                sheet.X1(fragmentManager, "Sharing");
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
    public void showError(a networkError) {
        if (networkError != null) {
            Bundle bundle = new Bundle();
            bundle.putString("network_error_code", String.valueOf(networkError.b()));
            bundle.putString("network_error_message", networkError.getMessage());
            bundle.putString("network_error_details", networkError.c());
            logEvent("network_error", bundle);
        }
    }

    @Override
    public CompetitionViewModel createViewModel() {
        t vmp = new t(this, this.viewModelFactory);
        CompetitionViewModel created = vmp.a(CompetitionViewModel.class);
        this.viewModel = created;
        return created;
    }

    @Override
    public void showPastContests(List<Contest> list) {
        if (list == null) {
            Toast.makeText(x(), R.string.home_noOngoingContest, 0).show();
            return;
        }
        this.pastAdapter.setContests(list);
        this.pastAdapter.p();
        this.pastAdapter.shareContests(x());
    }

    @Override
    public void showOngoingContests(List<Contest> list) {
        if (list == null) {
            Toast.makeText(x(), R.string.home_noOngoingContest, 0).show();
            return;
        }
        this.ongoingAdapter.setContests(list);
        this.ongoingAdapter.p();
        this.ongoingAdapter.shareContests(x());
    }

    @Override
    public void openPastContests() {
        K1(PastContestsActivity.Companion.newIntent(x()));
    }

    @Override
    public void v0(Bundle bundle) {
        super.v0(bundle);
        this.viewModel.setView(this);
    }

    public static final class Companion {
        private Companion() {
        }

        public final CompetitionFragment newInstance() {
            Bundle args = new Bundle();
            CompetitionFragment fragment = new CompetitionFragment();
            fragment.A1(args);
            return fragment;
        }
    }
}
