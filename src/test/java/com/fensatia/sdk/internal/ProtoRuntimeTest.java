package com.fensatia.sdk.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/**
 * The SDK's protobuf-lite runtime through the first commit's generated Envelope and Messages.
 */
public class ProtoRuntimeTest {

    private static byte[] hex(String s) {
        String[] parts = s.trim().split("\\s+");
        byte[] bytes = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            bytes[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return bytes;
    }

    private static final String HEADER_L1 = "3a 04 0a 02 4c 31";
    /** payload {1,2,3}, timeout 300, sequence 7, token "tok", items [a{k:v}], otherItems [b{k:w}], header "L1". */
    private static final String REQUEST = "0a 03 01 02 03  10 ac 02  18 07  22 03 74 6f 6b"
            + "  2a 0b 0a 01 61 12 06 0a 01 6b 12 01 76  32 0b 0a 01 62 12 06 0a 01 6b 12 01 77  " + HEADER_L1;

    private static Envelope.Request parseRequest(String wire) throws InvalidProtocolBufferException {
        return Envelope.Request.parseFrom(ByteString.copyFrom(hex(wire)));
    }

    @Test
    public void envelopeRequestRoundTrips() throws Exception {
        Envelope.Request request = parseRequest(REQUEST);

        assertArrayEquals(new byte[] {1, 2, 3}, request.getPayload().toByteArray());
        assertEquals(300, request.getTimeoutMs());
        assertEquals(7, request.getSequence());
        assertEquals("L1", request.getHeader().getLabel());
        Envelope.Request.Item item = request.getItemsList().get(0);
        assertEquals("a", item.getName());
        assertEquals("v", item.getDetailsList().get(0).getValue());
        assertEquals("w", request.getOtherItemsList().get(0).getDetailsList().get(0).getValue());

        byte[] written = request.toByteArray();
        assertArrayEquals(hex(REQUEST), written);
        Envelope.Request again = Envelope.Request.parseFrom(ByteString.copyFrom(written));
        assertEquals(request, again);
        assertEquals(request.hashCode(), again.hashCode());
    }

    @Test
    public void messagesResponseRoundTrips() throws Exception {
        // title "T", description "D", id 5, entries [n=v, m=w]
        byte[] wire = hex("0a 01 54  12 01 44  18 05  22 06 0a 01 6e 12 01 76  22 06 0a 01 6d 12 01 77");
        Messages.Response response = Messages.Response.parseFrom(CodedInput.newInstance(wire));

        assertEquals("T", response.getTitle());
        assertEquals("D", response.getDescription());
        assertEquals(5, response.getId());
        assertEquals(2, response.getEntriesList().size());
        assertEquals("m", response.getEntriesList().get(1).getName());
        assertEquals("w", response.getEntriesList().get(1).getValue());
        assertArrayEquals(wire, response.toByteArray());

        Messages.Request entry = Messages.Request.parser().parseFrom(hex("0a 01 6e 12 01 76"));
        assertEquals(response.getEntriesList().get(0), entry);
    }

    /**
     * A message read twice merges as the builder merges: later scalars win, lists are joined and
     * the header is merged, not replaced.
     */
    @Test
    public void concatenatedInputMergesLikeTheBuilder() throws Exception {
        String second = "18 09  22 01 62  2a 03 0a 01 63  3a 04 0a 02 4c 32";
        Envelope.Request first = parseRequest(REQUEST);
        Envelope.Request merged = parseRequest(REQUEST + " " + second);

        assertEquals(9, merged.getSequence());
        assertEquals("L2", merged.getHeader().getLabel());
        assertEquals(Arrays.asList("a", "c"), Arrays.asList(merged.getItemsList().get(0).getName(),
                merged.getItemsList().get(1).getName()));
        assertEquals(merged, first.toBuilder().mergeFrom(parseRequest(second)).build());
        assertThrows(UnsupportedOperationException.class, () -> merged.getItemsList().clear());
    }

    @Test
    public void malformedInputIsRefused() {
        String[] inputs = {
                REQUEST.substring(0, REQUEST.length() - 6),   // truncated inside the header
                "10 ff ff ff ff ff ff ff ff ff ff 01",         // varint over ten bytes
                "0f 01",                                        // wire type 7
                "00",                                           // field number 0
                "0c",                                           // end-group tag with no group
                "2a 05 0a 07 61",                               // item longer than its parent
        };
        for (String input : inputs) {
            InvalidProtocolBufferException e = assertThrows(input, InvalidProtocolBufferException.class,
                    () -> parseRequest(input));
            if (input.startsWith("0a")) {
                assertTrue(e.unfinishedMessage instanceof Envelope.Request);
            }
        }
    }

    /**
     * A type number this build does not know is kept as a number and reads as UNRECOGNIZED, as
     * the forward sync handlers expect.
     */
    @Test
    public void unknownEnumNumberReadsAsUnrecognized() throws Exception {
        ForwardSyncProtos.ForwardSyncMessage message = ForwardSyncProtos.ForwardSyncMessage.parseFrom(hex("08 63"));

        assertEquals(99, message.getTypeValue());
        assertSame(ForwardSyncProtos.MessageType.UNRECOGNIZED, message.getType());
        assertArrayEquals(hex("08 63"), message.toByteArray());
        assertThrows(IllegalArgumentException.class, () -> ForwardSyncProtos.ForwardSyncState.newBuilder()
                .setType(ForwardSyncProtos.ForwardSyncType.UNRECOGNIZED));
    }
}
