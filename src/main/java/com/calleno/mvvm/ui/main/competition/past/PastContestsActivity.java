/*
 * Lists past contests and lets the user share one, open its leaderboard or start karaoke for it.
 * onCreate binds the layout, attaches itself as the view, sets up a toolbar with an up arrow and a
 * ContestAdapter whose listener handles the three actions, then asks the view model to load
 * contests. Results come back through showContests or showError. Sharing has two paths: a contest
 * that already has a share link goes straight to the sharing bottom sheet, and any other contest
 * first gets a short dynamic link from Firebase, which reaches the same sheet when it completes.
 */
package com.calleno.mvvm.ui.main.competition.past;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.androidnetworking.error.ANError;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.calleno.app.R;
import com.calleno.mvvm.ViewModelFactory;
import com.calleno.mvvm.binding.PastCompetitionBinding;
import com.calleno.mvvm.base.BaseActivity;
import com.calleno.mvvm.sharing.SharingBottomSheet;
import com.calleno.mvvm.session.DataManager;
import com.calleno.mvvm.data.model.auth.UserProfile;
import com.calleno.mvvm.data.model.contest.Contest;
import com.calleno.mvvm.ui.contest.karaoke.KaraokeActivity;
import com.calleno.mvvm.ui.contest.leaderboard.LeaderboardActivity;
import com.calleno.mvvm.ui.main.contest.ContestAdapter;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Arrays;
import java.util.List;

public final class PastContestsActivity extends BaseActivity<PastCompetitionBinding, PastContestsViewModel> implements PastContestsView {

  /**
   * A single shared instance through which callers build the intent that opens this screen.
   */
  public static final Companion Companion = new Companion(null);
  /**
   * This class never assigns viewModelFactory, but createViewModel reads it, so it must be set
   * before onCreate.
   */
  public ViewModelFactory viewModelFactory;
  private PastContestsViewModel viewModel;
  private PastCompetitionBinding binding;
  private ContestAdapter adapter;

  @Override
  public int getBindingVariable() {
    return 20;
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_past_contests;
  }

  @Override
  public PastContestsViewModel createViewModel() {
    this.viewModel = new ViewModelProvider(this, viewModelFactory).get(PastContestsViewModel.class);
    return this.viewModel;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.binding = this.getBinding();
    // The view is attached before loadContests, so the results and errors have somewhere to go.
    viewModel.setView(this);
    setupToolbar();
    setupAdapter();
    viewModel.loadContests();
  }

  private void setupToolbar() {
    // setSupportActionBar must run first so that getSupportActionBar returns the bar backed by
    // this toolbar.
    setSupportActionBar(binding.toolbar);
    if (getSupportActionBar() != null) {
      ActionBar actionBar = getSupportActionBar();
      actionBar.setDisplayHomeAsUpEnabled(true);
      ActionBar actionBar2 = getSupportActionBar();
      actionBar2.setDisplayShowHomeEnabled(true);
    }
  }

  private void setupAdapter() {
    this.adapter = new ContestAdapter();
    binding.recyclerView.setAdapter(this.adapter);
    // Every listener method starts a screen or sharing flow from this activity, using
    // PastContestsActivity.this as the context.
    adapter.setListener(new ContestAdapter.ContestActionListener() {
      @Override
      public void onShare(Contest contest) {
        // A stored link is reused as is. Only a contest without one needs an asynchronous
        // dynamic-link request before the sheet can open.
        String shareLink = contest.getShareLink();
        if (shareLink == null) {
          dispatchShareContest(PastContestsActivity.this, contest);
        } else {
          dispatchShareKaraokeLink(PastContestsActivity.this, contest, shareLink);
        }
      }

      @Override
      public void onLeaderboard(Contest contest) {
        // The contest id and name travel as extras under keys taken from string resources, so the
        // receiving screen must read them with the same keys.
        Intent intent = LeaderboardActivity.companion.createIntent(PastContestsActivity.this);
        intent.putExtra(getString(R.string.extra_contest_id), contest.getId());
        intent.putExtra(getString(R.string.extra_contest_name), contest.getContestName());
        startActivity(intent);
      }

      @Override
      public void onSingNow(Contest contest) {
        Intent intent = KaraokeActivity.Companion.createIntent(PastContestsActivity.this);
        intent.putExtra(getString(R.string.extra_contest_id), contest.getId());
        startActivity(intent);
      }
    });
  }

  @Override
  public void showContests(List<Contest> contests) {
    // A null list shows a short no-past-contests toast and leaves the adapter unchanged. An empty
    // list is passed to the adapter like any other.
    if (contests == null) {
      Toast.makeText(this, R.string.competition_noPastContest, Toast.LENGTH_SHORT).show();
    } else {
      adapter.setContests(contests);
      adapter.notifyDataSetChanged();
      adapter.shareContests(this);
    }

  }

  @Override
  public void showError(ANError error) {
    if (error != null) {
      Bundle params = new Bundle();
      params.putString("network_error_code", String.valueOf(error.getErrorCode()));
      params.putString("network_error_message", error.getMessage());
      params.putString("network_error_details", error.getErrorDetail());
      logEvent("network_error", params);
    }

    // Code 0 gives the connection message. Any other code, or a null error, gives the generic
    // message, which is also used as the title.
    String body = error != null && error.getErrorCode() == 0 ? getString(R.string.check_networkConnection) : getString(R.string.network_error_generic_body_message);
    new AlertDialog.Builder(this).setTitle(R.string.network_error_generic_body_message).setMessage(body).setPositiveButton(getString(R.string.global_OK), (dialog, which) -> dismissDialog(dialog, which)).show();
  }

