/*
 * Keeps a leaderboard screen's toolbar title and progress bar in step with a LeaderboardViewModel.
 * Changes come through setLeaderboard or setVariable, or through onFieldChange when one of the two
 * registered observables fires. Each of these paths only sets a bit in mDirtyFlags and requests a
 * rebind. executeBindings later takes and clears those bits under the lock, re-reads the view
 * model, re-registers the observables and writes only the views whose bits were set. The bits are
 * 0x1 for the title, 0x2 for loading, 0x4 for a replaced view model and 0x8 for a full refresh.
 */
package com.calleno.mvvm.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import com.calleno.mvvm.ui.contest.leaderboard.LeaderboardViewModel;

public class LeaderboardBindingImpl extends LeaderboardBaseBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps layout ids of views that have an id but no binding expression to slots 3 to 9 of the
   * bindings array.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(com.calleno.app.R.id.tableHeaderCL, 3);
    sViewsWithIds.put(com.calleno.app.R.id.rankTV, 4);
    sViewsWithIds.put(com.calleno.app.R.id.usernameTV, 5);
    sViewsWithIds.put(com.calleno.app.R.id.playContainerCL, 6);
    sViewsWithIds.put(com.calleno.app.R.id.likeContainerCL, 7);
    sViewsWithIds.put(com.calleno.app.R.id.aiScoreTV, 8);
    sViewsWithIds.put(com.calleno.app.R.id.leaderboardRV, 9);
  }

  private final CoordinatorLayout mboundView0;

  private long mDirtyFlags = -1L;

  public LeaderboardBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The array has 10 slots; slots 0 to 2 (root, toolbar, progress bar) are the bound views,
    // located by their layout tags, which the other constructor then clears.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private LeaderboardBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 2 is the number of observable slots, matching indices 0 and 1 in onFieldChange; the casts
    // pass the mapped views in the base class's parameter order.
    super(bindingComponent, root, 2
        , (androidx.core.widget.ContentLoadingProgressBar) bindings[2]
        , (android.widget.TextView) bindings[8]
        , (androidx.recyclerview.widget.RecyclerView) bindings[9]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (androidx.appcompat.widget.Toolbar) bindings[1]
        , (android.widget.TextView) bindings[5]
        );
    this.progressBar.setTag(null);
    this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.toolbar.setTag(null);
    setRootTag(root);
    // Marks everything dirty so the first executeBindings fills both bound views.
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, because 0x8 lies in both the title mask 0xd and the loading mask
      // 0xe and so covers any bits it replaces.
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int index, Object field,
      int fieldId) {
    // index is the slot given to updateRegistration: 0 for the title observable, 1 for loading.
    switch (index) {
      case 0 :
        return onChangeLeaderboardTitle((ObservableField<String>) field, fieldId);
      case 1 :
        return onChangeLeaderboardLoading((ObservableBoolean) field, fieldId);
    }
    return false;
  }
  private boolean onChangeLeaderboardTitle(ObservableField<String> LeaderboardTitle, int fieldId) {
    // fieldId 0 means the whole observable changed; any other property id returns false and is
    // ignored.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLeaderboardLoading(ObservableBoolean LeaderboardLoading, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  public void setLeaderboard(LeaderboardViewModel Leaderboard) {
    this.leaderboard = Leaderboard;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    // 12 is the same variable id that setVariable accepts; the views change on the later rebind,
    // not here.
    notifyPropertyChanged(12);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (12 == variableId) {
      setLeaderboard((LeaderboardViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copies and clears under the lock, so changes arriving during the pass set fresh bits and
    // schedule another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // A local copy, so a concurrent setLeaderboard cannot swap the model partway through the pass.
    LeaderboardViewModel leaderboard = this.leaderboard;
    ObservableField<String> leaderboardTitle = null;
    ObservableBoolean leaderboardLoading = null;
    java.lang.String leaderboardViewModelTitleGetVa = null;
    int leaderboardLoadingGetValueProgressBarAndroid = 0;

    if ((dirtyFlags & 0xfL) != 0) {


        // 0xd covers a title change, a replaced view model or a full refresh; a loading change
        // alone (0x2) skips this block.
        if ((dirtyFlags & 0xdL) != 0) {

                if (leaderboard != null) {
                    // read leaderboard.title
                    leaderboardTitle = leaderboard.getContestName();
                }
                // Moves slot 0's listener onto the current title observable, or onto null with no
                // view model, so a replaced view model stops sending updates.
                updateRegistration(0, leaderboardTitle);


                if (leaderboardTitle != null) {
                    // read leaderboard.title.get()
                    leaderboardViewModelTitleGetVa = leaderboardTitle.get();
                }


                // format leaderboard.title.get() into the toolbar title string
                leaderboardViewModelTitleGetVa = toolbar.getResources().getString(com.calleno.app.R.string.leaderboard_toolbarTitle, leaderboardViewModelTitleGetVa);
        }
        if ((dirtyFlags & 0xeL) != 0) {

                if (leaderboard != null) {
                    // read leaderboard.loading
                    leaderboardLoading = leaderboard.getLoading();
                }
                updateRegistration(1, leaderboardLoading);


                // read leaderboard.loading.get()
                boolean leaderboardLoadingGetValue = (leaderboardLoading != null) ? (leaderboardLoading.get()) : (false);
            if((dirtyFlags & 0xeL) != 0) {
                if(leaderboardLoadingGetValue) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                leaderboardLoadingGetValueProgressBarAndroid = (leaderboardLoadingGetValue) ? View.VISIBLE : View.GONE;
        }
    }
    // Example: a title change alone leaves 0x1. 0x1 & 0xe is 0, so the progress bar is left alone,
    // while 0x1 & 0xd is nonzero, so the toolbar title is set.
    if ((dirtyFlags & 0xeL) != 0) {

        this.progressBar.setVisibility(leaderboardLoadingGetValueProgressBarAndroid);
    }
    if ((dirtyFlags & 0xdL) != 0) {

        this.toolbar.setTitle(leaderboardViewModelTitleGetVa);
    }
  }
  /* flag mapping
        flag 0 (0x1L): leaderboard.title
        flag 1 (0x2L): leaderboard.loading
        flag 2 (0x4L): leaderboard
        flag 3 (0x8L): null
      flag mapping end*/
}
