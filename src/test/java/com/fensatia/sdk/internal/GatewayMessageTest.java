package com.fensatia.sdk.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The gateway's messages on ConnectionManager's channel (its event handler, the first
 * commit's DeviceCheckRequest, whose ActionHandler hands them to MessageDecoder): a message
 * answers the request that waits on the channel under its service and name, once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GatewayMessageTest {

    @Test
    public void aMessageAnswersTheRequestWaitingUnderItsServiceAndNameOnce() throws Exception {
        RunnablePoster direct = Runnable::run;
        Info$OsPrivilege privilege = new Button(new byte[16]);
        TimeStepper stores = new RecordStoreTest.MemoryStores();
        ClientInfo device = (ClientInfo) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ClientInfo.class}, (proxy, method, args) ->
                        method.getName().equals("isSupported") ? Boolean.TRUE : "localhost");
        ConnectionManager manager = new ConnectionManager(direct, direct, new BundledCertificates(), (url, body) -> {
            throw new IOException("no em-cert endpoint");
        }, null, SecurityConfigSingleton.getInstance(), stores, RecordStoreTest.descriptor(stores, privilege), privilege,
                new Authenticator(), null, new NetworkMonitor(RuntimeEnvironment.getApplication()), device, null,
                new ListenerRegistry(), null, null);

        List<Object> answers = new ArrayList<>();
        PendingRequest request = new PendingRequest(() -> "t_data request") {
            @Override
            Object getPayload() {
                return source.getResult();
            }

            @Override
            Object getLock() {
                return "svc/t_data";
            }

            @Override
            boolean isReady() {
                return true;
            }
        };
        request.handler = answers::add;
        // Not connected: the request is not sent, it waits on the channel.
        manager.authReceiver.submit(request);

        Vector<Object> answer = new Vector<>(Arrays.asList(16512, "{\"name\":\"t_data\",\"service_id\":\"svc\",\"ok\":1}"));
        assertNull(manager.authSuccessProcessor.handle(answer));

        assertEquals(1, answers.size());
        assertEquals(1, ((JSONObject) answers.get(0)).getInt("ok"));
        assertTrue(manager.getRequests("svc/t_data").isEmpty());
    }

    @Test
    public void aFieldTypedFfIsReadAsBytes() throws Exception {
        // Event 210 with two fields: a 0xFF-typed field (bytes 1, 2) and an array of element type
        // 0xFF (bytes 3).
        byte[] record = {0, (byte) 210, 0, 2, (byte) 0xFF, 0, 2, 1, 2, 13, (byte) 0xFF, 0, 1, 3};
        Vector<?> event = new TypedDataReader(new java.io.ByteArrayInputStream(record)).readVector();

        assertEquals(210, event.get(0));
        assertTrue(Arrays.equals(new byte[] {1, 2}, (byte[]) event.get(1)));
        assertTrue(Arrays.equals(new byte[] {3}, (byte[]) event.get(2)));
    }
}
