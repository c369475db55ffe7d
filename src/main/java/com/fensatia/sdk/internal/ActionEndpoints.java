package com.fensatia.sdk.internal;

/**
 * Where the steps of an answer run: the app is asked for its PIN on actionSink (the app's main
 * thread), the answer is handed on on answerSink (the SDK's worker thread).
 */
public final class ActionEndpoints {
    final RunnablePoster actionSink;
    final RunnablePoster answerSink;

    public ActionEndpoints(RunnablePoster actionSink, RunnablePoster answerSink) {
        this.actionSink = actionSink;
        this.answerSink = answerSink;
    }
}
