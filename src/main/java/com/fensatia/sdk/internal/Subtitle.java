/*
 * Encodes a list of Encodable values as a DER SEQUENCE (tag 0x30). The content length is the sum
 * of each element's canonical encoded length, computed on first use and reused afterwards.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;
import java.util.Enumeration;

public final class Subtitle extends EncodedSequence
{
    private int cachedTotal;
    
    public Subtitle() {
        this.cachedTotal = -1;
    }
    
    public Subtitle(final Selection selection) {
        super(selection);
        this.cachedTotal = -1;
    }
    
    public Subtitle(final Encodable[] array) {
        super(array);
        this.cachedTotal = -1;
    }
    
    private int contentLength() throws IOException {
        // -1 marks the sum as not yet computed; a zero sum for an empty sequence is cached like
        // any other value.
        if (this.cachedTotal < 0) {
            int n = 0;
            final Enumeration values = this.values();
            while (values.hasMoreElements()) {
                n += ((Encodable)values.nextElement()).toPrimitive().toCanonicalForm().encodedLength();
            }
            this.cachedTotal = n;
        }
        return this.cachedTotal;
    }
    
    @Override
    final void encode(final DerOutputStream selectedId) throws IOException {
        final DerOutputStream authId = selectedId.toSubStream();
        final int id = this.contentLength();
        // The tag and length go straight to selectedId and the elements through the sub stream
        // authId, in that order.
        selectedId.writeByte(48);
        selectedId.writeLength(id);
        final Enumeration values = this.values();
        while (values.hasMoreElements()) {
            authId.writeEncodable((Encodable)values.nextElement());
        }
    }
    
    @Override
    final int encodedLength() throws IOException {
        final int id = this.contentLength();
        // Tag byte plus length field plus content: with 5 content bytes and a one-byte length
        // field, the total is 1 + 1 + 5 = 7.
        return 1 + LengthUtil.lengthOfLength(id) + id;
    }
}
