package com.fensatia.sdk.internal;

/**
 * Takes the events an EventPublisher hands out, each (or each batch) between
 * beginPublish and endPublish; getTimestamp tells it that publishing stopped on a failure.
 */
public interface EventPublishHandler {
    void beginPublish();

    void values(java.lang.Object event);

    void endPublish();

    void getTimestamp();
}
