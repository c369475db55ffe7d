package com.fensatia.sdk.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.fensatia.sdk.ConnectionContext.Action;
import com.fensatia.sdk.ConnectionContext.Event;
import com.fensatia.sdk.Error;
import com.fensatia.sdk.callback.ConnectCallback;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/**
 * The first commit's ConnectionManager, built as the SDK would build it (its key and record stores
 * in memory), connecting: the connect flow's first step enrols the user certificate, which stops
 * at a hidden string here (the roots' OID), so no session is opened.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConnectionManagerTest {
    private final List<Object> heard = new ArrayList<>();
    private final CountDownLatch failed = new CountDownLatch(1);

    private final ConnectCallback callback = new ConnectCallback() {
        @Override
        public void onSuccess() {
            heard.add("connected");
        }

        @Override
        public void onError(Error error) {
            heard.add(error);
            failed.countDown();
        }
    };

    private final Info$OsPrivilege privilege = new Button(new byte[16]);
    private final TimeStepper stores = new RecordStoreTest.MemoryStores();

    private ConnectionManager manager() {
        RunnablePoster direct = Runnable::run;
        // The app's device profile: host and enrolment path are all the manager reads of it.
        ClientInfo device = (ClientInfo) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ClientInfo.class}, (proxy, method, args) ->
                        method.getName().equals("isSupported") ? Boolean.TRUE : "localhost");
        return new ConnectionManager(direct, direct, new BundledCertificates(), (url, body) -> {
            throw new IOException("no em-cert endpoint");
        }, null, SecurityConfigSingleton.getInstance(), stores, RecordStoreTest.descriptor(stores, privilege), privilege,
                new Authenticator(), null, new NetworkMonitor(RuntimeEnvironment.getApplication()), device, null,
                new ListenerRegistry(), null, null);
    }

    /**
     * Enrolment fails three times, so the waiting callback hears CONNECTION_FAILED and, the action
     * still CONNECTING, a reconnect is scheduled; an explicit disconnect cancels it.
     */
    @Test
    public void failedConnectSchedulesReconnectUntilDisconnect() {
        ConnectionManager manager = manager();
        manager.updateState(Action.CONNECTING, Event.CONNECT_CALLED, callback);

        assertEquals(List.of(Error.CONNECTION_FAILED), heard);
        assertFalse(manager.hasActiveConnection());
        assertEquals(Event.RECONNECT, manager.connectionState.getEvent());
        assertEquals(Action.CONNECTING, manager.connectionState.getAction());
        assertNotNull(manager.reconnectTask);

        manager.disconnect(Action.DISCONNECTING, Event.DISCONNECT_CALLED);
        assertNull(manager.reconnectTask);
        assertEquals(Action.NO_ACTION, manager.connectionState.getAction());
    }

    /**
     * With a user certificate the connect opens the channel: its runner tries the gateway's address
     * three times (here it names no port, so each try fails), then gives up, which fails the connect
     * as a lost connection; stopping it disconnects.
     */
    @Test
    public void channelThatCannotOpenFailsTheConnect() throws Exception {
        CryptoTest.userCertificate(new AuthCategory$Companion(RecordStoreTest.descriptor(stores, privilege)));
        ConnectionManager manager = manager();
        manager.updateState(Action.CONNECTING, Event.CONNECT_CALLED, callback);

        assertTrue(failed.await(30, TimeUnit.SECONDS));
        // The runner's thread schedules the reconnect just after the callback hears the failure.
        for (int i = 0; i < 100 && manager.reconnectTask == null; i++) {
            Thread.sleep(50);
        }
        assertEquals(List.of(Error.CONNECTION_FAILED), heard);
        assertNotNull(manager.reconnectTask);
        manager.disconnect(Action.DISCONNECTING, Event.DISCONNECT_CALLED);
        assertNull(manager.reconnectTask);
    }

    /** Without a network the callback fails at once with SDK_NO_DATA and nothing is started. */
    @Test
    public void connectWithoutNetworkFailsAtOnce() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        ConnectionManager manager = manager();
        manager.updateState(Action.CONNECTING, Event.CONNECT_CALLED, callback);

        assertEquals(List.of(Error.SDK_NO_DATA), heard);
        assertEquals(Event.NO_DATA, manager.connectionState.getEvent());
        assertEquals(Action.CONNECTING, manager.connectionState.getAction());
        assertNull(manager.reconnectTask);
    }

    @Test(timeout = 10000)
    public void aRunnerStoppedWhileStartingStopsAndAStartRightAfterResumesIt() throws Exception {
        AtomicInteger starts = new AtomicInteger();
        CountDownLatch stopped = new CountDownLatch(1);
        CountDownLatch restarted = new CountDownLatch(1);
        ConnectionRunner runner = new ConnectionRunner() {
            @Override
            public void onStart() {
                if (starts.incrementAndGet() == 1) {
                    wake(); // a stop asked while the runner is still in onStart
                } else {
                    restarted.countDown();
                }
            }

            @Override
            public void onStop() {
                stopped.countDown();
                try {
                    start(); // a start asked before the runner waits in the stopped state
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }

            @Override
            protected Object readResponse() {
                return null;
            }

            @Override
            protected void readText() {
            }

            @Override
            protected void sendCommand(String command) {
            }

            @Override
            protected void cleanup() {
            }
        };
        runner.commands.addElement("");
        runner.start();
        assertTrue("not stopped", stopped.await(3, TimeUnit.SECONDS));
        assertTrue("not resumed", restarted.await(3, TimeUnit.SECONDS));
    }

    @Test
    public void aFlowThatIsAStepOfAnotherStopsItWhenOneOfItsOwnStepsFails() {
        List<String> ran = new ArrayList<>();
        FlowStep failing = new FlowStep() {
            @Override
            void execute() {
                ran.add("inner");
                getAuthId(Error.SERVICE_UNAVAILABLE);
            }
        };
        FlowStep after = new FlowStep() {
            @Override
            void execute() {
                ran.add("after");
            }
        };
        new FlowBuilder(null, null, null).AppMultifactor(failing.getCategory()).AppMultifactor(after).run();
        assertEquals(List.of("inner"), ran);
    }
}
