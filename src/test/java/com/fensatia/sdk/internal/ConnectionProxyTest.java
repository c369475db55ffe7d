package com.fensatia.sdk.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fensatia.sdk.ConnectionContext.Action;
import com.fensatia.sdk.ConnectionContext.Event;
import com.fensatia.sdk.callback.ConnectCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The first commit's connection proxy and service connection check over a router connection
 * that records what it is asked.
 */
public class ConnectionProxyTest {
    private final List<Object> calls = new ArrayList<>();

    private final RouterConnection router = new RouterConnection() {
        @Override
        public void transition(Action action, Event event, ConnectCallback callback) {
            calls.add(Arrays.asList(action, event, callback));
        }

        @Override
        public void transition(Action action, Event event) {
            calls.add(Arrays.asList(action, event));
        }

        @Override
        public boolean isConnected() {
            return true;
        }

        @Override
        public GatewayConnection getGatewayConnection(String serviceId) {
            return new GatewayConnection() {
                @Override
                public boolean isEnabled() {
                    return serviceId.equals("registered");
                }

                @Override
                public TaskChain tasks() {
                    return new TaskChain(Runnable::run);
                }

                @Override
                public void request(String name, org.json.JSONObject body,
                        kotlin.jvm.functions.Function2<? super org.json.JSONObject, ? super com.fensatia.sdk.Error, kotlin.Unit> callback) {
                }
            };
        }
    };

    @Test
    public void connectAndDisconnectReachTheRouterThroughTheExecutorInOrder() {
        List<Runnable> queued = new ArrayList<>();
        ConnectionProxy proxy = new ConnectionProxy(queued::add, router);
        ConnectCallback callback = new ConnectCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(com.fensatia.sdk.Error error) {
            }
        };
        proxy.connect(callback);
        proxy.disconnect();
        assertTrue(calls.isEmpty());
        assertTrue(proxy.isConnected());
        for (Runnable task : queued) {
            task.run();
        }
        assertEquals(Arrays.asList(Arrays.asList(Action.CONNECTING, Event.CONNECT_CALLED, callback),
                Arrays.asList(Action.DISCONNECTING, Event.DISCONNECT_CALLED)), calls);
    }

    @Test
    public void aServiceIsConnectedWhenItsGatewayConnectionIsEnabled() {
        ServiceConnectionChecker checker = new ServiceConnectionChecker(router);
        assertTrue(checker.isConnected("registered"));
        assertFalse(checker.isConnected("other"));
        assertFalse(new RouterConnectionResolver(router).getConnection("other").isEnabled());
    }
}
