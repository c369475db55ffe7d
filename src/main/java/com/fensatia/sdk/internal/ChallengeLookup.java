package com.fensatia.sdk.internal;

/**
 * Finds the challenge a service's app PIN is masked with; the PIN is as long as it.
 */
public interface ChallengeLookup {
    Challenge find(String serviceId);

    final class Challenge {
        public final String challenge;

        public Challenge(String challenge) {
            this.challenge = challenge;
        }
    }
}
