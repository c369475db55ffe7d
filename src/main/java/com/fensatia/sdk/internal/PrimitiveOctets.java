package com.fensatia.sdk.internal;

import java.io.IOException;

/**
 * An OCTET STRING in one primitive piece (tag 4).
 */
public final class PrimitiveOctets extends OctetStringBase {

    public PrimitiveOctets(byte[] octets) {
        super(octets);
    }

    @Override
    boolean isConstructed() {
        return false;
    }

    @Override
    int encodedLength() {
        return 1 + LengthUtil.lengthOfLength(octets.length) + octets.length;
    }

    @Override
    void encode(DerOutputStream out) throws IOException {
        out.writeByte(4);
        out.writeLength(octets.length);
        out.out.write(octets);
    }
}
