/*
 * Binds a likes screen to a LikesViewModel, showing the progress bar while the model's loading
 * flag is true and hiding it otherwise. Setting the model, invalidating, or a change in the
 * observed loading flag each sets a bit in mDirtyFlags and requests a rebind. executeBindings then
 * snapshots and clears those bits, re-reads the flag, re-registers its listener and sets the bar's
 * visibility. Every access to the flags is synchronized on the binding.
 */
package com.calleno.mvvm.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import com.calleno.mvvm.base.BaseViewModel;
import com.calleno.mvvm.ui.profile.likes.LikesViewModel;

public class LikesBindingImpl extends LikesBaseBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array. Slots 0 and 1, the root and the progress
   * bar, are not listed here.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(com.calleno.app.R.id.toolbar, 2);
    sViewsWithIds.put(com.calleno.app.R.id.tableHeaderCL, 3);
    sViewsWithIds.put(com.calleno.app.R.id.rankTV, 4);
    sViewsWithIds.put(com.calleno.app.R.id.usernameTV, 5);
    sViewsWithIds.put(com.calleno.app.R.id.playContainerCL, 6);
    sViewsWithIds.put(com.calleno.app.R.id.likeContainerCL, 7);
    sViewsWithIds.put(com.calleno.app.R.id.aiScoreTV, 8);
    sViewsWithIds.put(com.calleno.app.R.id.myLikesRV, 9);
  }

  private final CoordinatorLayout mboundView0;

  /**
   * Starts with every bit set, so the binding counts as pending until the constructor's
   * invalidateAll replaces the value with 0x4.
   */
  private long mDirtyFlags = -1L;

  public LikesBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 10 is the size of the bindings array, covering slots 0 through 9 used below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private LikesBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 is the number of observed fields: the single loading flag at slot 0.
    super(bindingComponent, root, 1
        , (androidx.core.widget.ContentLoadingProgressBar) bindings[1]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[7]
        , (androidx.recyclerview.widget.RecyclerView) bindings[9]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (androidx.appcompat.widget.Toolbar) bindings[2]
        , (android.widget.TextView) bindings[5]
        );
    // Tags on bound views are cleared once they are mapped, and setRootTag links the root view to
    // this binding.
    this.progressBar.setTag(null);
    this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L;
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
    switch (index) {
      case 0 :
        // Slot 0 is the loading flag registered in executeBindings.
        return onChangeLikesLoading((ObservableBoolean) field, fieldId);
    }
    return false;
  }
  private boolean onChangeLikesLoading(ObservableBoolean LikesLoading, int fieldId) {
    // Only fieldId 0, the id for a change to the whole observable, marks the flag dirty. Other ids
    // are reported as unhandled.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  public void setLikes(LikesViewModel Likes) {
    this.likes = Likes;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    // 17 is the variable id that setVariable routes here, and listeners are notified on that same
    // id.
    notifyPropertyChanged(17);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (17 == variableId) {
      setLikes((LikesViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    BaseViewModel likes = this.likes;
    ObservableBoolean likesLoading = null;
    boolean likesLoadingGetValue = false;
    int likesLoadingGetValueProgressBarAndroid = 0;

    if ((dirtyFlags & 0x7L) != 0) {


        if (likes != null) {
          // read likes.loading
          likesLoading = likes.getLoading();
        }
        // Registering on each pass moves the listener to the current model's flag. With a null
        // model it passes null, which drops the old listener, and the bar becomes GONE.
        updateRegistration(0, likesLoading);


        if (likesLoading != null) {
          // read likes.loading.get()
          likesLoadingGetValue = likesLoading.get();
        }
        if((dirtyFlags & 0x7L) != 0) {
          if(likesLoadingGetValue) {
                dirtyFlags |= 0x10L;
          }
          else {
                dirtyFlags |= 0x8L;
          }
        }


            // read likes.loading.get() ? View.VISIBLE : View.GONE
            likesLoadingGetValueProgressBarAndroid = ((likesLoadingGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    // Example: setLikes with a model whose loading is true sets 0x2, so this pass makes the bar
    // VISIBLE. When the flag later turns false, onChangeLikesLoading sets 0x1 and the next pass
    // makes it GONE.
    if ((dirtyFlags & 0x7L) != 0) {

        this.progressBar.setVisibility(likesLoadingGetValueProgressBarAndroid);
    }
  }
  /* flag mapping
        flag 0 (0x1L): likes.loading
        flag 1 (0x2L): likes
        flag 2 (0x4L): null
        flag 3 (0x8L): likes.loading.get() ? View.VISIBLE : View.GONE
        flag 4 (0x10L): likes.loading.get() ? View.VISIBLE : View.GONE
      flag mapping end*/
}
