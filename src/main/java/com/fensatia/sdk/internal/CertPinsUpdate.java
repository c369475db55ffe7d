package com.fensatia.sdk.internal;

import java.util.List;

/**
 * The certificate pins added (id and certificate) and removed (ids); a list the gateway does not
 * send is null.
 */
public final class CertPinsUpdate {
    public List<Pin> added;
    public List<String> removedIds;

    public static final class Pin {
        public final String id;
        public final String certificate;

        public Pin(String id, String certificate) {
            this.id = id;
            this.certificate = certificate;
        }
    }
}
