/*
 * Stand-in for the bank's eSocket gateway, one client connection (part of the stand-in gateway,
 * see Gateway): the server side of the handshake and records that the SDK's
 * SecureSocketConnection, SecureChannelReader and PacketBuffer speak. The client's records come
 * framed by PacketOutputStream ('~', block index, length, record, '~'); the gateway's go out as
 * plain records. A record is the flag byte 1, the command and typed fields (the SDK's
 * TypedDataReader and MessageWriter read and write them).
 */
package gateway;

import com.fensatia.sdk.internal.MessageWriter;
import com.fensatia.sdk.internal.TypedDataReader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.Socket;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Vector;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class GatewaySession implements Runnable {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** The event by which the client ends its session (EsocketConnection.shutdown). */
    private static final int SHUTDOWN = 65281;

    /** What a session leaves for a client that resumes it. */
    static final class Kept {
        final byte[] secret;
        final byte[] initialPacket;
        final X509Certificate user;

        Kept(byte[] secret, byte[] initialPacket, X509Certificate user) {
            this.secret = secret;
            this.initialPacket = initialPacket;
            this.user = user;
        }
    }

    private static final java.util.concurrent.atomic.AtomicInteger CONNECTIONS = new java.util.concurrent.atomic.AtomicInteger();

    /** This connection's number, in the gateway's log. */
    public final int number = CONNECTIONS.incrementAndGet();
    private final Gateway gateway;
    private final Socket socket;
    private final DataInputStream in;
    private final OutputStream out;
    private byte[] sessionId;
    private X509Certificate user;
    private byte[] secret;
    private byte[] initialPacket;
    private volatile boolean authenticated;

    GatewaySession(Gateway gateway, Socket socket, InputStream in) throws IOException {
        this.gateway = gateway;
        this.socket = socket;
        this.in = new DataInputStream(in);
        this.out = socket.getOutputStream();
    }

    /** The user certificate's serial number, once the hello named it. */
    public BigInteger user() {
        return user == null ? null : user.getSerialNumber();
    }

    boolean isAuthenticated() {
        return authenticated;
    }

    @Override
    public void run() {
        try {
            for (;;) {
                handle(readFrame());
            }
        } catch (EOFException e) {
            gateway.log("session ended by the client");
        } catch (Exception e) {
            gateway.log("session ended: " + e.getMessage());
        } finally {
            close();
        }
    }

    void close() {
        authenticated = false;
        gateway.ended(this);
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    /** One frame as PacketOutputStream writes it; returns its record. */
    private byte[] readFrame() throws IOException {
        int start = in.read();
        if (start < 0) {
            throw new EOFException();
        }
        if (start != '~') {
            throw new IOException("Frame does not start with '~'");
        }
        in.readFully(new byte[10]);
        int length = in.readUnsignedByte() | in.readUnsignedByte() << 8;
        byte[] record = new byte[length];
        in.readFully(record);
        if (in.read() != '~') {
            throw new IOException("Frame does not end with '~'");
        }
        return record;
    }

    private void handle(byte[] record) throws Exception {
        if (record.length == 0) {
            return;
        }
        TypedDataReader reader = new TypedDataReader(new ByteArrayInputStream(record));
        if ((reader.readByte() & 1) == 0) {
            throw new IOException("Unsupported flags");
        }
        int command = reader.readUnsignedShort("command");
        switch (command) {
            case 217:
                hello(reader);
                break;
            case 205:
                challenge(reader);
                break;
            case 218:
                finished(reader);
                break;
            case 219:
                data(reader);
                break;
            default:
                error(1, 400, "Unexpected command " + command);
        }
    }

    /** HelloCert: the client's protocol version, the session it would resume, its certificate. */
    private void hello(TypedDataReader reader) throws Exception {
        fields(reader, 3);
        int version = reader.readIntTagged("version");
        byte[] resume = reader.readByteArrayTagged("session id");
        X509Certificate certificate = GatewayCa.certificate(reader.readByteArrayTagged("user certificate"));
        if (version != Gateway.PROTOCOL_VERSION) {
            error(0, 505, "Unsupported version " + version);
            throw new IOException("client speaks version " + version);
        }
        if (!gateway.issued(certificate)) {
            gateway.log("hello with a user certificate this gateway did not issue");
            error(1, 401, "Unknown user certificate");
            return;
        }
        user = certificate;
        if (gateway.mustRenew(certificate)) {
            renew();
            return;
        }
        Kept kept = resume.length == 0 ? null : gateway.kept(resume);
        if (kept != null && kept.user.equals(certificate)) {
            sessionId = resume;
            secret = kept.secret;
            initialPacket = kept.initialPacket;
            gateway.log("resuming a session of user " + user.getSerialNumber());
        } else {
            sessionId = random(16);
            secret = null;
        }
        Record record = record(217, 3);
        record.writer.writeNumber(Gateway.PROTOCOL_VERSION);
        record.writer.writeBlock(sessionId);
        record.writer.writeBlock(gateway.company().getEncoded());
        send(record);
    }

    /**
     * RenewCert: asks the client to renew its certificate (through the enrolment endpoint), signed
     * by the company key; the client then says hello again.
     */
    private void renew() throws Exception {
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        MessageWriter inner = new MessageWriter(message);
        inner.writeFieldCount(7);
        inner.writeNumber(Gateway.PROTOCOL_VERSION);
        inner.writeTimestamp(System.currentTimeMillis() / 1000);
        inner.writeBlock(gateway.company().getEncoded());
        inner.writeBlock(user.getEncoded());
        inner.writeNumber(2048);
        inner.writeNumber(365);
        inner.writeCode(Gateway.SIGNATURE_DIGEST);
        inner.flush();
        byte[] signed = message.toByteArray();
        Record record = record(227, 2);
        record.writer.writeBlock(signed);
        record.writer.writeBlock(gateway.signAsCompany(signed));
        send(record);
        gateway.log("asked for a renewal of user certificate " + user.getSerialNumber() + " (connection " + number + ")");
    }

    /** ChalReq: the company certificate and, encrypted for it, a timestamp, client key and seed. */
    private void challenge(TypedDataReader reader) throws Exception {
        fields(reader, 2);
        if (user == null || !Arrays.equals(reader.readByteArrayTagged("company certificate"), gateway.company().getEncoded())) {
            error(0, 400, "Challenge without hello");
            throw new IOException("challenge without hello");
        }
        TypedDataReader payload = new TypedDataReader(new ByteArrayInputStream(
                gateway.decryptAsCompany(reader.readByteArrayTagged("encrypted payload"))));
        fields(payload, 3);
        payload.readLongTagged("timestamp");
        payload.readByteArrayTagged("client key");
        byte[] seed = payload.readByteArrayTagged("seed");
        byte[] userChallenge = random(16);
        initialPacket = random(32);
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(userChallenge);
        digest.update(seed);
        secret = digest.digest();

        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        MessageWriter inner = new MessageWriter(plain);
        inner.writeFieldCount(4);
        inner.writeTimestamp(System.currentTimeMillis() / 1000);
        inner.writeBlock(seed);
        inner.writeBlock(userChallenge);
        inner.writeBlock(initialPacket);
        inner.flush();
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, user.getPublicKey());
        Record record = record(206, 2);
        record.writer.writeBlock(serialNumber(user.getSerialNumber()));
        record.writer.writeBlock(rsa.doFinal(plain.toByteArray()));
        send(record);
    }

    /** Finished: the initial packet returned under the session key; answered by the hash. */
    private void finished(TypedDataReader reader) throws Exception {
        byte[] received = open(reader);
        if (secret == null || initialPacket == null || !Arrays.equals(received, initialPacket)) {
            error(0, 403, "Finished failed");
            throw new IOException("client's Finished does not hold the initial packet");
        }
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(sessionId);
        digest.update(secret);
        sendSealed(218, digest.digest());
        authenticated = true;
        gateway.keep(sessionId, new Kept(secret, initialPacket, user));
        gateway.connected(this);
    }

    /** Data: one event (a 0 byte and a vector) or, empty, the client's keep-alive. */
    private void data(TypedDataReader reader) throws Exception {
        if (!authenticated) {
            error(0, 403, "Channel not secure");
            throw new IOException("data before Finished");
        }
        byte[] plain = open(reader);
        if (plain.length > 0) {
            TypedDataReader event = new TypedDataReader(new ByteArrayInputStream(plain));
            event.readByte();
            Vector<Object> vector = event.readVector();
            if (((Integer) vector.elementAt(0)) == SHUTDOWN) {
                throw new EOFException("the client ends the session");
            }
            gateway.received(this, vector);
        }
    }

    /** Sends one event to the client. */
    void send(Vector<Object> event) throws IOException {
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        MessageWriter writer = new MessageWriter(plain);
        writer.writeByte(0);
        writer.writeVector(event);
        writer.flush();
        sendSealed(219, plain.toByteArray());
    }

    private byte[] open(TypedDataReader reader) throws Exception {
        fields(reader, 2);
        byte[] iv = reader.readByteArrayTagged("iv");
        byte[] sealed = reader.readByteArrayTagged("data");
        if (secret == null) {
            throw new IOException("no session key");
        }
        return cipher(Cipher.DECRYPT_MODE, iv).doFinal(sealed);
    }

    private void sendSealed(int command, byte[] plain) throws IOException {
        try {
            byte[] iv = random(Gateway.GCM ? 12 : 16);
            byte[] sealed = cipher(Cipher.ENCRYPT_MODE, iv).doFinal(plain);
            Record record = record(command, 2);
            record.writer.writeBlock(iv);
            record.writer.writeBlock(sealed);
            send(record);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private Cipher cipher(int mode, byte[] iv) throws Exception {
        SecretKeySpec key = new SecretKeySpec(secret, "AES");
        Cipher cipher;
        if (Gateway.GCM) {
            cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(mode, key, new GCMParameterSpec(128, iv));
        } else {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, key, new IvParameterSpec(iv));
        }
        return cipher;
    }

    /** ErrorCmd: level 0 is fatal for the client. */
    private void error(int level, int code, String message) throws IOException {
        Record record = record(209, 3);
        record.writer.writeCode(level);
        record.writer.writeNumber(code);
        record.writer.writeText(message);
        send(record);
    }

    /** One record to the client: the flag byte, its command, its field count, then its fields. */
    private static final class Record {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final MessageWriter writer = new MessageWriter(bytes);
    }

    private static Record record(int command, int fields) throws IOException {
        Record record = new Record();
        record.writer.writeByte(1);
        record.writer.writeCommand(command);
        record.writer.writeFieldCount(fields);
        return record;
    }

    private void send(Record record) throws IOException {
        record.writer.flush();
        synchronized (out) {
            out.write(record.bytes.toByteArray());
            out.flush();
        }
    }

    private static void fields(TypedDataReader reader, int count) throws IOException {
        int found = reader.readCount("field count");
        if (found != count) {
            throw new IOException("Expected " + count + " fields, found " + found);
        }
    }

    /** The serial number as the SDK compares it: 20 bytes, left-padded or cut. */
    private static byte[] serialNumber(BigInteger serial) {
        byte[] value = serial.toByteArray();
        byte[] padded = new byte[20];
        int length = Math.min(20, value.length);
        System.arraycopy(value, 0, padded, 20 - length, length);
        return padded;
    }

    private static byte[] random(int length) {
        byte[] bytes = new byte[length];
        RANDOM.nextBytes(bytes);
        return bytes;
    }
}
