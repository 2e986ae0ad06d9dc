package com.calleno.mvvm.ui.main.contest;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.j.a.a_2;
import com.google.firebase.j.b_2;
import com.google.firebase.j.c_2;
import com.google.firebase.j.d_2;
import com.google.firebase.j.f_2;
import com.calleno.app.R;
import com.calleno.mvvm.base.BaseViewHolder;
import com.calleno.mvvm.binding.ItemContestCompetitionsBinding;
import com.calleno.mvvm.data.model.contest.Contest;
import com.calleno.mvvm.ui.main.home.ContestItemViewModel;

import d.c.a.c.j.h_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ContestAdapter extends RecyclerView.Adapter<ContestAdapter.ContestViewHolder> {
  
  private boolean halfWidth;
  
  private List<Contest> contests = new ArrayList<Contest>();
  
  private ContestActionListener listener;
  
  private final void onShareTaskComplete(Contest contest, h_2<f_2> task) {
    if (task.t()) {
      f_2 shortLink = (f_2)task.p();
      contest.setShareLink(String.valueOf(shortLink.j()));
    } 
  }
  
  // Builds a short dynamic link for every contest and stores it on the contest once ready
  public final void shareContests(Context context) {
    for (Contest contest : this.contests) {
      b_2 linkBuilder = d_2.c().a();
      String str = context.getString(R.string.sharing_openSingleContestKaraokePath);
      String path = String.format(str, Arrays.copyOf(new Object[] { Integer.valueOf(contest.getId()) }, 1));
      b_2 dynamicLinkBuilder = linkBuilder.d(Uri.parse(path)).c(context.getString(R.string.global_dynamicLinkDomain)).b((new a_2("com.calleno.app")).b(Uri.parse(context.getString(R.string.global_playStoreLink))).a());
      c_2.a metaTagBuilder = new c_2.a();
      str = context.getString(R.string.sharing_previewTitleForSharingContest);
      path = String.format(str, Arrays.copyOf(new Object[] { contest.getTitle() }, 1));
      metaTagBuilder = metaTagBuilder.d(path);
      str = context.getString(R.string.sharing_previewDescriptionForSharingContest);
      str = String.format(str, Arrays.copyOf(new Object[] { contest.getTitle() }, 1));
      dynamicLinkBuilder.e(metaTagBuilder.b(str).c(Uri.parse(contest.getImageUrl())).a()).a().d(task -> onShareTaskComplete(contest, task));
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
      Context context = binding.getRoot().getContext();
      this.context = context;
    }
    
    private final void onEditClicked(ContestAdapter this$0, Contest contest, View view) {
      ContestAdapter.ContestActionListener listener = this$0.getListener();
      listener.onEdit(contest);
    }
    
    private final void onEditLongClicked(ContestAdapter this$0, Contest contest, View view) {
      ContestAdapter.ContestActionListener listener = this$0.getListener();
      listener.onEdit(contest);
    }
    
    private final void onShareClicked(ContestAdapter this$0, Contest contest, View view) {
      ContestAdapter.ContestActionListener listener = this$0.getListener();
      listener.onShare(contest);
    }
    
    private final void onShareLongClicked(ContestAdapter this$0, Contest contest, View view) {
      ContestAdapter.ContestActionListener listener = this$0.getListener();
      listener.onShare(contest);
    }
    
    private final void onShareTapped(ContestAdapter this$0, Contest contest, View view) {
      ContestAdapter.ContestActionListener listener = this$0.getListener();
      listener.onShare(contest);
    }
    
    private final void onOpenClicked(ContestAdapter this$0, Contest contest, View view) {
      ContestAdapter.ContestActionListener listener = this$0.getListener();
      listener.onOpen(contest);
    }
    
    @Override
    public void bind(int position) {
      Contest contest = ContestAdapter.this.getContests().get(position);
      ContestItemViewModel viewModel = new ContestItemViewModel(contest);
      this.binding.setItem(viewModel);
      this.binding.H();
      this.binding.editButton.setOnClickListener(v -> onEditClicked(ContestAdapter.this, contest, v));
      this.binding.editLabel.setOnClickListener(v -> onEditLongClicked(ContestAdapter.this, contest, v));
      this.binding.shareButton.setOnClickListener(v -> onShareClicked(ContestAdapter.this, contest, v));
      this.binding.shareIcon.setOnClickListener(v -> onShareLongClicked(ContestAdapter.this, contest, v));
      this.binding.shareLabel.setOnClickListener(v -> onShareTapped(ContestAdapter.this, contest, v));
      this.binding.openButton.setOnClickListener(v -> onOpenClicked(ContestAdapter.this, contest, v));
    }
  }
  
  public static interface ContestActionListener {
    void onOpen(Contest contest);
    
    void onEdit(Contest contest);
    
    void onShare(Contest contest);
  }
}
