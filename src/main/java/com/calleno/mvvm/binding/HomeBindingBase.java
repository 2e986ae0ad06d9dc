/*
 * Abstract data-binding base for the home screen layout. It holds final references to the banner
 * slider and to three labelled sections (ongoing, top entries, upcoming), each with its divider
 * view and list, plus the presenter the bindings read. A concrete subclass passes every view to
 * the constructor. The constructor forwards the binding setup arguments to ViewDataBinding and
 * then stores each view once, so the fields never change after construction.
 */
package com.calleno.mvvm.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calleno.mvvm.ui.main.home.HomePresenter;
import com.smarteist.autoimageslider.SliderView;

public abstract class HomeBindingBase extends ViewDataBinding {
  @NonNull
  public final SliderView bannersSliderView;

  @NonNull
  public final TextView ongoingLabelTV;

  @NonNull
  public final View ongoingLineView;

  @NonNull
  public final RecyclerView ongoingRV;

  @NonNull
  public final ConstraintLayout topEntriesLayout;

  @NonNull
  public final View topEntriesLineView;

  @NonNull
  public final RecyclerView topEntriesRV;

  @NonNull
  public final TextView topEntriesTV;

  @NonNull
  public final View upcomingLineView;

  @NonNull
  public final TextView upcomingLabelTV;

  @NonNull
  public final RecyclerView upcomingRV;

  /**
   * Presenter the layout's bindings read from. This constructor never assigns it, so it stays null
   * until a subclass sets it.
   */
  protected HomePresenter mViewModel;

  protected HomeBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      SliderView bannersSliderView, TextView ongoingLabelTV, View ongoingLineView,
      RecyclerView ongoingRV, ConstraintLayout topEntriesLayout, View topEntriesLineView,
      RecyclerView topEntriesRV, TextView topEntriesTV, View upcomingLineView,
      TextView upcomingLabelTV, RecyclerView upcomingRV) {
    // Java requires the superclass call to come first. The local field count sizes
    // ViewDataBinding's tracking of observed fields before any view is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.bannersSliderView = bannersSliderView;
    this.ongoingLabelTV = ongoingLabelTV;
    this.ongoingLineView = ongoingLineView;
    this.ongoingRV = ongoingRV;
    this.topEntriesLayout = topEntriesLayout;
    this.topEntriesLineView = topEntriesLineView;
    this.topEntriesRV = topEntriesRV;
    this.topEntriesTV = topEntriesTV;
    this.upcomingLineView = upcomingLineView;
    this.upcomingLabelTV = upcomingLabelTV;
    this.upcomingRV = upcomingRV;
  }
}
