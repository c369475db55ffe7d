package com.fensatia.sdk.internal;

/**
 * An OCTET STRING: its content bytes, written as one primitive string in DER.
 */
public abstract class OctetStringBase extends EncodedPrimitive {

    final byte[] octets;

    OctetStringBase(byte[] octets) {
        if (octets == null) {
            throw new NullPointerException("'octets' cannot be null");
        }
        this.octets = octets;
    }

    public byte[] getOctets() {
        return octets;
    }

    @Override
    boolean primitiveEquals(EncodedPrimitive other) {
        return other instanceof OctetStringBase && ArrayOps.areEqual(octets, ((OctetStringBase) other).octets);
    }

    @Override
    public int hashCode() {
        return ArrayOps.calculateHash(octets);
    }

    @Override
    EncodedPrimitive toCanonicalForm() {
        return new PrimitiveOctets(octets);
    }

    @Override
    EncodedPrimitive toBasicForm() {
        return new PrimitiveOctets(octets);
    }

    @Override
    public String toString() {
        return "#" + HexUtils.toHex(octets);
    }
}
