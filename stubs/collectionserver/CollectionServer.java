/*
 * Stand-in for the collection server of the MeltaTec client (the real one is not here): a small
 * HTTP endpoint on this machine. It takes the client's WUP messages (JSON, POST, any path) and
 * answers with the session state. A message without a known session (cdsnum) and its token (std)
 * opens a new session: the server issues sid, sts (its start time), std (a random token) and, for
 * a device without one, muid, and adds its configuration, if it has one, as "config". The data of
 * a message ("d": Base64 of MessagePack) is decoded and kept with its session.
 *
 * Run (after mvn -q compile): mvn -q exec:java -Dexec.mainClass=collectionserver.CollectionServer -Dexec.args="PORT [CONFIG.json]"
 */
package collectionserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.msgpack.core.MessagePack;
import org.msgpack.core.MessageUnpacker;

public final class CollectionServer implements AutoCloseable {

    /** A collection session and what the client sent in it. */
    public static final class Session {
        public final String sid;
        public final String sts = Long.toString(System.currentTimeMillis());
        public final String std;
        public final String muid;
        public final String csid;
        /** Each data message: its context_name and the decoded data. */
        public final List<JsonObject> data = new CopyOnWriteArrayList<>();

        Session(String sid, String std, String muid, String csid) {
            this.sid = sid;
            this.std = std;
            this.muid = muid;
            this.csid = csid;
        }
    }

    private final HttpServer server;
    private final JsonObject config;
    private final boolean verbose;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final List<Session> sessionOrder = new CopyOnWriteArrayList<>();

    /**
     * Listens on the loopback address at the port; config (may be null) goes to every new session.
     */
    public CollectionServer(int port, JsonObject config, boolean verbose) throws IOException {
        this.config = config;
        this.verbose = verbose;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        JsonObject config = args.length > 1
                ? JsonParser.parseString(new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8)).getAsJsonObject()
                : null;
        new CollectionServer(Integer.parseInt(args[0]), config, true);
        System.out.println("Collection server on port " + args[0]);
    }

    /** The sessions in the order they were opened. */
    public List<Session> sessions() {
        return new ArrayList<>(sessionOrder);
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                answer(exchange, 405, "{}");
                return;
            }
            JsonObject message = JsonParser.parseString(
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            answer(exchange, 200, receive(message).toString());
        } catch (RuntimeException e) {
            answer(exchange, 400, "{}");
        }
    }

    private JsonObject receive(JsonObject message) {
        String sid = string(message, "cdsnum");
        Session session = sid == null ? null : sessions.get(sid);
        JsonObject answer = new JsonObject();
        if (session == null || !session.std.equals(string(message, "std"))) {
            String muid = string(message, "muid");
            session = new Session(UUID.randomUUID().toString(), token(),
                    muid != null ? muid : UUID.randomUUID().toString(), string(message, "csid"));
            sessions.put(session.sid, session);
            sessionOrder.add(session);
            if (config != null) {
                answer.add("config", config);
            }
            log("new session " + session.sid + " csid " + session.csid);
        }
        if (message.has("d")) {
            JsonObject entry = new JsonObject();
            entry.addProperty("context_name", string(message, "context_name"));
            entry.add("data", decode(message.getAsJsonArray("d").get(0).getAsString()));
            session.data.add(entry);
            log("session " + session.sid + ": " + entry);
        }
        answer.addProperty("sid", session.sid);
        answer.addProperty("sts", session.sts);
        answer.addProperty("std", session.std);
        answer.addProperty("muid", session.muid);
        return answer;
    }

    private static JsonElement decode(String data) {
        try (MessageUnpacker unpacker = MessagePack.newDefaultUnpacker(Base64.getDecoder().decode(data))) {
            return unpack(unpacker);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static JsonElement unpack(MessageUnpacker unpacker) throws IOException {
        switch (unpacker.getNextFormat().getValueType()) {
            case NIL:
                unpacker.unpackNil();
                return JsonNull.INSTANCE;
            case BOOLEAN:
                return new JsonPrimitive(unpacker.unpackBoolean());
            case INTEGER:
                return new JsonPrimitive(unpacker.unpackLong());
            case FLOAT:
                return new JsonPrimitive(unpacker.unpackDouble());
            case STRING:
                return new JsonPrimitive(unpacker.unpackString());
            case ARRAY: {
                JsonArray array = new JsonArray();
                for (int i = unpacker.unpackArrayHeader(); i > 0; i--) {
                    array.add(unpack(unpacker));
                }
                return array;
            }
            case MAP: {
                JsonObject object = new JsonObject();
                for (int i = unpacker.unpackMapHeader(); i > 0; i--) {
                    String key = unpacker.unpackString();
                    object.add(key, unpack(unpacker));
                }
                return object;
            }
            default:
                throw new IOException("Unexpected " + unpacker.getNextFormat());
        }
    }

    private String token() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        return token.toString();
    }

    private static String string(JsonObject message, String name) {
        JsonElement value = message.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void log(String line) {
        if (verbose) {
            System.out.println(line);
        }
    }
}
