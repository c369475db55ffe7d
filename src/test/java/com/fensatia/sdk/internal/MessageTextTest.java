package com.fensatia.sdk.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * A message's toString: the runtime's reflective text form (MessageTextFormat).
 */
public class MessageTextTest {
    @Test
    public void repeatedMessageFieldPrintsOneBlockPerElement() {
        NameValueProtos.NameValueProto entry = NameValueProtos.NameValueProto.newBuilder().setName("a").build();
        CallToActionProtos.ProtoCallToAction message = CallToActionProtos.ProtoCallToAction.newBuilder()
                .addNameValues(entry).addNameValues(entry).build();

        String text = message.toString();

        assertTrue(text, text.startsWith("# " + CallToActionProtos.ProtoCallToAction.class.getName() + "@"));
        assertEquals(text, 2, text.split("\nname_values \\{\n}", -1).length - 1);
    }
}
