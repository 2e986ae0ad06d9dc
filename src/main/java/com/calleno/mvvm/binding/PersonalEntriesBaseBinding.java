/*
 * Holds typed references to a profile screen's views, a ProfileViewModel reference and no other
 * state. The views are a button, a RecyclerView of personal entries, a profile image, a user info
 * container and a username text.
 */
package com.calleno.mvvm.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.calleno.mvvm.ui.main.profile.ProfileViewModel;

public abstract class PersonalEntriesBaseBinding extends ViewDataBinding {
  protected PersonalEntriesBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, RecyclerView personalEntriesRV, ImageView profileImage,
      ConstraintLayout userInfoContainerCL, TextView userNameText) {
    super(_bindingComponent, _root, _localFieldCount);
    // personalEntriesRV, profileImage and userInfoContainerCL are stored as personalEntriesList,
    // avatar and userInfoContainer.
    this.button = button;
    this.personalEntriesList = personalEntriesRV;
    this.avatar = profileImage;
    this.userInfoContainer = userInfoContainerCL;
    this.userNameText = userNameText;
  }

  public final Button button;

  public final RecyclerView personalEntriesList;

  public final ImageView avatar;

  public final ConstraintLayout userInfoContainer;

  public final TextView userNameText;

  protected ProfileViewModel viewModel;
}
