/*
 * Encodes its elements as a DER SET (tag 0x31). It sums the elements' canonical lengths once into
 * cachedTotal, then writes the tag, the length and each element. Elements are written in the order
 * the elements collection enumerates them; this class does no sorting of its own.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;
import java.util.Enumeration;

public final class SubtitleTextAppearance extends EncodableSet
{
    private int cachedTotal;
    
    /**
     * An empty set has content length 0, so only the tag and length field are written.
     */
    public SubtitleTextAppearance() {
        this.cachedTotal = -1;
    }
    
    public SubtitleTextAppearance(final Encodable element) {
        super(element);
        this.cachedTotal = -1;
    }
    
    SubtitleTextAppearance(final Selection selection) {
        super(selection);
        this.cachedTotal = -1;
    }
    
    public SubtitleTextAppearance(final Encodable[] array) {
        super(array);
        this.cachedTotal = -1;
    }
    
    private int contentLength() throws IOException {
        if (this.cachedTotal < 0) {
            int n = 0;
            // The sum uses each element's canonical form, while encode hands the element itself to
            // writeEncodable.
            final Enumeration elements = this.elements.elements();
            while (elements.hasMoreElements()) {
                n += ((Encodable)elements.nextElement()).toPrimitive().toCanonicalForm().encodedLength();
            }
            this.cachedTotal = n;
        }
        return this.cachedTotal;
    }
    
    @Override
    final int encodedLength() throws IOException {
        final int id = this.contentLength();
        return 1 + LengthUtil.lengthOfLength(id) + id;
    }
    
    @Override
    final void encode(final DerOutputStream selectedId) throws IOException {
        final DerOutputStream authId = selectedId.toSubStream();
        final int id = this.contentLength();
        selectedId.writeByte(49);
        selectedId.writeLength(id);
        final Enumeration elements = this.elements.elements();
        while (elements.hasMoreElements()) {
            authId.writeEncodable((Encodable)elements.nextElement());
        }
    }
}
