/*
 * Unpacks a decoded Vector into named fields in fixed order: an optional leading TaggedValue, then
 * version, header, first table, a start/end date pair, second table and a Timestamped, followed by
 * optional tagged trailers.
 */
package com.fensatia.sdk.internal;

import java.math.BigInteger;
import java.util.Date;
import java.util.Vector;

public final class MessageParts {
    public final BigInteger version;
    public final TitledValue header;
    public final PairTable first;
    public final PairTable second;
    public final Timestamped timestamp;
    public final int offset;
    public final Date startDate;
    public final Date endDate;

    /**
     * Set only from trailers; stays null when no trailer carries it.
     */
    public byte[] data;
    public Extensions services;
    public byte[] extra;

    public MessageParts(Vector parts) {
        boolean hasPrefix = parts.elementAt(0) instanceof TaggedValue;
        // A prefix holding 0 gives offset 1; with no prefix offset is 0.
        offset = hasPrefix
                ? ((BigInteger) ((TaggedValue) parts.elementAt(0)).value).intValue() + 1
                : 0;
        // the optional tagged prefix occupies the first element
        int i = hasPrefix ? 1 : 0;

        version = (BigInteger) parts.elementAt(i++);
        header = new TitledValue((Vector) parts.elementAt(i++));

        first = new PairTable((Vector) parts.elementAt(i++));

        // Only the first two elements are read and both must be Dates.
        Vector datePair = (Vector) parts.elementAt(i++);
        startDate = (Date) datePair.elementAt(0);
        endDate = (Date) datePair.elementAt(1);

        second = new PairTable((Vector) parts.elementAt(i++));
        // i is not advanced here, so it indexes the Timestamped element for the trailer loop.
        timestamp = new Timestamped((Vector) parts.elementAt(i));

        // Reads trailers from the end backwards, e.g. 8 parts with no prefix leave i at 5, so j
        // runs 2 then 1, reading elements 7 and 6; if a tag repeats, the earliest one wins.
        for (int j = parts.size() - i - 1; j > 0; j--) {
            TaggedValue element = (TaggedValue) parts.elementAt(i + j);
            // Unknown tags are skipped without error.
            switch (element.tag) {
                case 1:
                    data = (byte[]) element.value;
                    break;
                case 2:
                    extra = (byte[]) element.value;
                    break;
                case 3:
                    services = new Extensions((Vector) element.value);
                    break;
            }
        }
    }
}
