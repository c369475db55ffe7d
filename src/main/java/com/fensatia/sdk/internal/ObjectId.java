package com.fensatia.sdk.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;

/**
 * An OBJECT IDENTIFIER, held as its dotted text, e.g. "2.5.4.3".
 */
public final class ObjectId extends EncodedPrimitive {

    private final String id;
    private byte[] body;

    public ObjectId(String id) {
        this.id = id;
    }

    /**
     * From the content octets, base-128 sub-identifiers with the first two arcs as 40 * x + y.
     */
    ObjectId(byte[] body) {
        StringBuilder text = new StringBuilder();
        BigInteger value = BigInteger.ZERO;
        boolean first = true;
        for (byte b : body) {
            value = value.shiftLeft(7).or(BigInteger.valueOf(b & 0x7f));
            if ((b & 0x80) == 0) {
                if (first) {
                    int firstArc = value.compareTo(BigInteger.valueOf(80)) >= 0 ? 2 : value.intValue() / 40;
                    text.append(firstArc).append('.').append(value.subtract(BigInteger.valueOf(40L * firstArc)));
                    first = false;
                } else {
                    text.append('.').append(value);
                }
                value = BigInteger.ZERO;
            }
        }
        this.id = text.toString();
        this.body = body.clone();
    }

    private synchronized byte[] body() {
        if (body == null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            String[] arcs = id.split("\\.");
            writeArc(out, new BigInteger(arcs[0]).multiply(BigInteger.valueOf(40)).add(new BigInteger(arcs[1])));
            for (int i = 2; i < arcs.length; i++) {
                writeArc(out, new BigInteger(arcs[i]));
            }
            body = out.toByteArray();
        }
        return body;
    }

    private static void writeArc(ByteArrayOutputStream out, BigInteger arc) {
        int groups = (arc.bitLength() + 6) / 7;
        if (groups == 0) {
            out.write(0);
            return;
        }
        for (int i = groups - 1; i >= 0; i--) {
            int digit = arc.shiftRight(i * 7).intValue() & 0x7f;
            out.write(i == 0 ? digit : digit | 0x80);
        }
    }

    @Override
    void encode(DerOutputStream out) throws IOException {
        byte[] bytes = body();
        out.writeByte(6);
        out.writeLength(bytes.length);
        out.out.write(bytes);
    }

    @Override
    boolean isConstructed() {
        return false;
    }

    @Override
    int encodedLength() {
        int length = body().length;
        return 1 + LengthUtil.lengthOfLength(length) + length;
    }

    @Override
    boolean primitiveEquals(EncodedPrimitive other) {
        return other instanceof ObjectId && id.equals(((ObjectId) other).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return id;
    }
}
