/*
 * Holds typed references to the main screen's views: a logo, an action button, five tab containers
 * (home, leaderboard, profile, settings, karaoke), four tab icons and two tab labels. It also
 * keeps one bindable AccountViewModel slot. Every view field is final and set only in the
 * constructor, so those references stay fixed for the life of the binding object. The view model
 * is the only state here that can change after construction.
 */
package com.calleno.mvvm.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.calleno.mvvm.ui.main.account.AccountViewModel;

public abstract class ActivityMainBinding extends ViewDataBinding {

    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final ImageView profileIcon;
    @NonNull
    public final ConstraintLayout homeTab;
    @NonNull
    public final ImageView leaderboardIcon;
    @NonNull
    public final ConstraintLayout leaderboardTab;
    @NonNull
    public final ConstraintLayout profileTab;
    @NonNull
    public final ConstraintLayout settingsTab;
    @NonNull
    public final ImageView homeIcon;
    @NonNull
    public final ImageView settingsIcon;
    @NonNull
    public final TextView homeLabel;
    @NonNull
    public final ConstraintLayout karaokeTab;
    @NonNull
    public final TextView profileLabel;

    @Bindable
    protected AccountViewModel mProfileActions;

    /**
     * Views are stored exactly as passed, with no lookup, so argument order decides the wiring.
     * For example, swapping homeIcon and settingsIcon still compiles because both are ImageViews,
     * but each field would then name the other tab's icon.
     */
    protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView logoImage, Button actionButton,
                                  ImageView profileIcon, ConstraintLayout homeTab,
                                  ImageView leaderboardIcon, ConstraintLayout leaderboardTab, ConstraintLayout profileTab,
                                  ConstraintLayout settingsTab, ImageView homeIcon, ImageView settingsIcon,
                                  TextView homeLabel, ConstraintLayout karaokeTab, TextView profileLabel) {
        // Must come first; the base class records the root view and binding component and tracks
        // _localFieldCount observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.logoImage = logoImage;
        this.actionButton = actionButton;
        this.profileIcon = profileIcon;
        this.homeTab = homeTab;
        this.leaderboardIcon = leaderboardIcon;
        this.leaderboardTab = leaderboardTab;
        this.profileTab = profileTab;
        this.settingsTab = settingsTab;
        this.homeIcon = homeIcon;
        this.settingsIcon = settingsIcon;
        this.homeLabel = homeLabel;
        this.karaokeTab = karaokeTab;
        this.profileLabel = profileLabel;
    }
}