  private void shareKaraokeLink(Contest contest, String link) {
    String format = getString(R.string.sharing_shareSingleContestKaraokeLink);
    // Arrays.copyOf with the same length only packs the varargs: the contest name fills the first
    // placeholder and the link the second.
    String shareText = String.format(format, Arrays.copyOf(new Object[]{contest.getContestName(), link}, 2));
    FragmentManager fragmentManager = getSupportFragmentManager();
    SharingBottomSheet sharingBottomSheet = new SharingBottomSheet();
    sharingBottomSheet.setContestType(100);
    String inviterName = null;
    int userId = 0;
    // The inviter name stays null and the user id stays 0 when there is no view model, data
    // manager or current user.
    DataManager dataManager = viewModel == null ? null : viewModel.getSessionManager();
    if (dataManager != null) {
      UserProfile user = dataManager.getCurrentUser();
      if (user != null) {
        inviterName = user.getFirstName();
        userId = user.getId();
      }
    }
    sharingBottomSheet.setInviterName(inviterName);
    sharingBottomSheet.setUserId(userId);
    sharingBottomSheet.setContestId(contest.getId());
    sharingBottomSheet.setLink(link);
    sharingBottomSheet.setImageUrl(contest.getCoverPicture());
    sharingBottomSheet.setContestName(contest.getContestName());
    // The sheet's description is the contest celebrity's name, so getCelebrity() must not return
    // null here.
    sharingBottomSheet.setDescription(contest.getCelebrity().getName());
    sharingBottomSheet.setShareText(shareText);
    sharingBottomSheet.show(fragmentManager, "Sharing");
  }

  private void shareContest(Contest contest) {
    DynamicLink.Builder dynamicLinks = FirebaseDynamicLinks.getInstance().createDynamicLink();
    String path = getString(R.string.sharing_openSingleContestKaraokePath);
    // The contest id is formatted into this path, which becomes the deep link the short link
    // points to.
    String domainPath = String.format(path, Arrays.copyOf(new Object[]{contest.getId()}, 1));
    // The Android parameters name the app package and give a store URL as the fallback for devices
    // without the app.
    DynamicLink.Builder dynamicLinkBuilder = dynamicLinks.setLink(Uri.parse(domainPath)).setDomainUriPrefix(getString(R.string.global_dynamicLinkDomain)).setAndroidParameters((new DynamicLink.AndroidParameters.Builder("com.calleno.app")).setFallbackUrl(Uri.parse(getString(R.string.global_playStoreLink))).build());
    DynamicLink.SocialMetaTagParameters.Builder socialBuilder = new DynamicLink.SocialMetaTagParameters.Builder();
    String previewTitle = getString(R.string.sharing_previewTitleForSharingContest);
    String formattedTitle = String.format(previewTitle, Arrays.copyOf(new Object[]{contest.getContestName()}, 1));
    DynamicLink.SocialMetaTagParameters.Builder socialBuilderWithTitle = socialBuilder.setTitle(formattedTitle);
    String previewDescription = getString(R.string.sharing_previewDescriptionForSharingContest);
    String formattedDescription = String.format(previewDescription, Arrays.copyOf(new Object[]{contest.getContestName()}, 1));
    // The same contest name fills both the preview title and the description formats, and the
    // cover picture URL becomes the preview image. buildShortDynamicLink runs asynchronously, so
    // sharing continues in onShortLinkComplete.
    dynamicLinkBuilder.setSocialMetaTagParameters(socialBuilderWithTitle.setDescription(formattedDescription).setImageUrl(Uri.parse(contest.getCoverPicture())).build()).buildShortDynamicLink().addOnCompleteListener(task -> onShortLinkComplete(this, contest, task));
  }

  /**
   * On success the short link, turned into a string, goes through the same shareKaraokeLink path
   * as a stored link. On failure only a toast appears and nothing is shared.
   */
  private static void onShortLinkComplete(PastContestsActivity activity, Contest contest, Task task) {
    if (task.isSuccessful()) {
      ShortDynamicLink shortLink = (ShortDynamicLink) task.getResult();
      Uri shareUrl = shortLink.getShortLink();
      activity.shareKaraokeLink(contest, String.valueOf(shareUrl));
    } else {
      Toast.makeText(activity, R.string.network_error_generic_body_message, Toast.LENGTH_SHORT).show();
    }
  }

  private static final void dismissDialog(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

  /**
   * A static route from the anonymous listener to the private shareContest.
   */
  public static final void dispatchShareContest(PastContestsActivity activity, Contest contest) {
    activity.shareContest(contest);
  }

  /**
   * A static route from the anonymous listener to the private shareKaraokeLink.
   */
  public static final void dispatchShareKaraokeLink(PastContestsActivity activity, Contest contest, String shareLink) {
    activity.shareKaraokeLink(contest, shareLink);
  }

  /**
   * The private constructor plus the marker overload make the static Companion field the only
   * intended instance.
   */
  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    public final Intent createIntent(Context context) {
      return new Intent(context, PastContestsActivity.class);
    }
  }
}
