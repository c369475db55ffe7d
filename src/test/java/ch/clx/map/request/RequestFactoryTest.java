package ch.clx.map.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.util.Base64;

import ch.clx.map.app.TestMapApplication;
import ch.clx.map.configuration.IConfigurationProvider;
import ch.clx.map.configuration.IConfigurationUpdater;
import ch.clx.map.service.PluginLocator;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLHandshakeException;

import org.jdeferred.Promise;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestMapApplication.class)
public class RequestFactoryTest {

    private HttpServer server;
    private final List<String> authorizations = new ArrayList<>();
    private final IRequestFactory requestFactory = PluginLocator.getInstance().resolve(IRequestFactory.class);

    @Before
    public void startServer() throws IOException {
        TestMapApplication.allowUnsafeConnections = true;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/config", exchange -> {
            authorizations.add(exchange.getRequestHeaders().getFirst("Authorization"));
            byte[] body = "{\"theme\":\"dark\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        TestMapApplication.allowUnsafeConnections = false;
        server.stop(0);
    }

    private Uri uri(String userInfo, String path) {
        return Uri.parse("http://" + userInfo + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + path);
    }

    private static <T> Object settle(Promise<T, Object, Object> promise) throws InterruptedException {
        List<Object> outcome = new ArrayList<>();
        promise.done(outcome::add).fail(outcome::add).waitSafely(10_000);
        return outcome.get(0);
    }

    @Test
    public void aDynamicConfigurationNodeIsFetchedFromItsUrl() throws Exception {
        IConfigurationProvider configuration = PluginLocator.getInstance().resolve(IConfigurationProvider.class);
        JsonObject node = new JsonObject();
        node.addProperty("method", "API");
        node.addProperty("url", uri("", "/config").toString());
        configuration.getRaw("Configuration").add("FTB", node);

        Object updated = settle(PluginLocator.getInstance().resolve(IConfigurationUpdater.class).refresh("FTB"));

        assertEquals(true, updated);
        assertEquals("dark", configuration.getRaw("FTB").get("theme").getAsString());
        assertNull(authorizations.get(0));
    }

    @Test
    public void credentialsInTheUriAreSentAsBasicAuthorization() throws Exception {
        settle(requestFactory.createRequest(uri("app:s%40cret@", "/config"), in -> ""));

        String encoded = Base64.encodeToString("app:s@cret".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        assertTrue(authorizations.get(0), authorizations.get(0).endsWith(encoded));
    }

    @Test
    public void anUntrustedUriAMissingPageOrAFailingConverterRejects() throws Exception {
        assertTrue(settle(requestFactory.createRequest(uri("", "/missing"), in -> "")) instanceof FileNotFoundException);

        IllegalStateException broken = new IllegalStateException("not json");
        assertEquals(broken, settle(requestFactory.createRequest(uri("", "/config"), in -> { throw broken; })));

        TestMapApplication.allowUnsafeConnections = false;
        assertTrue(settle(requestFactory.createRequest(uri("", "/config"), in -> "")) instanceof SSLHandshakeException);
        assertEquals(1, authorizations.size());
    }
}
