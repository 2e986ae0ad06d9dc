/*
 * Binds a ProfileViewModel to a profile layout. The loading flag drives a progress bar's
 * visibility, the avatar URL is loaded into an image view as a circle, the user name fills a text
 * view, and a button click calls onProfileClick. Setters and observable callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings then takes and clears those bits and updates
 * just the matching views. Clicks go through a single ClickListener built with id 1, which calls
 * back into handleClick.
 */
package com.calleno.mvvm.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import com.calleno.mvvm.listener.ClickListener;
import com.calleno.mvvm.ui.main.profile.ProfileViewModel;
import com.calleno.mvvm.utils.ImageLoader;

public class PersonalEntriesBindingImpl extends PersonalEntriesBaseBinding implements ClickListener.ClickCallback {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slots 5 and 6 hold views with an id but no binding expression; slots 0 to 4 are the bound
   * views, located by tag.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(com.calleno.app.R.id.userInfoContainerCL, 5);
    sViewsWithIds.put(com.calleno.app.R.id.personalEntriesRV, 6);
  }

  private final ConstraintLayout mboundView0;

  private final ContentLoadingProgressBar mboundView4;

  /**
   * One listener is reused for the object's whole life; because it reads the view model at click
   * time, it need not change when the view model does.
   */
  private final android.view.View.OnClickListener mCallback1;

  private long mDirtyFlags = -1L;

  public PersonalEntriesBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private PersonalEntriesBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // There are 3 observable slots: 0 for loading, 1 for the avatar URL and 2 for the user name,
    // as registered in executeBindings.
    super(bindingComponent, root, 3
        , (android.widget.Button) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (android.widget.ImageView) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        , (android.widget.TextView) bindings[2]
        );
    this.button.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView4 = (androidx.core.widget.ContentLoadingProgressBar) bindings[4];
    this.mboundView4.setTag(null);
    this.avatar.setTag(null);
    this.userNameText.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new ClickListener(this, 1);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
      // 0x10 lies in every mask below (0x19, 0x1a, 0x1c) and is the only bit that attaches the
      // click listener.
      mDirtyFlags = 0x10L;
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
    // Slot 1 is registered with the avatar URL observable, so despite its handler's name, bit 0x2
    // refreshes the avatar; likewise slot 2's bit 0x4 refreshes the user name.
    switch (index) {
      case 0 :
        return onChangeViewModelLoading((ObservableBoolean) field, fieldId);
      case 1 :
        return onChangeViewModelTitle((ObservableField<String>) field, fieldId);
      case 2 :
        return onChangeViewModelSubtitle((ObservableField<String>) field, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelLoading(ObservableBoolean ViewModelLoading, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelSubtitle(ObservableField<String> ViewModelSubtitle, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  public void setViewModel(ProfileViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    // 21 is the variable id that setVariable accepts for the view model.
    notifyPropertyChanged(21);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (21 == variableId) {
      setViewModel((ProfileViewModel) variable);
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
      // Snapshots and clears under the lock, so updates during this pass schedule another pass
      // rather than being dropped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // A local copy, so a concurrent setViewModel cannot change the model partway through the pass.
    ProfileViewModel viewModel = this.viewModel;
    ObservableBoolean viewModelLoading = null;
    boolean viewModelLoadingGetValue = false;
    int viewModelLoadingGetValueProgressBarAndroid = 0;
    ObservableField<String> viewModelAvatarUrl = null;
    java.lang.String viewModelAvatarUrlGetValue = null;
    ObservableField<String> viewModelUserName = null;
    java.lang.String viewModelUserNameGetValue = null;

    if ((dirtyFlags & 0x1fL) != 0) {


        // 0x19 covers a loading change, a replaced view model or a full refresh.
        if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.getLoading();
                }
                // Re-targets slot 0 at the current loading observable, or at null with no view
                // model, which detaches the previous one.
                updateRegistration(0, viewModelLoading);


                if (viewModelLoading != null) {
                    // read viewModel.loading.get()
                    viewModelLoadingGetValue = viewModelLoading.get();
                }
            if((dirtyFlags & 0x19L) != 0) {
                if(viewModelLoadingGetValue) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read viewModel.loading.get() ? View.VISIBLE : View.GONE
                viewModelLoadingGetValueProgressBarAndroid = ((viewModelLoadingGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: setViewModel sets 0x8, which lies in 0x19, 0x1a and 0x1c, so all three values
        // are re-read; an avatar change alone (0x2) only matches 0x1a.
        if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.avatarUrl
                    viewModelAvatarUrl = viewModel.getAvatarUrl();
                }
                updateRegistration(1, viewModelAvatarUrl);


                if (viewModelAvatarUrl != null) {
                    // read viewModel.avatarUrl.get()
                    viewModelAvatarUrlGetValue = viewModelAvatarUrl.get();
                }
        }
        if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.userName
                    viewModelUserName = viewModel.getUserName();
                }
                updateRegistration(2, viewModelUserName);


                if (viewModelUserName != null) {
                    // read viewModel.userName.get()
                    viewModelUserNameGetValue = viewModelUserName.get();
                }
        }
    }
    if ((dirtyFlags & 0x10L) != 0) {

        // Runs only on a full refresh, since the same listener object stays valid across view
        // model changes.
        this.button.setOnClickListener(mCallback1);
    }
    if ((dirtyFlags & 0x19L) != 0) {

        this.mboundView4.setVisibility(viewModelLoadingGetValueProgressBarAndroid);
    }
    if ((dirtyFlags & 0x1aL) != 0) {

        // Called with a null URL when the view model or its avatarUrl observable is missing.
        ImageLoader.loadCircleImage(this.avatar, viewModelAvatarUrlGetValue);
    }
    if ((dirtyFlags & 0x1cL) != 0) {

        // The binding adapter compares with the current text before setting it, so an unchanged
        // name is not set again.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userNameText, viewModelUserNameGetValue);
    }
  }
  // callback impls
  @Override
  public final void handleClick(int sourceId, android.view.View callbackArg_0) {
    // localize variables for thread safety
    // viewModel
    ProfileViewModel viewModel = this.viewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;



    // sourceId is not checked, since 1 is the only listener id; a click with no view model set
    // does nothing.
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {




      viewModel.onProfileClick();
    }
  }
  /* flag mapping
        flag 0 (0x1L): viewModel.loading
        flag 1 (0x2L): viewModel.avatarUrl
        flag 2 (0x4L): viewModel.userName
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.loading.get() ? View.VISIBLE : View.GONE
        flag 6 (0x40L): viewModel.loading.get() ? View.VISIBLE : View.GONE
      flag mapping end*/
}
