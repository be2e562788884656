package com.telderel.intratime.service;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;

/**
 * Hands the worker's future completer to the mark-read call of one message.
 */
public class SyncNotificationMessageReadResolver implements CallbackToFutureAdapter.Resolver<ListenableWorker.Result> {
    private final SyncNotificationMessageReadWorker worker;
    private final long id;
    private final String viewDate;

    public SyncNotificationMessageReadResolver(SyncNotificationMessageReadWorker worker, long id, String viewDate) {
        this.worker = worker;
        this.id = id;
        this.viewDate = viewDate;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer) {
        return worker.runSync(id, viewDate, completer);
    }
}
