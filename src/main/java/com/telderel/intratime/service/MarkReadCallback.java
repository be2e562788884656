package com.telderel.intratime.service;

/**
 * Result of the mark-read call of SyncNotificationMessageReadWorker.
 */
public interface MarkReadCallback {
    /**
     * Receives the outcome of the mark-read call; true means it succeeded.
     */
    void onFinished(boolean success);
}
