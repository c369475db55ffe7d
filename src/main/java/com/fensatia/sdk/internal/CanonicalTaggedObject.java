package com.fensatia.sdk.internal;

import java.io.IOException;

import strings.StringPool;

public final class CanonicalTaggedObject extends TaggedObject {

    private static final byte[] EMPTY = new byte[0];

    public CanonicalTaggedObject(boolean explicit, int tagNumber, Encodable object) {
        super(explicit, tagNumber, object);
    }

    @Override
    final boolean isConstructed() {

        if (!empty && !explicit) {

            return object.toPrimitive().toCanonicalForm().isConstructed();
        }

        return true;
    }

    @Override
    final int encodedLength() throws IOException {

        if (!empty) {

            int length = object.toPrimitive().toCanonicalForm().encodedLength();

            if (explicit) {

                length = length + EncodingLengths.lengthFieldSize(length);

            } else {

                length = length - 1;

            }

            return length + EncodingLengths.tagLength(tagNumber);
        }

        return 1 + EncodingLengths.tagLength(tagNumber);
    }

    // 160: context-specific constructed tag, 128: context-specific primitive tag
    @Override
    final void encode(PrimitiveWriter decoder) throws IOException {

        if (!empty) {

            EncodedPrimitive wrappedObject = object.toPrimitive().toCanonicalForm();

            if (explicit == true) {

                decoder.writeTag(160, tagNumber);
                decoder.writeLength(wrappedObject.encodedLength());
                decoder.writeObject(wrappedObject);

            } else {

                decoder.writeTag(wrappedObject.isConstructed() == true ? 160 : 128, tagNumber);

                if (wrappedObject == null) {
                    throw new IOException(StringPool.get(415));
                }

                wrappedObject.encode(decoder.new NestedWriter(decoder.out));
            }

        } else {

            decoder.writeTag(160, tagNumber);

            decoder.writeLength(EMPTY.length);

            decoder.out.write(EMPTY);
        }
    }

}
