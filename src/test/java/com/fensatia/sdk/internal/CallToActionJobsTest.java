package com.fensatia.sdk.internal;

import static com.fensatia.sdk.TransaktSDKTest.await;
import static com.fensatia.sdk.TransaktSDKTest.message;
import static com.fensatia.sdk.TransaktSDKTest.save;
import static com.fensatia.sdk.TransaktSDKTest.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ch.clx.map.app.TestMapApplication;

import com.fensatia.sdk.Error;
import com.fensatia.sdk.Service;
import com.fensatia.sdk.TransaktSDK;
import com.fensatia.sdk.callstoaction.CallToAction;
import com.fensatia.sdk.callstoaction.CallToActionService;
import com.fensatia.sdk.callstoaction.CallToActionServiceCallback;
import com.fensatia.sdk.callstoaction.CallToActionSyncListener;
import com.fensatia.sdk.callstoaction.CallToActionSyncState;
import com.fensatia.sdk.callstoaction.CallToActionType;
import com.fensatia.sdk.callstoaction.InitiateCallToActionCallback;
import com.fensatia.sdk.smartmessage.SmartMessageStatus;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The calls to action the gateway syncs, read through the service's CallToActionService from the
 * SDK's forward-sync store (SmartMessageStore over SqlEntryStore), their read state beside them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMapApplication.class)
public class CallToActionJobsTest {
    private static final String SERVICE = "service-3";

    @Test
    public void callsToActionAreReadNewestFirstAndKeepTheirReadState() throws Exception {
        TransaktSDK sdk = TransaktSDK.get();
        assertEquals(Error.SERVICE_UNREGISTERED, request(sdk).get());

        store().getServiceCache().put(SERVICE, "info", new JSONObject().put("name", "Bank").toString().getBytes());
        save(SERVICE, EntryProtos.EntryModel.CALL_TO_ACTION, message(1, 1000L, action("Older", 9000L)));
        save(SERVICE, EntryProtos.EntryModel.CALL_TO_ACTION, message(2, 2000L, action("Newer", 8000L)));
        save(SERVICE, EntryProtos.EntryModel.USER_NOTIFICATION, message(3, 3000L, action("Not an action", 0L)));

        AtomicReference<Object> result = request(sdk);
        CallToActionService service = (CallToActionService) result.get();
        assertEquals(CallToActionSyncState.SYNCED, service.getSyncState());
        List<CallToAction> actions = service.getCallsToAction();
        assertEquals(2, actions.size());
        CallToAction newer = actions.get(0);
        assertEquals("Newer", newer.getTitle());
        assertEquals("text", newer.getText());
        assertEquals(new UUID(0, 2).toString(), newer.getId());
        assertEquals(SERVICE, newer.getServiceId());
        assertEquals(CallToActionType.AUTH, newer.getType());
        assertEquals(2000L, newer.getCreationTimestamp());
        assertEquals(8000L, newer.getExpiryTimestamp());
        assertEquals("v", newer.getNameValues().get(0).getValue());
        assertEquals(SmartMessageStatus.UNREAD, newer.getSmartMessageStatus());

        service.markAsRead(newer);
        assertEquals(SmartMessageStatus.READ, service.getCallsToAction().get(0).getSmartMessageStatus());
        assertEquals(SmartMessageStatus.UNREAD, service.getCallsToAction().get(1).getSmartMessageStatus());
        // The gateway sending the same call to action again makes it unread.
        save(SERVICE, EntryProtos.EntryModel.CALL_TO_ACTION, message(2, 2000L, action("Newer", 8000L)));
        assertEquals(SmartMessageStatus.UNREAD, service.getCallsToAction().get(0).getSmartMessageStatus());

        // A call to action of a type the SDK does not know fails the whole list.
        save(SERVICE, EntryProtos.EntryModel.CALL_TO_ACTION, message(4, 4000L,
                CallToActionProtos.ProtoCallToAction.newBuilder().setTitle("?").build().toByteArray()));
        try {
            service.getCallsToAction();
            fail("an undefined call to action type is refused");
        } catch (InvalidDataException expected) {
            assertNotNull(expected.getMessage());
        }
    }

