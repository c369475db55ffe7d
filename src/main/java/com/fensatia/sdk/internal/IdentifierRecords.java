package com.fensatia.sdk.internal;

import java.util.List;

/**
 * Records named by identifiers, handed on in batches.
 */
public final class IdentifierRecords {
    public static final class Entry {
        public ByteIdentifier identifier;
    }

    public static final class Batch {
        public List<Entry> entries;
    }
}
