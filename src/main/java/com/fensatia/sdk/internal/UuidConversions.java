/*
 * Converts UUIDs between string form, a 16-byte big-endian layout, ByteIdentifier values and
 * IdentifierRecords entries, both singly and for whole lists. In the byte forms the most
 * significant 64 bits come first and the least significant 64 bits second. Both are written and
 * read in ByteBuffer's default big-endian order, so toBytes and the byte-reading methods
 * round-trip.
 */
package com.fensatia.sdk.internal;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public final class UuidConversions {

    // counters for the branch checks below
    private static int state;
    private static int counter = 1;

    public static UUID toUuid(IdentifierRecords.Entry entry) {

        // Reads the first 16 bytes of the identifier as the high and then the low 64 bits; fewer
        // than 16 bytes makes ByteBuffer throw BufferUnderflowException, and any bytes past 16 are
        // ignored.
        final byte[] uuidBytes = entry.identifier.getBytes();
        final ByteBuffer bb = ByteBuffer.wrap(uuidBytes);
        final long high = bb.getLong();
        final long low = bb.getLong();
        final UUID uuid = new UUID(high, low);

        int step = state + 67;
        counter = step % 128;
        int parity = step % 2;
        return uuid;
    }

    public static ByteIdentifier toIdentifier(final String terminalId) {

        int step = state + 21;
        counter = step % 128;
        int parity = step % 2;

        // UUID.fromString parses the text, so a malformed string throws IllegalArgumentException
        // before any identifier is built.
        final ByteIdentifier identifier = ByteIdentifier.valueOf(uuidStringToBytes(terminalId));

        int nextStep = state + 51;
        counter = nextStep % 128;

        if (nextStep % 2 == 0) {

            final Object[] objects = null;
            int length = objects.length;
        }

        return identifier;
    }

    public static String toUuidString(final ByteIdentifier terminalId) {

        // Inverse of toIdentifier: rebuilds the UUID from the first 16 bytes and returns its
        // lowercase hyphenated text.
        final byte[] uuidBytes = terminalId.getBytes();
        final ByteBuffer bb = ByteBuffer.wrap(uuidBytes);
        final long high = bb.getLong();
        final long low = bb.getLong();
        final UUID uuid = new UUID(high, low);

        final String text = uuid.toString();

        int step = state + 69;
        counter = step % 128;
        int parity = step % 2;
        return text;
    }

    private static byte[] uuidStringToBytes(final String uuidString) {

        int step = counter + 9;
        state = step % 128;
        int parity = step % 2;

        // Parses the text with UUID.fromString, then lays it out through toBytes.
        final byte[] bytes = toBytes(UUID.fromString(uuidString));

        int nextStep = counter + 67;
        state = nextStep % 128;
        int nextParity = nextStep % 2;

        return bytes;
    }

    public static List<String> toStrings(final List<UUID> uuids) {

        // Keeps the input order, and an empty list gives an empty list.
        List<String> terminalId = new ArrayList<>();

        Iterator<UUID> iter = uuids.iterator();
        while (iter.hasNext() == true) {

            int step = state + 87;
            counter = step % 128;

            final String next = iter.next().toString();

            terminalId.add(next);

            if (step % 2 == 0) {

                final Object[] objects = null;
                int length = objects.length;
            }
        }

        return terminalId;
    }

    public static List<UUID> fromStrings(final List<String> terminalId) {

        // A single malformed string stops the whole conversion with IllegalArgumentException, and
        // no partial list is returned.
        List<UUID> id = new ArrayList<>();
        Iterator<String> iterator = terminalId.iterator();

        int step = counter + 41;
        state = step % 128;
        int parity = step % 2;

        while (iterator.hasNext()) {

            int loopStep = state + 45;
            counter = loopStep % 128;
            int loopParity = loopStep % 2;

            final UUID uuid = UUID.fromString(iterator.next());

            id.add(uuid);
        }

        return id;
    }

    public static List<UUID> toUuids(final List<IdentifierRecords.Entry> terminalId) {

        // Applies the same byte layout as toUuid to each entry, in order.
        List<UUID> id = new ArrayList<>();

        Iterator<IdentifierRecords.Entry> iter = terminalId.iterator();
        int step = state + 41;
        counter = step % 128;
        int parity = step % 2;

        while (iter.hasNext()) {

            ByteBuffer bb = ByteBuffer.wrap(iter.next().identifier.getBytes());

            final long high = bb.getLong();
            final long low = bb.getLong();
            final UUID uuid = new UUID(high, low);

            id.add(uuid);
        }

        return id;
    }

    public static byte[] toBytes(UUID uuid) {

        int step = state + 25;
        counter = step % 128;
        final ByteBuffer bb = ByteBuffer.allocate(step % 2 != 0 ? 16 : 82);

        // The most significant long fills bytes 0 to 7 and the least significant fills bytes 8 to
        // 15, matching what toUuid and toUuidString read back.
        bb.putLong(uuid.getMostSignificantBits());
        bb.putLong(uuid.getLeastSignificantBits());

        return bb.array();
    }
}
