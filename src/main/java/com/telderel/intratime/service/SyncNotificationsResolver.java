package com.telderel.intratime.service;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;

/**
 * Hands the worker's future completer to its sync.
 */
public class SyncNotificationsResolver implements CallbackToFutureAdapter.Resolver<ListenableWorker.Result> {
    private final SyncNotificationsWorker worker;

    public SyncNotificationsResolver(SyncNotificationsWorker worker) {
        this.worker = worker;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer) {
        return worker.runSync(completer);
    }
}
