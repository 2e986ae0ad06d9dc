/*
 * Loads the signed-in user's profile for the main screen. It requests user info with the stored
 * access token, saves the returned user and socket id in the session manager, and passes failures
 * to the attached view as a network error.
 */
package com.calleno.mvvm.ui.main;

import com.calleno.mvvm.base.BaseViewModel;
import com.calleno.mvvm.session.DataManager;
import com.calleno.mvvm.utils.rx.SchedulerProvider;

public final class MainViewModel extends BaseViewModel<MainView> {

  public MainViewModel(DataManager dataManager, SchedulerProvider schedulerProvider) {
    super(dataManager, schedulerProvider);
  }

  /**
   * subscribeOn puts the request, and so the doOnSuccess saves, on the io scheduler. The
   * subscriber then runs on the ui scheduler and sets the socket id again. A null user stores a
   * null socket id, and the subscription is held in getDisposables().
   */
  public final void loadUserInfo() {
    getDisposables()
        .add(
            getSessionManager()
                .getUserInfo(getSessionManager().getAccessToken())
                .doOnSuccess(
                    userInfoResponse -> {
                      getSessionManager().saveUserProfile(userInfoResponse.getUser());
                      getSessionManager()
                          .setSocketId(userInfoResponse.getUser() == null ? null : userInfoResponse.getUser().getSocketId());
                    })
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(
                    userInfoResponse -> {
                      getSessionManager()
                          .setSocketId(userInfoResponse.getUser() == null ? null : userInfoResponse.getUser().getSocketId());
                    },
                    (Throwable error) -> getView().showError(asNetworkError(error))));
  }
}
