/*
 * Callbacks for request lifecycle events, each getting the RequestState it concerns. Several start
 * variants take a delay, a range, a window, a deadline, a time span or RequestSettings. There are
 * also callbacks for the started flag, cancel, finish, update and retry.
 */
package app.network.config;

import request.RequestSettings;

public interface RequestListener {
    void onStart(RequestState req);
    void onStartAt(RequestState req, int delayMs);
    void onStartRange(RequestState req, int minDelay, int maxDelay);
    void onStartWindow(RequestState req, int start, int end, int limit);
    void onStartAfter(RequestState req, long deadlineMs);
    void onStartBetween(RequestState req, long startAt, long endAt);
    void onStartWith(RequestState req, RequestSettings opts);
    void setStarted(RequestState req, boolean started);
    void onCancel(RequestState req);
    void onFinish(RequestState req);
    void onUpdate(RequestState req);
    void onUpdateAt(RequestState req, int value);
    void onRetry(RequestState req);
}
