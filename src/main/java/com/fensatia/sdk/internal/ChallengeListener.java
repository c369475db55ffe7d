/*
 * Receives auth challenge and registration messages through overloaded handle methods, and can be
 * reset.
 */
package com.fensatia.sdk.internal;

public interface ChallengeListener {

    void handle(ServiceMessages.AuthChallenge msg);

    void handle(ServiceMessages.Registration msg);

    void reset();
}
