package com.fensatia.sdk.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Vector;

import org.json.JSONObject;
import org.junit.Test;

/**
 * The app's state monitor's task: the request of the connection it is bound to (the session's
 * ping), under the one key every activity task shares; a disconnected connection sends nothing.
 */
public class ActivityTaskTest {
    @Test
    public void theTaskCarriesItsConnectionsPingUnderTheSharedKey() throws Exception {
        Connection connection = new Connection() {
            public boolean isEmpty() { return true; }
            public int size() { return 0; }
            public void connect(com.fensatia.sdk.callback.ConnectCallback callback) { }
            public void disconnect() { }
            public boolean isConnected() { return false; }
        };
        ActivityTask task = new ActivityTask(connection);
        Vector<?> request = (Vector<?>) task.getRequest();
        assertEquals(16384, request.elementAt(0));
        assertEquals("h1659", new JSONObject((String) request.elementAt(1)).getString("name"));
        assertSame(task.getOperationId(), new ActivityTask(connection).getOperationId());
        task.run();
        new AppStateMonitor().handle();
    }
}
