/*
 * Validates registration input and sends the register request through the session manager,
 * reporting back to RegisterView. register sets loading, subscribes on the io scheduler, observes
 * on the ui scheduler and keeps the subscription in the disposables. On success the view gets
 * onRegisterSuccess before loading is cleared; on error loading is cleared and the view gets
 * showError.
 */
package com.calleno.mvvm.ui.auth.register;

import android.text.TextUtils;

import com.calleno.mvvm.base.BaseViewModel;
import com.calleno.mvvm.session.DataManager;
import com.calleno.mvvm.data.model.auth.AuthNoOp;
import com.calleno.mvvm.data.model.auth.RegisterRequest;
import com.calleno.mvvm.utils.FormatUtils;
import com.calleno.mvvm.utils.rx.SchedulerProvider;

import com.androidnetworking.error.ANError;

public final class RegisterPresenter extends BaseViewModel<RegisterView> {

    public RegisterPresenter(DataManager dataManager,
                             SchedulerProvider schedulerProvider) {
        super(dataManager, schedulerProvider);
    }

    /**
     * Needs a non-empty email that passes FormatUtils.isValidEmail and a non-empty password; a
     * valid email with an empty password returns false.
     */
    public final boolean isInputValid(String email, String password) {
        return !TextUtils.isEmpty(email) &&
                FormatUtils.isValidEmail(email) &&
                !TextUtils.isEmpty(password);
    }

    /**
     * Returns control to the view, which reads the fields and then calls isInputValid and
     * register.
     */
    public final void onSubmitClicked() {
        getView().submitRegistration();
    }

    private static final void handleRegisterSuccess(RegisterPresenter presenter,
                                                    AuthNoOp registerResponse) {
        presenter.getView().onRegisterSuccess(registerResponse);
    }

    private static final void handleRegisterFinished(RegisterPresenter presenter,
                                                     AuthNoOp registerResponse) {
        presenter.setLoading(false);
    }

    private static final void handleRegisterError(RegisterPresenter presenter,
                                                  Throwable networkError) {

        presenter.setLoading(false);
        // Cast because showError takes an ANError.
        presenter.getView().showError((ANError) networkError);
    }

    public final void register(String email, String password) {
        // Loading is set before subscribing and cleared on both the success and the error path.
        setLoading(true);

        getDisposables().add(getSessionManager().register(new RegisterRequest(email, password))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .doOnSuccess((registerResponse) -> {
                   handleRegisterSuccess(this, registerResponse);
                })
                .subscribe((registerResponse) -> {
                   handleRegisterFinished(this, registerResponse);
                }, (Throwable networkError) -> {
                    handleRegisterError(this, networkError);
                }));
    }
}
