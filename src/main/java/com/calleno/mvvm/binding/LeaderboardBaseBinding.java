/*
 * Holds typed references to the views of a leaderboard screen. These are a loading bar, a toolbar,
 * a header with rank, username, play, like and AI score text views, and the RecyclerView that
 * lists the entries. It also keeps a LeaderboardViewModel reference for a subclass to bind.
 */
package com.calleno.mvvm.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.calleno.mvvm.ui.contest.leaderboard.LeaderboardViewModel;

public abstract class LeaderboardBaseBinding extends ViewDataBinding {
  protected LeaderboardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ContentLoadingProgressBar progressBar, TextView aiScoreTV, RecyclerView leaderboardRV,
      TextView likeContainerCL, TextView playContainerCL, TextView rankTV,
      ConstraintLayout tableHeaderCL, Toolbar toolbar, TextView usernameTV) {
    super(_bindingComponent, _root, _localFieldCount);
    // Parameters ending in TV, RV or CL are stored under plain names. For example,
    // likeContainerCL, although typed TextView, is reached as likeContainer.
    this.progressBar = progressBar;
    this.aiScoreText = aiScoreTV;
    this.leaderboardList = leaderboardRV;
    this.likeContainer = likeContainerCL;
    this.playContainer = playContainerCL;
    this.rankText = rankTV;
    this.tableHeader = tableHeaderCL;
    this.toolbar = toolbar;
    this.usernameText = usernameTV;
  }

  public final ContentLoadingProgressBar progressBar;

  public final TextView aiScoreText;

  public final RecyclerView leaderboardList;

  public final TextView likeContainer;

  public final TextView playContainer;

  public final TextView rankText;

  public final ConstraintLayout tableHeader;

  public final Toolbar toolbar;

  public final TextView usernameText;

  protected LeaderboardViewModel leaderboard;
}
