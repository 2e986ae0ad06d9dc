/*
 * Supplies the two RxJava Schedulers, io and ui, that implementations choose.
 */
package com.calleno.mvvm.utils.rx;

import io.reactivex.Scheduler;

public interface SchedulerProvider {

    Scheduler io();

    Scheduler ui();
}
