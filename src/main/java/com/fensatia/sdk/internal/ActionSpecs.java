package com.fensatia.sdk.internal;

/**
 * The actions an auth allows: selecting a button, syncing with a call to action, answering a
 * challenge. An absent action is null.
 */
public final class ActionSpecs {
    public SelectionSpec selection;
    public SyncSpec sync;
    public ChallengeSpec challenge;

    public static final class SelectionSpec {
        public boolean enabled;
    }

    public static final class SyncSpec {
        public String authId;
    }

    public static final class ChallengeSpec {
        public boolean enabled;
        public String title;
    }
}
