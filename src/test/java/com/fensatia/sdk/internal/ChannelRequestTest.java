package com.fensatia.sdk.internal;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.fensatia.sdk.Error;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A service's JSON request on the connection manager's channel (as the SDK's later layer sends
 * signup and calls to action): it waits under its service and name for the gateway's message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChannelRequestTest {

    @Test
    public void requestIsAnsweredByTheGatewaysMessageOfItsServiceAndName() throws Exception {
        Info$OsPrivilege privilege = new Button(new byte[16]);
        TimeStepper stores = new RecordStoreTest.MemoryStores();
        AuthCategory$Companion store = new AuthCategory$Companion(RecordStoreTest.descriptor(stores, privilege));
        Service service = new Service(store);
        ConnectionChannel channel = new ConnectionChannel(null, "localhost", null, store, service,
                new SecurityConfig(new CallToActionSyncListener("ecert"), service, new BundledCertificates(), (url, body) -> null));
        List<Object> answers = new ArrayList<>();
        JSONObject request = new JSONObject().put("name", "signup").put("service_id", "s1");

        // No session open: the request ends at once.
        channel.request(request, answers::add);
        assertEquals(List.of(Error.SDK_DISCONNECTED), answers);
        answers.clear();

        channel.output = new MessageWriter(new ByteArrayOutputStream());
        channel.request(request, answers::add);
        Field handler = EsocketConnection.class.getDeclaredField("handler");
        handler.setAccessible(true);
        InvalidQrCodeException events = (InvalidQrCodeException) handler.get(channel);
        events.handle(message(new JSONObject().put("name", "signup").put("service_id", "s2")));
        assertEquals(List.of(), answers);
        JSONObject answer = new JSONObject().put("name", "signup").put("service_id", "s1").put("signup", new JSONObject());
        events.handle(message(answer));
        assertEquals(1, answers.size());
        assertEquals(answer.toString(), answers.get(0).toString());
    }

    private static Vector<Object> message(JSONObject json) {
        Vector<Object> event = new Vector<>();
        event.addElement(ConnectionChannel.MESSAGE);
        event.addElement(json.toString());
        return event;
    }
}
