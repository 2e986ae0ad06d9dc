/*
 * Navigation actions the account view model asks its fragment to perform.
 */
package com.calleno.mvvm.ui.main.account;

public interface AccountNavigator {
    void openProfile();
    void logout(int loggedInType);
    void openLikes();
    void openFeedback();
    void openHistory();
}
