/*
 * Holds the likes screen's views as public final fields, plus a LikesViewModel variable, for a
 * subclass binding to fill. The constructor only stores the views it is given and passes the root
 * and observable count on to ViewDataBinding.
 */
package com.calleno.mvvm.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.calleno.mvvm.ui.profile.likes.LikesViewModel;

public abstract class LikesBaseBinding extends ViewDataBinding {
  /**
   * Some parameters are stored under other names: rankTV becomes likesTitle, likeContainerCL
   * becomes likesCount, myLikesRV becomes myLikesList, usernameTV becomes usernameText and
   * aiScoreTV becomes aiScoreText.
   */
  protected LikesBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ContentLoadingProgressBar progressBar, TextView aiScoreTV, TextView likeContainerCL,
      RecyclerView myLikesRV, TextView playContainerCL, TextView rankTV,
      ConstraintLayout tableHeaderCL, Toolbar toolbar, TextView usernameTV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.likesTitle = rankTV;
    this.likesCount = likeContainerCL;
    this.myLikesList = myLikesRV;
    this.playContainer = playContainerCL;
    this.usernameText = usernameTV;
    this.tableHeader = tableHeaderCL;
    this.toolbar = toolbar;
    this.aiScoreText = aiScoreTV;
  }

  public final ContentLoadingProgressBar progressBar;

  public final TextView likesTitle;

  public final TextView likesCount;

  public final RecyclerView myLikesList;

  public final TextView playContainer;

  public final TextView usernameText;

  public final ConstraintLayout tableHeader;

  public final Toolbar toolbar;

  public final TextView aiScoreText;

  /**
   * Nothing in this class assigns it, so it stays null until a subclass sets it.
   */
  protected LikesViewModel likes;
}
