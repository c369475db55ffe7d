package com.fensatia.sdk.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * A model's forward sync messages through ForwardSyncMessageHandler to its parser's listener.
 */
public class ForwardSyncMessageTest {
    private final List<Object> heard = new ArrayList<>();
    private final ForwardSyncMessageHandler handler = new ForwardSyncMessageHandler(() -> null,
            new ForwardSyncParser(new ForwardSyncParser.Listener() {
                public void onComplete() { heard.add("complete"); }
                public void onUpdate(ForwardSync.Update update) { heard.add(update); }
                public void onRequest(ForwardSync.Request request) { heard.add(request); }
            }), new ForwardSync.Model(ForwardSyncProtos.ForwardSyncType.CALL_TO_ACTION));

    @Test
    public void anUpdateReachesTheListenerAsTheGatewaySentIt() {
        ForwardSyncProtos.ForwardSyncUpdate update = ForwardSyncProtos.ForwardSyncUpdate.newBuilder()
                .setType(ForwardSyncProtos.ForwardSyncType.CALL_TO_ACTION)
                .addRemoved(ForwardSyncProtos.ForwardSyncUuid.newBuilder().setValue(ByteString.copyFrom(new byte[16])).build())
                .build();
        handler.handleMessage(new ForwardSync.Message(ForwardSync.Message.Type.UPDATE, update.toByteString()));

        ForwardSyncProtos.ForwardSyncUpdate got = ((ForwardSync.Update) heard.get(0)).getProto();
        assertEquals(ForwardSyncProtos.ForwardSyncType.CALL_TO_ACTION, got.getType());
        assertEquals(1, got.getRemovedList().size());
    }

    @Test
    public void aMessageWithoutTypeIsRejectedAndNotHeard() {
        try {
            handler.handleMessage(new ForwardSync.Message(null, ByteString.EMPTY));
            fail();
        } catch (ForwardSyncException e) {
            assertTrue(heard.isEmpty());
        }
    }
}
