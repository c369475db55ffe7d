/*
 * Stand-in for the bank's services behind the eSocket gateway (part of the stand-in gateway, see
 * Gateway): what the SDK sends a service over its session (a 16384 event: the request as JSON,
 * {"name": N, "service_id": S, N: {...}}) is answered from what it holds, as a 16512 event with the
 * same name and service and a receipt ({"result", "error_code", "error_message"}); its own
 * messages (an auth as a push carries it, user notifications by forward sync) go out as 16512
 * events too. It keeps, per service, the signup codes it issued and the registrations they made:
 * the device's user certificate, its credential (PIN), OTP seed, service key and id (kid),
 * trust tokens, TData, the auths it made and their answers, calls to action and notifications.
 */
package gateway;

import com.fensatia.sdk.internal.ByteString;
import com.fensatia.sdk.internal.ForwardSyncProtos;
import com.fensatia.sdk.internal.NotificationProtos;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import app.nativeloader.NativeUtils;
import app.nativeloader.u;
import strings.StringTable;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class GatewayServices {
    static final int REQUEST = 16384;
    static final int MESSAGE = 16512;
    /** Error codes of the receipts (150: no more trust token scopes, as the SDK reads it). */
    static final int UNKNOWN = 400;
    static final int NOT_REGISTERED = 401;
    static final int SIGNUP_CODE_INVALID = 402;
    static final int AUTH_UNKNOWN = 404;
    static final int AUTH_ANSWERED = 409;
    static final int WRONG_PIN = 403;
    static final int MAXIMUM_SCOPES = 150;
    static final int SCOPES_PER_REGISTRATION = 10;

    /** A device signed up to a service. */
    public static final class Registration {
        public final String serviceId;
        public final BigInteger user;
        public final String credential;
        final byte[] otpSeed = random(20);
        final byte[] key = random(32);
        public final String kid = UUID.randomUUID().toString();
        public final Map<String, String> trustTokens = new ConcurrentHashMap<>();
        public final List<String> tData = new CopyOnWriteArrayList<>();
        public final Map<String, JsonObject> auths = new ConcurrentHashMap<>();
        public final Map<String, JsonObject> answers = new ConcurrentHashMap<>();
        public final List<JsonObject> callsToAction = new CopyOnWriteArrayList<>();
        public final List<JsonObject> pushAnswers = new CopyOnWriteArrayList<>();

        Registration(String serviceId, BigInteger user, String credential) {
            this.serviceId = serviceId;
            this.user = user;
            this.credential = credential;
        }
    }

    /** A service: its name, unused signup codes, registrations and user notifications. */
    static final class Service {
        final String name;
        final List<String> codes = new CopyOnWriteArrayList<>();
        final Map<BigInteger, Registration> registrations = new ConcurrentHashMap<>();
        final List<JsonObject> notifications = new CopyOnWriteArrayList<>();

        Service(String name) {
            this.name = name;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    private final Gateway gateway;
    private final Map<String, Service> services = new ConcurrentHashMap<>();

    GatewayServices(Gateway gateway) {
        this.gateway = gateway;
    }

    /** Issues a signup code for the service (which it keeps from now on). */
    public String signupCode(String serviceId) {
        String code = String.format("%08d", RANDOM.nextInt(100_000_000));
        service(serviceId).codes.add(code);
        gateway.log("signup code for " + serviceId + ": " + code);
        return code;
    }

    /** The registrations of the service. */
    public List<Registration> registrations(String serviceId) {
        return new ArrayList<>(service(serviceId).registrations.values());
    }

    /**
     * Makes an auth for each device registered to the service, sealed for it as a push carries it
     * (see seal), and delivers it over the device's session. The auth holds what the SDK reads of
     * it (PushAuthParser: auth_id, auth_category, timestamp, auth_attributes with title, text and
     * buttons) beside its service_id and the payload the device's answer signs back.
     *
     * @return the auth's id
     */
    public String makeAuth(String serviceId, String title) throws Exception {
        String id = UUID.randomUUID().toString();
        for (Registration registration : service(serviceId).registrations.values()) {
            JsonObject auth = new JsonObject();
            auth.addProperty("service_id", serviceId);
            auth.addProperty("auth_id", id);
            auth.addProperty("auth_category", "standard");
            auth.addProperty("timestamp", System.currentTimeMillis());
            JsonObject attributes = new JsonObject();
            attributes.addProperty("title", title);
            attributes.addProperty("text", title);
            attributes.add("buttons", buttons());
            auth.add("auth_attributes", attributes);
            // What the device's answer signs back: its JWS header and the auth's data.
            JsonObject payload = new JsonObject();
            payload.add("jwt_header", JsonParser.parseString("{\"alg\":\"RS256\"}"));
            payload.add("data", JsonParser.parseString("{\"auth_id\":\"" + id + "\"}"));
            auth.addProperty("payload", payload.toString());
            registration.auths.put(id, auth);
            JsonObject push = new JsonObject();
            push.addProperty("uuid", serviceId);
            push.addProperty("encrypted_payload", seal(registration.key, registration.kid, auth.toString()));
            int sent = send(registration.user, message("push", serviceId, push, 0, null));
            gateway.log("auth " + id + " for " + serviceId + " delivered to " + sent + " session(s)");
        }
        return id;
    }

    /**
     * Seals the content as the SDK opens a push (SecureDataImpl.unlock, and as its lock seals):
     * compact JWE, five parts in Base64url; the header names the key-wrap alg, enc A256GCM and the
     * kid; a fresh content key wrapped under the key (AES-GCM, no AAD) as nonce || ciphertext ||
     * tag; the content's nonce, ciphertext and tag (A256GCM, the header part as AAD). The hidden
     * names (the header's alg field and its key-wrap value, the parts' separator) are the string
     * stand-in's tokens, as the SDK reads them under it.
     */
    public static String seal(byte[] key, String kid, String content) throws GeneralSecurityException {
        JsonObject header = new JsonObject();
        header.addProperty(u.a(1837), StringTable.lookup(182));
        header.addProperty("enc", "A256GCM");
        header.addProperty("kid", kid);
        Base64.Encoder base64 = Base64.getUrlEncoder();
        String headerPart = base64.encodeToString(header.toString().getBytes(StandardCharsets.UTF_8));
        byte[] contentKey = random(32);
        byte[] wrapped = gcm(key, contentKey, null);
        byte[] sealed = gcm(contentKey, content.getBytes(StandardCharsets.UTF_8), headerPart.getBytes(StandardCharsets.US_ASCII));
        int end = sealed.length - 16;
        return String.join(NativeUtils.nativeLookup(1775), headerPart, base64.encodeToString(wrapped),
                base64.encodeToString(Arrays.copyOfRange(sealed, 0, 12)),
                base64.encodeToString(Arrays.copyOfRange(sealed, 12, end)),
                base64.encodeToString(Arrays.copyOfRange(sealed, end, sealed.length)));
    }

    /** AES-GCM (128-bit tag) under a fresh 12-byte nonce: nonce || ciphertext || tag. */
    private static byte[] gcm(byte[] key, byte[] data, byte[] aad) throws GeneralSecurityException {
        byte[] nonce = random(12);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, nonce));
        if (aad != null) {
            cipher.updateAAD(aad);
        }
        byte[] sealed = cipher.doFinal(data);
        byte[] out = new byte[12 + sealed.length];
        System.arraycopy(nonce, 0, out, 0, 12);
        System.arraycopy(sealed, 0, out, 12, sealed.length);
        return out;
    }

    /** Adds a user notification to the service and syncs it to the devices registered to it. */
    public void notify(String serviceId, String title) throws IOException {
        long now = System.currentTimeMillis();
        JsonObject notification = new JsonObject();
        notification.addProperty("id", Base64.getEncoder().encodeToString(random(16)));
        notification.addProperty("timestamp", now);
        byte[] content = new NotificationProtos.Notification(title, title, new ArrayList<>(), now + 30L * 86_400_000L).toByteArray();
        notification.addProperty("content", Base64.getEncoder().encodeToString(content));
        Service service = service(serviceId);
        service.notifications.add(notification);
        for (Registration registration : service.registrations.values()) {
            send(registration.user, sync(serviceId, service));
        }
    }

    /** A new session gets the user notifications of the services its device is registered to. */
    void connected(GatewaySession session) throws IOException {
        for (Map.Entry<String, Service> service : services.entrySet()) {
            if (service.getValue().registrations.containsKey(session.user()) && !service.getValue().notifications.isEmpty()) {
                session.send(event(sync(service.getKey(), service.getValue())));
            }
        }
    }

    /**
     * Whether the code is the time-based one (RFC 6238: HMAC-SHA1, 30 s steps, 8 digits) of the
     * user's registration to the service, for this step or the one before or after.
     */
    public boolean otpValid(String serviceId, BigInteger user, String code) throws Exception {
        Registration registration = service(serviceId).registrations.get(user);
        if (registration == null) {
            return false;
        }
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(registration.otpSeed, "HmacSHA1"));
        long step = System.currentTimeMillis() / 30000;
        for (long counter = step - 1; counter <= step + 1; counter++) {
            byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(counter).array());
            int offset = hash[hash.length - 1] & 0xf;
            int value = (ByteBuffer.wrap(hash, offset, 4).getInt() & 0x7fffffff) % 100_000_000;
            if (String.format("%08d", value).equals(code)) {
                return true;
            }
        }
        return false;
    }

    void received(GatewaySession session, Vector<Object> event) throws IOException {
        if (((Integer) event.elementAt(0)) != REQUEST || event.size() < 2) {
            gateway.log("ignored event " + event.elementAt(0));
            return;
        }
        JsonObject request = JsonParser.parseString((String) event.elementAt(1)).getAsJsonObject();
        String name = request.get("name").getAsString();
        String serviceId = request.has("service_id") ? request.get("service_id").getAsString() : "";
        JsonObject body = request.has(name) && request.get(name).isJsonObject() ? request.getAsJsonObject(name) : new JsonObject();
        gateway.log("request " + name + " for " + serviceId);
        Service service = service(serviceId);
        Registration registration = service.registrations.get(session.user());
        JsonObject answer = new JsonObject();
        int error = 0;
        String reason = null;
        if (name.equals("signup")) {
            if (!service.codes.remove(string(body, "signup_code"))) {
                error = SIGNUP_CODE_INVALID;
                reason = "Signup code invalid";
            } else {
                registration = new Registration(serviceId, session.user(), string(body, "credential"));
                service.registrations.put(session.user(), registration);
                answer = provision(service, registration);
            }
        } else if (registration == null) {
            error = NOT_REGISTERED;
            reason = "Not registered to " + serviceId;
        } else if (name.equals("trust_token")) {
            if (registration.trustTokens.size() >= SCOPES_PER_REGISTRATION) {
                error = MAXIMUM_SCOPES;
                reason = "Maximum scopes reached";
            } else {
                String token = Base64.getUrlEncoder().withoutPadding().encodeToString(random(24));
                registration.trustTokens.put(token, string(body, "scope"));
                answer.addProperty("token", token);
                answer.addProperty("scope", string(body, "scope"));
            }
        } else if (name.equals("t_data_event")) {
            registration.tData.add(string(body, "payload"));
        } else if (name.equals("auth_answer")) {
            String authId = string(body, "auth_id");
            JsonObject auth = registration.auths.get(authId);
            JsonObject attributes = auth == null ? null : signedAnswer(registration, string(body, "signed_data"));
            JsonObject button = attributes == null ? null : labelled(auth, string(attributes, "subject_reply"));
            if (auth == null || button == null) {
                error = AUTH_UNKNOWN;
                reason = "Auth invalid";
            } else if (registration.answers.containsKey(authId)) {
                error = AUTH_ANSWERED;
                reason = "Auth already answered";
            } else if (button.getAsJsonArray("flags").contains(new JsonPrimitive(StringTable.get(544))) && !registration.credential.equals(pin(string(attributes, "pin")))) {
                error = WRONG_PIN;
                reason = "Wrong PIN";
            } else {
                attributes.addProperty("role", button.get("role").getAsString());
                registration.answers.put(authId, attributes);
                answer.addProperty("auth_id", authId);
                gateway.log("auth " + authId + " answered " + button.get("role").getAsString());
            }
        } else if (name.equals("push_config")) {
            // Nothing gives the gateway a device's push config: it holds none, the answer is empty.
            gateway.log("push config request for " + serviceId);
        } else if (name.equals("push_answer")) {
            registration.pushAnswers.add(body);
            gateway.log("push answer for " + serviceId + (body.has("signature") ? ", signed" : ""));
        } else if (name.equals("call_to_action")) {
            registration.callsToAction.add(body);
        } else if (name.equals("forward_sync")) {
            // The device's state and resync requests are acknowledged (a result of its model);
            // its notifications go out when its session opens and when one is added.
            gateway.log("forward sync request for " + serviceId);
            // The request's one field is the message (Base64url, as the SDK writes it), under a
            // name of the SDK's own; the answer's message is Base64url, as the SDK reads it.
            String field = body.keySet().isEmpty() ? "" : body.keySet().iterator().next();
            ForwardSyncProtos.ForwardSyncMessage syncRequest = ForwardSyncProtos.ForwardSyncMessage.parseFrom(
                    Base64.getUrlDecoder().decode(string(body, field)));
            answer.addProperty("protobuf", Base64.getUrlEncoder().encodeToString(ForwardSyncProtos.ForwardSyncMessage.newBuilder()
                    .setType(ForwardSyncProtos.MessageType.RESULT).setMessageType(syncRequest.getMessageType())
                    .setPayload(ForwardSyncProtos.ForwardSyncResult.newBuilder()
                            .setStatus(ForwardSyncProtos.ForwardSyncResult.Status.SUCCEEDED).build().toByteString())
                    .build().toByteArray()));
        } else {
            error = UNKNOWN;
            reason = "Unsupported request " + name;
        }
        if (error != 0) {
            gateway.log(name + " for " + serviceId + " refused: " + reason);
        }
        session.send(event(message(name, serviceId, answer, error, reason)));
    }

    /** What a signup provisions: the service, its OTP seed, key and kid, and the em-certificate. */
    private JsonObject provision(Service service, Registration registration) {
        JsonObject answer = new JsonObject();
        JsonObject info = new JsonObject();
        info.addProperty("name", service.name);
        info.addProperty("version", "1.0");
        answer.add("service", info);
        JsonObject otp = new JsonObject();
        otp.addProperty("seed", Base64.getEncoder().encodeToString(registration.otpSeed));
        otp.addProperty("digits", 8);
        otp.addProperty("timestep", 30);
        answer.add("otp", otp);
        JsonObject key = new JsonObject();
        key.addProperty("kid", registration.kid);
        key.addProperty("key", Base64.getEncoder().encodeToString(registration.key));
        answer.add("key", key);
        JsonObject emCert = new JsonObject();
        emCert.addProperty("id", registration.user.toString(16));
        emCert.addProperty("chain", Base64.getEncoder().encodeToString(gateway.chain(registration.user)));
        answer.add("em_cert", emCert);
        gateway.log("signed up user " + registration.user + " to " + service.name);
        return answer;
    }

    /**
     * The forward sync of the service's user notifications: the update (a ForwardSyncMessage of
     * type UPDATE carrying the ForwardSyncUpdate, the notifications' ids as added) and, beside it,
     * the notifications themselves.
     */
    private JsonObject sync(String serviceId, Service service) {
        ForwardSyncProtos.ForwardSyncUpdate.Builder update = ForwardSyncProtos.ForwardSyncUpdate.newBuilder()
                .setType(ForwardSyncProtos.ForwardSyncType.USER_NOTIFICATION);
        JsonArray payloads = new JsonArray();
        for (JsonObject notification : service.notifications) {
            update.addAdded(ForwardSyncProtos.ForwardSyncUuid.newBuilder()
                    .setValue(ByteString.copyFrom(Base64.getDecoder().decode(notification.get("id").getAsString()))).build());
            payloads.add(notification);
        }
        JsonObject sync = new JsonObject();
        sync.addProperty("protobuf", Base64.getUrlEncoder().encodeToString(ForwardSyncProtos.ForwardSyncMessage.newBuilder()
                .setType(ForwardSyncProtos.MessageType.UPDATE).setMessageType(ForwardSyncProtos.ForwardSyncType.USER_NOTIFICATION)
                .setPayload(update.build().toByteString()).build().toByteArray()));
        sync.add("payloads", payloads);
        return message("forward_sync", serviceId, sync, 0, null);
    }

    /** Accept (its flag asks for the PIN: the SDK's flag name, hidden, as its stand-in token) and Reject. */
    private static JsonArray buttons() {
        JsonArray buttons = new JsonArray();
        String[][] roles = {{"positive", "Accept", StringTable.get(544)}, {"negative", "Reject"}};
        for (String[] role : roles) {
            JsonObject button = new JsonObject();
            button.addProperty("label", role[1]);
            button.addProperty("role", role[0]);
            JsonArray flags = new JsonArray();
            for (int i = 2; i < role.length; i++) {
                flags.add(role[i]);
            }
            button.add("flags", flags);
            buttons.add(button);
        }
        return buttons;
    }

    /**
     * The auth attributes of a signed answer (header.payload.signature, each Base64url): the header
     * names the signing certificate as its kid (Base64), which must be the registration's user
     * certificate, whose key signed the first two parts (RS256). Null if not.
     */
    private JsonObject signedAnswer(Registration registration, String signed) {
        try {
            String[] parts = signed.split("\\.");
            Base64.Decoder decoder = Base64.getUrlDecoder();
            JsonObject header = JsonParser.parseString(new String(decoder.decode(parts[0]), StandardCharsets.UTF_8)).getAsJsonObject();
            X509Certificate signer = GatewayCa.certificate(Base64.getDecoder().decode(header.get("kid").getAsString()));
            java.security.Signature signature = java.security.Signature.getInstance("SHA256withRSA");
            signature.initVerify(signer.getPublicKey());
            signature.update((parts[0] + "." + parts[1]).getBytes(StandardCharsets.US_ASCII));
            if (!signer.getSerialNumber().equals(registration.user) || !gateway.issued(signer) || !signature.verify(decoder.decode(parts[2]))) {
                return null;
            }
            JsonObject payload = JsonParser.parseString(new String(decoder.decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            return payload.getAsJsonObject("answer").getAsJsonObject("auth_attributes");
        } catch (Exception e) {
            gateway.log("unreadable answer: " + e);
            return null;
        }
    }

    /** The answer's PIN, encrypted for the company certificate (RSA) and Base64url; "" if none. */
    private String pin(String encrypted) {
        try {
            return encrypted.isEmpty() ? "" : new String(gateway.decryptAsCompany(Base64.getUrlDecoder().decode(encrypted)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private static JsonObject labelled(JsonObject auth, String label) {
        for (JsonElement button : auth.getAsJsonObject("auth_attributes").getAsJsonArray("buttons")) {
            if (button.getAsJsonObject().get("label").getAsString().equals(label)) {
                return button.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject message(String name, String serviceId, JsonObject body, int error, String reason) {
        JsonObject message = new JsonObject();
        message.addProperty("name", name);
        message.addProperty("service_id", serviceId);
        message.add(name, body);
        JsonObject receipt = new JsonObject();
        receipt.addProperty("result", error == 0 ? "success" : "failure");
        receipt.addProperty("error_code", error);
        receipt.addProperty("error_message", reason == null ? "" : reason);
        message.add("receipt", receipt);
        return message;
    }

    /** Sends the message to each open session of the user; returns how many it reached. */
    private int send(BigInteger user, JsonObject message) throws IOException {
        int sent = 0;
        for (GatewaySession session : gateway.sessions()) {
            if (user.equals(session.user())) {
                session.send(event(message));
                sent++;
            }
        }
        return sent;
    }

    private static Vector<Object> event(JsonObject message) {
        Vector<Object> event = new Vector<>();
        event.addElement(MESSAGE);
        event.addElement(message.toString());
        return event;
    }

    private Service service(String serviceId) {
        return services.computeIfAbsent(serviceId, Service::new);
    }

    private static String string(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : "";
    }

    static byte[] random(int length) {
        byte[] bytes = new byte[length];
        RANDOM.nextBytes(bytes);
        return bytes;
    }
}
