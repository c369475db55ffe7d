package com.fensatia.sdk.internal;

/**
 * The title shown with an auth's challenge.
 */
public final class ChallengeTitle {
    public final String title;

    public ChallengeTitle(ActionSpecs.ChallengeSpec challenge) {
        this.title = challenge.title;
    }
}
