package com.fensatia.sdk.internal;

import java.io.IOException;
import java.util.Enumeration;

/**
 * A sequence written with a definite length. The body length is computed once
 * and cached.
 */
public final class DefiniteLengthSequence extends EncodedSequence
{
    private int cachedCount = -1;

    /**
     * create an empty sequence
     */
    public DefiniteLengthSequence()
    {
    }

    /**
     * @param obj
     *            - the elements of the sequence.
     */
    public DefiniteLengthSequence(Selection obj)
    {
        super(obj);
    }

    private int computeCount() throws IOException {
        if (cachedCount < 0) {
            int count = 0;
            Enumeration e = values();

            while (e.hasMoreElements())
            {
                count += ((Encodable) e.nextElement()).toPrimitive().toBasicForm().encodedLength();
            }
            cachedCount = count;
        }
        return cachedCount;
    }

    @Override
    final void encode(DerOutputStream out) throws IOException {
        DerOutputStream dl_out = out.toAlternateSubStream();
        int count = computeCount();
        // constructed SEQUENCE tag
        out.writeByte(48);
        out.writeLength(count);
        Enumeration e = values();
        while (e.hasMoreElements())
        {
            dl_out.writeEncodable((Encodable) e.nextElement());
        }
    }

    @Override
    final int encodedLength() throws IOException {
        int count = computeCount();
        return count + 1 + LengthUtil.lengthOfLength(count);
    }
}
