/*
 * Shows a list of contests in a RecyclerView, binding each row to a ContestItemViewModel. Taps on
 * a row's views go to a ContestActionListener as share, leaderboard or sing-now actions. The list
 * and the listener are set from outside, and setHalfWidth narrows each newly created row to a
 * fraction of the parent's width. shareContests works separately from display: it asks Firebase
 * Dynamic Links for a short link per contest and writes each result back onto its Contest as it
 * completes.
 */
package com.calleno.mvvm.ui.main.contest;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.calleno.app.R;
import com.calleno.mvvm.base.BaseViewHolder;
import com.calleno.mvvm.binding.ItemContestCompetitionsBinding;
import com.calleno.mvvm.data.model.contest.Contest;
import com.calleno.mvvm.ui.main.home.ContestItemViewModel;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ContestAdapter extends RecyclerView.Adapter<ContestAdapter.ContestViewHolder> {
  
  /**
   * Read when rows are created, so changing it affects only view holders made afterwards.
   */
  private boolean halfWidth;
  
  private List<Contest> contests = new ArrayList<Contest>();
  
  /**
   * Must be set before any row is tapped, since every click handler calls it without a null check.
   */
  private ContestActionListener listener;
  
  /**
   * A failed task leaves the contest's share link as it was.
   */
  private final void onShareTaskComplete(Contest contest, Task<ShortDynamicLink> task) {
    if (task.isSuccessful()) {
      ShortDynamicLink shortLink = task.getResult();
      contest.setShareLink(String.valueOf(shortLink.getShortLink()));
    } 
  }
  
  // Builds a short dynamic link for every contest and stores it on the contest once ready
  public final void shareContests(Context context) {
    for (Contest contest : this.contests) {
      DynamicLink.Builder linkBuilder = FirebaseDynamicLinks.getInstance().createDynamicLink();
      String str = context.getString(R.string.sharing_openSingleContestKaraokePath);
      // The path resource is a format string filled with the contest id; copyOf just yields the
      // one-element argument array.
      String path = String.format(str, Arrays.copyOf(new Object[] { Integer.valueOf(contest.getId()) }, 1));
      // The Android parameters name the app package and a fallback address taken from the Play
      // Store link resource, which is opened when the app is not installed.
      DynamicLink.Builder dynamicLinkBuilder = linkBuilder.setLink(Uri.parse(path)).setDomainUriPrefix(context.getString(R.string.global_dynamicLinkDomain)).setAndroidParameters((new DynamicLink.AndroidParameters.Builder("com.calleno.app")).setFallbackUrl(Uri.parse(context.getString(R.string.global_playStoreLink))).build());
      DynamicLink.SocialMetaTagParameters.Builder metaTagBuilder = new DynamicLink.SocialMetaTagParameters.Builder();
      str = context.getString(R.string.sharing_previewTitleForSharingContest);
      // Title and description are both built from the contest title, and the preview image is the
      // contest's image URL.
      path = String.format(str, Arrays.copyOf(new Object[] { contest.getTitle() }, 1));
      metaTagBuilder = metaTagBuilder.setTitle(path);
      str = context.getString(R.string.sharing_previewDescriptionForSharingContest);
      str = String.format(str, Arrays.copyOf(new Object[] { contest.getTitle() }, 1));
      // Link creation is asynchronous, so a contest has its link only after its own task
      // completes, in no fixed order across contests.
      dynamicLinkBuilder.setSocialMetaTagParameters(metaTagBuilder.setDescription(str).setImageUrl(Uri.parse(contest.getImageUrl())).build()).buildShortDynamicLink().addOnCompleteListener(task -> onShareTaskComplete(contest, task));
    } 
  }
  
  public final List<Contest> getContests() {
    return this.contests;
  }
  
  public final ContestActionListener getListener() {
    return this.listener;
  }
  
  @Override
  public void onBindViewHolder(ContestViewHolder holder, int position) {
    holder.bind(position);
  }
  
  @Override
  public ContestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    ItemContestCompetitionsBinding adapterBinding = ItemContestCompetitionsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    if (this.halfWidth)
      adapterBinding.getRoot().getLayoutParams().width = (int)(0.8D * parent.getWidth()); 
    return new ContestViewHolder(adapterBinding);
  }
  
  public final void setContests(List<Contest> contests) {
    // The list is kept by reference and no change is signalled here, so callers must notify the
    // adapter themselves.
    this.contests = contests;
  }
  
  public final void setListener(ContestActionListener listener) {
    this.listener = listener;
  }
  
  public final void setHalfWidth(boolean halfWidth) {
    this.halfWidth = halfWidth;
  }
  
  @Override
  public int getItemCount() {
    return this.contests.size();
  }
  
  public final class ContestViewHolder extends BaseViewHolder {
    
    private final ItemContestCompetitionsBinding binding;
    
    private final Context context;
    
    public ContestViewHolder(ItemContestCompetitionsBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
      this.context = binding.getRoot().getContext();
    }
    
    private final void onLeaderboardClicked(ContestAdapter adapter, Contest contest, View view) {
      // The listener is read from the adapter at click time, so one set after binding still
      // receives the tap.
      ContestAdapter.ContestActionListener listener = adapter.getListener();
      listener.onLeaderboard(contest);
    }
    
    private final void onCountClicked(ContestAdapter adapter, Contest contest, View view) {
      ContestAdapter.ContestActionListener listener = adapter.getListener();
      listener.onLeaderboard(contest);
    }
    
    private final void onSingNowClicked(ContestAdapter adapter, Contest contest, View view) {
      ContestAdapter.ContestActionListener listener = adapter.getListener();
      listener.onSingNow(contest);
    }
    
    private final void onSingIconClicked(ContestAdapter adapter, Contest contest, View view) {
      ContestAdapter.ContestActionListener listener = adapter.getListener();
      listener.onSingNow(contest);
    }
    
    private final void onSingLabelClicked(ContestAdapter adapter, Contest contest, View view) {
      ContestAdapter.ContestActionListener listener = adapter.getListener();
      listener.onSingNow(contest);
    }
    
    private final void onShareClicked(ContestAdapter adapter, Contest contest, View view) {
      ContestAdapter.ContestActionListener listener = adapter.getListener();
      listener.onShare(contest);
    }
    
    @Override
    public void bind(int position) {
      // Position indexes the adapter's current list, so it must be within getContests().size().
      Contest contest = ContestAdapter.this.getContests().get(position);
      ContestItemViewModel viewModel = new ContestItemViewModel(contest);
      this.binding.setItem(viewModel);
      // Applies the new item right away so a recycled row never draws the previous contest's
      // values.
      this.binding.executePendingBindings();
      // The action button and count text lead to the leaderboard, the like button, thumbnail and
      // status text to sing-now, and the options button to sharing.
      this.binding.actionButton.setOnClickListener(v -> onLeaderboardClicked(ContestAdapter.this, contest, v));
      this.binding.countText.setOnClickListener(v -> onCountClicked(ContestAdapter.this, contest, v));
      this.binding.likeButton.setOnClickListener(v -> onSingNowClicked(ContestAdapter.this, contest, v));
      this.binding.thumbnail.setOnClickListener(v -> onSingIconClicked(ContestAdapter.this, contest, v));
      this.binding.statusText.setOnClickListener(v -> onSingLabelClicked(ContestAdapter.this, contest, v));
      this.binding.optionsButton.setOnClickListener(v -> onShareClicked(ContestAdapter.this, contest, v));
    }
  }
  
  public static interface ContestActionListener {
    void onShare(Contest contest);
    
    void onLeaderboard(Contest contest);
    
    void onSingNow(Contest contest);
  }
}
