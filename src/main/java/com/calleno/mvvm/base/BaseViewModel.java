package com.calleno.mvvm.base;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.ViewModel;

import com.androidnetworking.error.ANError;
import com.calleno.mvvm.session.DataManager;
import com.calleno.mvvm.utils.rx.SchedulerProvider;

import java.lang.ref.WeakReference;

import io.reactivex.disposables.CompositeDisposable;

// The base of the view models: the data manager, the schedulers, the screen (V) they report to, a loading
// flag for the bindings and the subscriptions, disposed of when the view model is cleared.
public abstract class BaseViewModel<V> extends ViewModel {

    private final DataManager dataManager;
    private final SchedulerProvider schedulerProvider;
    private final ObservableBoolean loading = new ObservableBoolean();
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Weak, so a view model that outlives its screen does not keep the finished screen alive.
     * getView gives null before setView, and again once the screen has been collected.
     */
    private WeakReference<V> view;

    public BaseViewModel(DataManager dataManager, SchedulerProvider schedulerProvider) {
        this.dataManager = dataManager;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    protected void onCleared() {
        // Disposing first cancels the pending calls, so none of their callbacks reach this view
        // model once it is cleared. A disposed CompositeDisposable also disposes at once anything
        // added to it later.
        disposables.dispose();
        super.onCleared();
    }

    public V getView() {
        return view == null ? null : view.get();
    }

    public void setView(V view) {
        this.view = new WeakReference<>(view);
    }

    public DataManager getSessionManager() {
        return dataManager;
    }

    // the name HomePresenter and LeaderboardViewModel call
    public DataManager getDataManager() {
        return dataManager;
    }

    public SchedulerProvider getSchedulerProvider() {
        return schedulerProvider;
    }

    public CompositeDisposable getDisposables() {
        return disposables;
    }

    // the name LeaderboardViewModel calls
    public CompositeDisposable getCompositeDisposable() {
        return disposables;
    }

    public ObservableBoolean getLoadingState() {
        return loading;
    }

    // the name some bindings call
    public ObservableBoolean getLoading() {
        return loading;
    }

    /**
     * The bindings are told only when the value changes, so setting false twice notifies them
     * once.
     */
    public void setLoading(boolean isLoading) {
        loading.set(isLoading);
    }

    // the error as the screens' showError takes it: a network error as it is, any other one without a status (-1),
    // which the screens show with their general message
    public static ANError asNetworkError(Throwable error) {
        return error instanceof ANError ? (ANError) error : new ANError(-1, null, null, error);
    }
}
