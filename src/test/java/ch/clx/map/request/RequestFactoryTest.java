package ch.clx.map.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Handler;
import android.util.Base64;
import android.util.Pair;
import android.webkit.HttpAuthHandler;

import ch.clx.map.app.TestMapApplication;
import ch.clx.map.hardening.IHardeningProvider;
import ch.clx.map.hardening.SecureConnection;

import com.sun.net.httpserver.HttpServer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.io.ByteStreamsKt;

import org.jdeferred.Promise;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app's hardening provider is not in the build yet; the factory gets one here that opens the
 * connection as it does for a trusted URI.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMapApplication.class)
public class RequestFactoryTest {

    private HttpServer server;
    private final List<String> authorizations = new ArrayList<>();
    private final RequestFactory requestFactory = new RequestFactory(new IHardeningProvider() {
        @Override public void setBasicAuthMap(Map<String, Pair<String, String>> basicAuthMap) { }
        @Override public boolean isTrusted(Uri uri) { return true; }
        @Override public void onError() { }
        @Override public void onSSLError(Handler handler) { }
        @Override public boolean handleAuthRequest(HttpAuthHandler handler, String host, String realm) { return false; }

        @Override
        public SecureConnection getSecureConnection(Uri uri) {
            return new SecureConnection() {
                @Override public Uri getUri() { return uri; }
                @Override public URLConnection open() throws IOException { return new URL(uri.toString()).openConnection(); }
            };
        }
    });

    @Before
    public void startServer() throws IOException {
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
    public void aRequestResolvesWithTheConvertedBody() throws Exception {
        Object body = settle(requestFactory.createRequest(uri("", "/config"),
                in -> new String(ByteStreamsKt.readBytes(in), StandardCharsets.UTF_8)));

        assertEquals("{\"theme\":\"dark\"}", body);
        assertEquals(null, authorizations.get(0));
    }

    @Test
    public void credentialsInTheUriAreSentAsBasicAuthorization() throws Exception {
        settle(requestFactory.createRequest(uri("app:s%40cret@", "/config"), in -> ""));

        String encoded = Base64.encodeToString("app:s%40cret".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        assertTrue(authorizations.get(0), authorizations.get(0).endsWith(encoded));
    }

    @Test
    public void aMissingPageOrAFailingConverterRejects() throws Exception {
        assertTrue(settle(requestFactory.createRequest(uri("", "/missing"), in -> "")) instanceof FileNotFoundException);

        IllegalStateException broken = new IllegalStateException("not json");
        assertEquals(broken, settle(requestFactory.createRequest(uri("", "/config"), in -> { throw broken; })));
    }
}
