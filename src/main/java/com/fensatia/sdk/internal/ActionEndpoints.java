package com.fensatia.sdk.internal;

/**
 * Where the steps of an answer run: the app is asked for its PIN on actionSink (the app's main
 * thread), the answer is handed on on answerSink (the SDK's worker thread).
 */
public final class ActionEndpoints {
    final Dispatcher actionSink;
    final Dispatcher answerSink;

    public ActionEndpoints(Dispatcher actionSink, Dispatcher answerSink) {
        this.actionSink = actionSink;
        this.answerSink = answerSink;
    }
}
