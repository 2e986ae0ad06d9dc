package com.calleno.mvvm;

import com.calleno.mvvm.utils.rx.SchedulerProvider;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

// Runs a view model's calls and its deliveries on the test's thread.
public class TestSchedulers implements SchedulerProvider {

    @Override
    public Scheduler io() {
        // Trampoline runs the work at once on the calling thread. subscribe therefore returns only
        // after the result is delivered, and assertions made right after see it.
        return Schedulers.trampoline();
    }

    @Override
    public Scheduler ui() {
        return Schedulers.trampoline();
    }
}
