package com.fensatia.sdk.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import com.fensatia.sdk.Error;
import com.fensatia.sdk.Service;
import com.fensatia.sdk.push.PushMessage;
import com.fensatia.sdk.push.PushMessageServiceCallback;
import com.fensatia.sdk.push.PushMessageServiceResult;
import com.fensatia.sdk.push.PushMessageType;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The SDK's own ("fensatia") pushes through the push router as TransaktSDK.getPushMessageService
 * builds it: RequestRouter hands a forward sync push to ForwardSyncPushHandler.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushRouteTest {
    private final List<Object> seen = new ArrayList<>();
    private final Service service = (Service) Proxy.newProxyInstance(Service.class.getClassLoader(),
            new Class<?>[] {Service.class}, (proxy, method, args) -> null);

    private void route(String fensatia) {
        Connection connection = new Connection() {
            public boolean isEmpty() { return true; }
            public int size() { return 0; }
            public void connect(com.fensatia.sdk.callback.ConnectCallback callback) { seen.add("connect"); }
            public void disconnect() { }
            public boolean isConnected() { return false; }
        };
        ServiceResolver resolver = id -> {
            seen.add(id);
            return service;
        };
        new PushMessageRouter(new PushDecoder(), Collections.singletonList(new RequestRouter(Collections.singletonList(
                new ForwardSyncPushHandler(resolver, connection, new PushMessageTypeMapper())))))
                .handle(new PushMessage(Collections.singletonMap("fensatia", fensatia)), new PushMessageServiceCallback() {
                    public void onSuccess(PushMessageServiceResult result) { seen.add(result); }
                    public void onError(Error error) { seen.add(error); }
                });
    }

    @Test
    public void aForwardSyncPushNamesItsServiceAndTypeThenConnects() {
        UUID id = UUID.randomUUID();
        byte[] idBytes = java.nio.ByteBuffer.allocate(16).putLong(id.getMostSignificantBits())
                .putLong(id.getLeastSignificantBits()).array();
        PushProtos.PushPayload payload = PushProtos.PushPayload.newBuilder().setType(PushProtos.PushType.CALL_TO_ACTION)
                .setPayload(ByteString.copyFrom(idBytes)).build();
        PushProto.Push push = PushProto.Push.newBuilder().setType(PushProto.Push.SyncType.FORWARD_SYNC)
                .setPayload(payload.toByteString()).build();
        route(Base64.encodeToString(push.toByteArray(), Base64.URL_SAFE | Base64.NO_WRAP));

        assertEquals(id.toString(), seen.get(0));
        PushMessageServiceResult result = (PushMessageServiceResult) seen.get(1);
        assertEquals(PushMessageType.CALL_TO_ACTION, result.getType());
        assertTrue(result.getService() == service);
        assertEquals("connect", seen.get(2));
    }

    @Test
    public void aPayloadThatIsNoPushIsMalformedAndDoesNotConnect() {
        route("not*base64");
        assertEquals(Collections.singletonList(Error.MALFORMED_PAYLOAD), seen);
    }
}
