/*
 * Holds the main screen's bottom navigation bar, root layout, logo and ViewPager2 views with a
 * protected MainViewModel slot. The constructor hands the binding component, root and field count
 * to ViewDataBinding before storing the four views.
 */
package com.calleno.mvvm.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.calleno.mvvm.ui.main.MainViewModel;

public abstract class MainBinding extends ViewDataBinding {
  public final BottomNavigationView bottomNavigation;

  public final ConstraintLayout rootLayout;

  public final ImageView logoImage;

  public final ViewPager2 viewPager;

  /**
   * Not assigned in this class, so it stays null until something else sets it.
   */
  protected MainViewModel mainViewModel;

  protected MainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomNavigationView bottomNavigation, ConstraintLayout rootLayout, ImageView logoImage,
      ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNavigation = bottomNavigation;
    this.rootLayout = rootLayout;
    this.logoImage = logoImage;
    this.viewPager = viewPager;
  }
}