    @Test
    public void aForwardSyncUpdateOfCallsToActionReachesTheCallToActionSyncListeners() throws Exception {
        TransaktSDK sdk = TransaktSDK.get();
        store().getServiceCache().put(SERVICE, "info", new JSONObject().put("name", "Bank").toString().getBytes());
        AtomicReference<List<CallToAction>> added = new AtomicReference<>();
        CallToActionSyncListener listener = new CallToActionSyncListener() {
            @Override
            public void onStart(Service service) {
            }

            @Override
            public void onComplete(Service service, List<CallToAction> callsToActions) {
            }

            @Override
            public void onError(Service service, Error error) {
            }

            @Override
            public void onUpdate(Service service, List<CallToAction> callsToAction, List<String> removedIds) {
                added.set(callsToAction);
            }
        };
        sdk.addListener(listener);
        // The gateway's forward sync message: the update of the model and the messages beside it.
        byte[] id = ByteBuffer.allocate(16).putLong(0).putLong(7).array();
        ForwardSyncProtos.ForwardSyncUpdate update = ForwardSyncProtos.ForwardSyncUpdate.newBuilder()
                .setType(ForwardSyncProtos.ForwardSyncType.CALL_TO_ACTION)
                .addAdded(ForwardSyncProtos.ForwardSyncUuid.newBuilder().setValue(ByteString.copyFrom(id)).build()).build();
        JSONObject payload = new JSONObject().put("id", Base64.encodeToString(id, Base64.NO_WRAP)).put("timestamp", 5000L)
                .put("content", Base64.encodeToString(action("Confirm", 0L), Base64.NO_WRAP));
        ForwardSyncProtos.ForwardSyncMessage message = ForwardSyncProtos.ForwardSyncMessage.newBuilder()
                .setType(ForwardSyncProtos.MessageType.UPDATE).setMessageType(ForwardSyncProtos.ForwardSyncType.CALL_TO_ACTION)
                .setPayload(update.toByteString()).build();
        JSONObject body = new JSONObject().put("protobuf", Base64.encodeToString(message.toByteArray(), Base64.NO_WRAP))
                .put("payloads", new JSONArray().put(payload));
        SdkCore.current.received("forward_sync", SERVICE, new JSONObject().put("name", "forward_sync").put("forward_sync", body));

        await(() -> added.get() != null);
        assertEquals(1, added.get().size());
        assertEquals("Confirm", added.get().get(0).getTitle());
        assertEquals(new UUID(0, 7).toString(), added.get().get(0).getId());
        sdk.removeListener(listener);
    }

    @Test
    public void initiatingAStoredCallToActionPassesItsChallengeCheckAnUnknownOneIsInvalid() throws Exception {
        TransaktSDK sdk = TransaktSDK.get();
        store().getServiceCache().put(SERVICE, "info", new JSONObject().put("name", "Bank").toString().getBytes());
        ByteString auth = ForwardSyncProtos.ForwardSyncUuid.newBuilder()
                .setValue(ByteString.copyFrom(ByteBuffer.allocate(16).putLong(0).putLong(42).array())).build().toByteString();
        save(SERVICE, EntryProtos.EntryModel.CALL_TO_ACTION, message(5, 5000L, CallToActionProtos.ProtoCallToAction.newBuilder()
                .setType(CallToActionProtos.ProtoCallToAction.Type.AUTH).setTitle("Confirm").setAuthProtocol(auth).build().toByteArray()));
        assertEquals(new UUID(0, 42).toString(), SdkCore.current.authStore.callToActions().findAuthId(new UUID(0, 5).toString()));
        CallToAction stored = ((CallToActionService) request(sdk).get()).getCallsToAction().get(0);
        // Its auth is found, so only its type (AUTH, where APP_PIN alone passes) stops it.
        assertEquals(Error.UNSUPPORTED_CALL_TO_ACTION_TYPE, initiate(sdk, stored));
        assertEquals(Error.CALL_TO_ACTION_INVALID, initiate(sdk, new CallToActionImpl(new UUID(0, 6).toString(), SERVICE, "?", "",
                Collections.emptyList(), CallToActionType.APP_PIN, 0L, 0L, SmartMessageStatus.UNREAD)));
    }

    private static Error initiate(TransaktSDK sdk, CallToAction action) {
        AtomicReference<Error> error = new AtomicReference<>();
        sdk.initiateCallToAction(action, new InitiateCallToActionCallback() {
            @Override
            public void onSuccess(Service service, CallToAction callToAction) {
            }

            @Override
            public void onError(Service service, Error failure, CallToAction callToAction) {
                error.set(failure);
            }
        });
        await(() -> error.get() != null);
        return error.get();
    }

    private static byte[] action(String title, long expiry) {
        return CallToActionProtos.ProtoCallToAction.newBuilder().setType(CallToActionProtos.ProtoCallToAction.Type.AUTH)
                .setTitle(title).setText("text").setExpiryTimestamp(expiry)
                .addNameValues(NameValueProtos.NameValueProto.newBuilder().setName("k").setValue("v").build())
                .build().toByteArray();
    }

    private static AtomicReference<Object> request(TransaktSDK sdk) {
        AtomicReference<Object> result = new AtomicReference<>();
        sdk.getService(SERVICE).getCallToActionService(new CallToActionServiceCallback() {
            @Override
            public void onSuccess(Service service, CallToActionService callToActionService) {
                result.set(callToActionService);
            }

            @Override
            public void onError(Service service, Error error) {
                result.set(error);
            }
        });
        await(() -> result.get() != null);
        assertTrue(result.get() != null);
        return result;
    }
}
