package com.fensatia.sdk.internal;

import java.io.IOException;
import java.util.Enumeration;

/**
 * A sequence written with a definite length. The body length is computed once
 * and cached.
 */
public final class DefiniteLengthSequence extends Sequence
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
    public DefiniteLengthSequence(EncodableVector obj)
    {
        super(obj);
    }

    private int computeCount() throws IOException {
        if (cachedCount < 0) {
            int count = 0;
            Enumeration e = getObjects();

            while (e.hasMoreElements())
            {
                count += ((Encodable) e.nextElement()).toPrimitive().toDefiniteForm().encodedLength();
            }
            cachedCount = count;
        }
        return cachedCount;
    }

    @Override
    final void encode(EncodingOutput out) throws IOException {
        EncodingOutput dl_out = out.subStream();
        int count = computeCount();
        // constructed SEQUENCE tag
        out.write(48);
        out.writeLength(count);
        Enumeration e = getObjects();
        while (e.hasMoreElements())
        {
            dl_out.writeObject((Encodable) e.nextElement());
        }
    }

    @Override
    final int encodedLength() throws IOException {
        int count = computeCount();
        return count + 1 + LengthUtil.lengthSize(count);
    }
}
