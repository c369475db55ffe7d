/*
 * Writes a value under a context-specific constructed tag in indefinite-length form: the tag, a
 * 128 length octet, the content, then two zero octets. When inverted is set no content is written.
 * When enabled is set the target is written whole. Otherwise its elements are written one by one.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;
import java.util.Enumeration;

import app.nativeloader.NativeUtils;

/**
 * Context-specific constructed tag written with indefinite length and closed
 * by end-of-contents octets.
 */
public final class BerTaggedObject extends TaggedObject {
    public BerTaggedObject(boolean adjoined,
            int nTerms, Encodable terms) {
        super(adjoined, nTerms, terms);
    }

    @Override
    final boolean isConstructed() {
        // Either flag set makes the result constructed, because then the content goes inside a
        // constructed tag. Only when both flags are clear does the answer come from the target's
        // primitive form.
        return (inverted ? true : (enabled ? true : target.toPrimitive().isConstructed()));
    }

    @Override
    final void encode(DerOutputStream os)
            throws IOException {
        os.writeTag(160,
                mode);
        os.writeByte(128);
        if (!inverted) {
            if (!enabled) {
                ConstructedOctets cs;
                Enumeration elements;
                if ((target instanceof OctetStringBase)) {
                    // Reuses the object when it already is a ConstructedOctets. Otherwise it wraps
                    // the value from getOctets.
                    cs = (((target instanceof ConstructedOctets)) ? (ConstructedOctets)target : new ConstructedOctets(((OctetStringBase)target).getOctets()));
                    elements = cs.getElements();
                }
                else if ((target instanceof EncodedSequence))
                {
                    elements = ((EncodedSequence)target).values();
                }
                else
                {
                    // Only octet strings, sequences and sets can be split into elements, so any
                    // other target fails with a RuntimeException naming its class.
                    if (!(target instanceof EncodableSet)) {
                        throw new RuntimeException(NativeUtils.nativeLookup(19) + target.getClass().getName());
                    }
                    elements = ((EncodableSet)target).elements.elements();
                }
                while (elements.hasMoreElements()) {
                    os.writeEncodable((Encodable)elements.nextElement());
                }
            } else {
                os.writeEncodable(target);
            }
        }
        os.writeByte(0);
        os.writeByte(0);
    }

    @Override
    final int encodedLength() throws IOException {
        int sz = 1;
        if (!inverted) {
            sz = target.toPrimitive().encodedLength();
            // With enabled set, the size is the tag length, plus the length of the length, plus
            // the inner size. Otherwise one is taken off the inner size: an inner size of 5 with a
            // one-byte tag gives 1 + 4 = 5.
            sz = (enabled
                    ? LengthUtil.tagLength(mode) +
                     LengthUtil.lengthOfLength(sz) + sz
                    : LengthUtil.tagLength(mode) +
                     --sz);
        }
        else {
            sz = 1 + LengthUtil.tagLength(mode);
        }
        return sz;
    }
}
