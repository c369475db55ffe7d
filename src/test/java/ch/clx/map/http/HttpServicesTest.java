package ch.clx.map.http;

import static org.junit.Assert.assertEquals;

import ch.clx.map.app.TestMapApplication;
import ch.clx.map.service.PluginLocator;

import com.sun.net.httpserver.HttpServer;

import java.net.HttpCookie;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestMapApplication.class)
public class HttpServicesTest {

    private final IHttpCookieProvider browser = url -> Set.of(new HttpCookie("session", "a"), new HttpCookie("lang", "en"));
    private final IHttpCookieProvider otherBrowser = url -> Set.of(new HttpCookie("session", "a"));

    @Test
    public void headersAreReplacedByNameAndCookiesAreCollectedOnceFromEveryBrowser() {
        IHttpHeaderService headers = PluginLocator.getInstance().resolve(IHttpHeaderService.class);
        headers.setHeader("X-Device", "old");
        headers.setHeader("X-Device", "new");
        Map<String, String> customHeaders = new HashMap<>();
        customHeaders.putAll(headers.getAllHttpHeaderFields());
        assertEquals(Map.of("X-Device", "new"), customHeaders);

        IHttpCookieService cookies = PluginLocator.getInstance().resolve(IHttpCookieService.class);
        cookies.register(browser);
        cookies.register(otherBrowser);
        cookies.register(browser);
        assertEquals(Set.of(new HttpCookie("session", "a"), new HttpCookie("lang", "en")),
                cookies.getAllCookies("https://bank.test/"));
    }

    @Test
    public void theOkHttpClientFetchesFromAServer() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/hello", exchange -> {
            byte[] body = "hello".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/hello";
            try (Response response = PluginLocator.getInstance().resolve(IOkHttpClientProvider.class).getClient()
                    .newCall(new Request.Builder().url(url).build()).execute()) {
                assertEquals("hello", response.body().string());
            }
        } finally {
            server.stop(0);
        }
    }
}
