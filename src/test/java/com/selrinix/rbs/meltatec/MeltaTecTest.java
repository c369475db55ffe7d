package com.selrinix.rbs.meltatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import ch.clx.map.app.TestMapApplication;
import ch.clx.map.messaging.IMessenger;
import ch.clx.map.service.PluginLocator;
import ch.clx.map.splash_screen.SplashActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import collectionserver.CollectionServer;

/**
 * Collection as the app joins it: the web side's messages, the client, and the collection server
 * stand-in at the address the settings name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMapApplication.class)
public class MeltaTecTest {

    private final IMessenger messenger = PluginLocator.getInstance().resolve(IMessenger.class);
    private CollectionServer server;

    @After
    public void stopServer() {
        server.close();
    }

    @Test
    public void collectionStartsWithTheSessionIdAndSendsEachContextsDataInItsSession() throws IOException {
        server = new CollectionServer(18089, null, false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Without a session id nothing starts.
        send("{\"tag\":\"UpdateMeltaTecContextMessage\",\"context\":\"Early\"}");
        send("{\"tag\":\"h918\",\"sessionID\":\"A1\"}");
        CollectionServer.Session session = session("A1");

        changeContext("Login");
        changeContext("Home");
        await(() -> session.data.size() == 2);

        JsonObject first = session.data.get(0);
        assertTrue(first.get("context_name").isJsonNull());
        JsonArray statics = first.getAsJsonObject("data").getAsJsonArray("static_fields");
        assertTrue(hasRow(statics, "version_client", "1.0"));
        assertTrue(hasRow(statics, "requestId", "0"));
        assertTrue(first.getAsJsonObject("data").has("elements"));

        JsonObject login = session.data.get(1);
        assertEquals("Login", login.get("context_name").getAsString());
        JsonArray contextChange = login.getAsJsonObject("data").getAsJsonArray("contextChange");
        assertEquals("Login", contextChange.get(0).getAsJsonArray().get(2).getAsString());
        assertTrue(login.getAsJsonObject("data").has("elements"));
        // Static fields go once a session; the request id counts on.
        JsonArray loginStatics = login.getAsJsonObject("data").getAsJsonArray("static_fields");
        assertEquals(1, loginStatics.size());
        assertTrue(hasRow(loginStatics, "requestId", "1"));
        // Each message went out with the session the server had issued.
        assertEquals(1, server.sessions().stream().filter(s -> s.csid.equals("A1")).count());
    }

    @Test
    public void newSessionIdStartsANewServerSessionThatGetsTheStaticFieldsAgain() throws IOException {
        server = new CollectionServer(18089, null, false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        send("{\"tag\":\"h918\",\"sessionID\":\"B1\"}");
        changeContext("Login");
        send("{\"tag\":\"h918\",\"sessionID\":\"B2\"}");
        CollectionServer.Session second = session("B2");
        changeContext("Home");

        await(() -> second.data.size() == 1);
        JsonObject data = second.data.get(0).getAsJsonObject("data");
        assertTrue(hasRow(data.getAsJsonArray("static_fields"), "version_client", "1.0"));
        // What was collected before the new session went to the old one.
        assertEquals(2, session("B1").data.size());
    }

    @Test
    public void featureTheServerSwitchesOffStopsCollecting() throws IOException {
        JsonObject config = new JsonObject();
        config.addProperty("isElements", false);
        server = new CollectionServer(18089, config, false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        send("{\"tag\":\"h918\",\"sessionID\":\"C1\"}");
        CollectionServer.Session session = session("C1");
        changeContext("Login");
        // The server's answer is taken over before the next message goes out.
        await(() -> session.data.size() == 1);
        changeContext("Home");
        changeContext("Account");
        await(() -> session.data.size() == 3);

        JsonObject home = session.data.get(2);
        assertEquals("Home", home.get("context_name").getAsString());
        assertTrue(home.getAsJsonObject("data").has("contextChange"));
        assertFalse(home.getAsJsonObject("data").has("elements"));
    }

    private void changeContext(String context) {
        send("{\"tag\":\"UpdateMeltaTecContextMessage\",\"context\":\"" + context + "\"}");
    }

    private void send(String json) {
        messenger.send(json, this);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The server session of a session id (a stopped client may still deliver into a later
     * test's server).
     */
    private CollectionServer.Session session(String csid) {
        await(() -> server.sessions().stream().anyMatch(s -> csid.equals(s.csid)));
        return server.sessions().stream().filter(s -> csid.equals(s.csid)).findFirst().get();
    }

    private static boolean hasRow(JsonArray rows, String name, String value) {
        for (JsonElement row : rows) {
            JsonArray fields = row.getAsJsonArray();
            if (fields.get(0).getAsString().equals(name) && fields.get(1).getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static void await(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
