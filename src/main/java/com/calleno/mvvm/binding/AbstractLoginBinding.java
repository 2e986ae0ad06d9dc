/*
 * Holds typed references to the views of a login screen plus a presenter slot, so code can reach
 * each view through a field instead of looking it up. The constructor passes the binding
 * component, root view and tracked-field count up to ViewDataBinding, then stores each view once.
 * Every view field is final, so the set of views is fixed for the life of the binding. The
 * presenter field is protected and never assigned here, so it stays null unless a subclass sets
 * it.
 */
package com.calleno.mvvm.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.facebook.login.widget.LoginButton;
import com.calleno.mvvm.ui.auth.login.LoginPresenter;

public abstract class AbstractLoginBinding extends ViewDataBinding {
  public final TextView brandSubtitle;

  public final ImageButton googleLoginButton;

  public final ImageView emailLogo;

  /**
   * A Facebook SDK LoginButton, unlike the plain ImageButtons used for the Google and email
   * options.
   */
  public final LoginButton facebookLoginButton;

  public final ImageButton emailLoginButton;

  public final ImageView facebookLogo;

  public final ImageButton closeButton;

  public final ImageView googleLogo;

  public final ImageView loginLogo;

  public final TextView loginWithEmailText;

  public final TextView loginWithFacebookText;

  public final TextView loginWithGoogleText;

  public final TextView policyAcceptanceText;

  public final TextView guestLoginText;

  public final TextView registerText;

  protected LoginPresenter viewModel;

  protected AbstractLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView brandSubtitle, ImageButton googleLoginButton, ImageView emailLogo,
      LoginButton facebookLoginButton, ImageButton emailLoginButton, ImageView facebookLogo,
      ImageButton closeButton, ImageView googleLogo, ImageView loginLogo,
      TextView loginWithEmailText, TextView loginWithFacebookText, TextView loginWithGoogleText,
      TextView policyAcceptanceText, TextView guestLoginText, TextView registerText) {
    // The superclass has to be built before any field is stored; _localFieldCount tells
    // ViewDataBinding how many observable fields it tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.brandSubtitle = brandSubtitle;
    this.googleLoginButton = googleLoginButton;
    this.emailLogo = emailLogo;
    this.facebookLoginButton = facebookLoginButton;
    this.emailLoginButton = emailLoginButton;
    this.facebookLogo = facebookLogo;
    this.closeButton = closeButton;
    this.googleLogo = googleLogo;
    this.loginLogo = loginLogo;
    this.loginWithEmailText = loginWithEmailText;
    this.loginWithFacebookText = loginWithFacebookText;
    this.loginWithGoogleText = loginWithGoogleText;
    this.policyAcceptanceText = policyAcceptanceText;
    this.guestLoginText = guestLoginText;
    this.registerText = registerText;
  }
}
