/*
 * Writes a tagged wrapper around another encodable, using its canonical form and the tag number
 * held in mode. There are three cases. With inverted set, it writes a constructed tag and a zero
 * length. With enabled set, it writes a constructed tag, the inner length and the full inner
 * encoding. Otherwise it writes this tag in place of the inner object's own tag byte.
 * encodedLength and isConstructed follow the same cases, so the size they report matches what
 * encode writes.
 */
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

        // Only the tag-replacing case takes its form from the inner object; the other two cases
        // are always constructed.
        if (!inverted && !enabled) {

            return target.toPrimitive().toCanonicalForm().isConstructed();
        }

        return true;
    }

    @Override
    final int encodedLength() throws IOException {

        if (!inverted) {

            int length = target.toPrimitive().toCanonicalForm().encodedLength();

            if (enabled) {

                // The wrapping case adds a length field in front of the full inner encoding.
                length = length + LengthUtil.lengthOfLength(length);

            } else {

                // The inner object's own tag byte is left out in this case, hence one byte less.
                length = length - 1;

            }

            return length + LengthUtil.tagLength(mode);
        }

        // Empty content: one byte for the zero length plus the tag bytes.
        return 1 + LengthUtil.tagLength(mode);
    }

    // 160: context-specific constructed tag, 128: context-specific primitive tag
    @Override
    final void encode(DerOutputStream decoder) throws IOException {

        if (!inverted) {

            EncodedPrimitive wrappedObject = target.toPrimitive().toCanonicalForm();

            if (enabled == true) {

                decoder.writeTag(160, mode);
                decoder.writeLength(wrappedObject.encodedLength());
                decoder.writeEncodable(wrappedObject);

            } else {

                // The constructed or primitive form follows the inner object, so the replacement
                // tag keeps the form of the tag it stands in for.
                decoder.writeTag(wrappedObject.isConstructed() == true ? 160 : 128, mode);

                if (wrappedObject == null) {
                    throw new IOException(StringPool.get(415));
                }

                // The inner object writes through SkipFirstByteStream, so only its length and
                // contents follow the tag written above.
                wrappedObject.encode(decoder.new SkipFirstByteStream(decoder.out));
            }

        } else {

            decoder.writeTag(160, mode);

            decoder.writeLength(EMPTY.length);

            decoder.out.write(EMPTY);
        }
    }

}
