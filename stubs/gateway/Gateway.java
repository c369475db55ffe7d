/*
 * Stand-in for the bank's eSocket gateway (the fensatia SDK's server, not in this repository): a
 * small server on this machine that speaks the eSocket handshake and records as the SDK's
 * SecureSocketConnection writes and reads them (GatewaySession: over a plain socket, as the SDK's
 * connection opener ConnectionOpener opens "socket://" addresses), enrols the SDK's user certificates
 * over HTTPS on the same port (the em-cert endpoint, DeviceInfo's path) and answers the services'
 * messages from what it is sent and what it keeps (GatewayServices). Its certificates come from
 * the repository's stand-in root (GatewayCa), which the app gives the SDK to trust and pin.
 *
 * The SDK's host names (ita.host.example, ecert.host.example) are pointed at this machine by the
 * JDK's hosts file property for a run; see the README for the command. Commands on standard input:
 *   code SERVICE             issue a signup code for the service
 *   auth SERVICE TITLE...    make an auth for the service and deliver it over its session
 *   notify SERVICE TITLE...  add a user notification and sync it to the service's devices
 *   quit
 */
package gateway;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public final class Gateway implements AutoCloseable {
    /** The eSocket protocol version the gateway speaks; it selects the record cipher. */
    static final int PROTOCOL_VERSION = 2;
    static final boolean GCM = true;
    /** The digest of the company's signatures (RenewCert), by the SDK's algorithm numbers. */
    static final int SIGNATURE_DIGEST = 2;
    /** Where the SDK posts its certificate requests (DeviceInfo's path). */
    static final String ENROLMENT_PATH = "/ecert17/index.php";

    private final GatewayCa ca;
    private final KeyPair company;
    private final X509Certificate companyCertificate;
    private final SSLContext tls;
    private final ServerSocket server;
    private final SecureRandom random = new SecureRandom();
    private final Map<BigInteger, X509Certificate> issued = new ConcurrentHashMap<>();
    private final Set<BigInteger> renewalDue = ConcurrentHashMap.newKeySet();
    private volatile boolean renewals = true;
    private final Map<String, GatewaySession.Kept> kept = new ConcurrentHashMap<>();
    private final List<GatewaySession> sessions = new CopyOnWriteArrayList<>();
    /** What the gateway did, in order. */
    public final List<String> log = new CopyOnWriteArrayList<>();
    public final GatewayServices services = new GatewayServices(this);

    /**
     * Starts the gateway on the address and port. With foreignRoot its own certificate (the
     * company certificate, TLS) comes from a root of its own, which the SDK is not given.
     */
    public Gateway(InetAddress address, int port, boolean foreignRoot) throws Exception {
        ca = new GatewayCa(false);
        GatewayCa own = foreignRoot ? new GatewayCa(true) : ca;
        company = GatewayCa.newKeyPair();
        companyCertificate = own.issue("ita.host.example", company.getPublic(), 2, new BigInteger(64, random));
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(null, null);
        char[] password = "gateway".toCharArray();
        keys.setKeyEntry("gateway", company.getPrivate(), password, new Certificate[]{companyCertificate, own.root});
        KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        managers.init(keys, password);
        tls = SSLContext.getInstance("TLS");
        tls.init(managers.getKeyManagers(), null, random);
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(address, port));
        Thread acceptor = new Thread(this::accept, "gateway");
        acceptor.setDaemon(true);
        acceptor.start();
        log("listening on " + address.getHostAddress() + ":" + server.getLocalPort());
    }

    public int port() {
        return server.getLocalPort();
    }

    /** Asks every client with this user certificate to renew it at its next hello. */
    public void renewalDue(BigInteger serial) {
        renewalDue.add(serial);
    }

    /** Whether the enrolment endpoint renews certificates (it refuses when false). */
    public void acceptRenewals(boolean accept) {
        renewals = accept;
    }

    /** Forgets the user certificates it issued, so their holders are unknown to it. */
    public void forgetUsers() {
        issued.clear();
        kept.clear();
    }

    /** The serial numbers of the user certificates it issued. */
    public Set<BigInteger> users() {
        return issued.keySet();
    }

    /** The sessions whose handshake finished. */
    public List<GatewaySession> sessions() {
        List<GatewaySession> open = new java.util.ArrayList<>();
        for (GatewaySession session : sessions) {
            if (session.isAuthenticated()) {
                open.add(session);
            }
        }
        return open;
    }

    @Override
    public void close() throws IOException {
        server.close();
        for (GatewaySession session : sessions) {
            session.close();
        }
    }

    void log(String line) {
        log.add(line);
        System.out.println("gateway: " + line);
    }

    /** The user certificate with this serial and the root, DER one after the other. */
    byte[] chain(BigInteger user) {
        try {
            ByteArrayOutputStream chain = new ByteArrayOutputStream();
            chain.write(issued.get(user).getEncoded());
            chain.write(ca.root.getEncoded());
            return chain.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    X509Certificate company() {
        return companyCertificate;
    }

    boolean issued(X509Certificate user) {
        return user.equals(issued.get(user.getSerialNumber()));
    }

    boolean mustRenew(X509Certificate user) {
        return renewalDue.contains(user.getSerialNumber());
    }

    GatewaySession.Kept kept(byte[] sessionId) {
        return kept.get(Arrays.toString(sessionId));
    }

    void keep(byte[] sessionId, GatewaySession.Kept session) {
        kept.put(Arrays.toString(sessionId), session);
    }

    void connected(GatewaySession session) throws IOException {
        log("session open for user " + session.user());
        services.connected(session);
    }

    void ended(GatewaySession session) {
        sessions.remove(session);
    }

    void received(GatewaySession session, Vector<Object> event) throws IOException {
        services.received(session, event);
    }

    byte[] decryptAsCompany(byte[] data) throws Exception {
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, company.getPrivate());
        return rsa.doFinal(data);
    }

    byte[] signAsCompany(byte[] data) throws Exception {
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(company.getPrivate());
        signature.update(data);
        return signature.sign();
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread connection = new Thread(() -> serve(socket), "gateway connection");
                connection.setDaemon(true);
                connection.start();
            } catch (IOException e) {
                if (!server.isClosed()) {
                    log("accept failed: " + e.getMessage());
                }
            }
        }
    }

    /**
     * An eSocket session starts with a frame ('~'); a TLS connection (its first record, 22) carries
     * an HTTP request.
     */
    private void serve(Socket plain) {
        Socket socket = plain;
        try {
            PushbackInputStream in = new PushbackInputStream(plain.getInputStream());
            int first = in.read();
            if (first == '~') {
                in.unread(first);
                GatewaySession session = new GatewaySession(this, socket, in);
                sessions.add(session);
                session.run();
            } else if (first == 22) {
                SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(plain, new ByteArrayInputStream(new byte[]{22}), true);
                socket = secure;
                secure.startHandshake();
                http(secure, secure.getInputStream());
            } else {
                plain.close();
            }
        } catch (IOException e) {
            log("connection refused: " + e.getMessage());
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void http(Socket socket, InputStream in) throws IOException {
        try (Socket closing = socket) {
            DataInputStream data = new DataInputStream(in);
            String request = line(data);
            int length = 0;
            for (String header = line(data); !header.isEmpty(); header = line(data)) {
                if (header.toLowerCase().startsWith("content-length:")) {
                    length = Integer.parseInt(header.substring(15).trim());
                }
            }
            byte[] body = new byte[length];
            data.readFully(body);
            String[] parts = request.split(" ");
            byte[] answer = null;
            int status = 404;
            if (parts.length > 1 && parts[0].equals("POST") && parts[1].equals(ENROLMENT_PATH)) {
                answer = enrol(body);
                status = 200;
            }
            OutputStream out = closing.getOutputStream();
            byte[] content = answer == null ? new byte[0] : answer;
            out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\nContent-Type: application/octet-stream\r\n"
                    + "Content-Length: " + content.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.write(content);
            out.flush();
        }
    }

    private static String line(DataInputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b >= 0 && b != '\n'; b = in.read()) {
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString("US-ASCII");
    }

    /**
     * The em-cert endpoint: a certificate request (-51, a PKCS#10 request) gets a new user
     * certificate; a renewal (-50: the RenewCert message and its signature, the request, signed
     * with the current certificate) gets one with the same name. Both answer -49 and the
     * certificate; a refusal answers -1 and the reason.
     */
    public byte[] enrol(byte[] body) {
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(answer);
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(body));
            int code = in.readByte();
            X509Certificate certificate;
            if (code == -51) {
                PublicKey key = GatewayCa.requestKey(block(in));
                if (key == null) {
                    throw new IOException("request signature invalid");
                }
                certificate = newUser(UUID.randomUUID().toString(), key);
            } else if (code == -50) {
                certificate = renew(block(in), block(in));
            } else {
                throw new IOException("unknown request " + code);
            }
            out.writeByte(-49);
            byte[] encoded = certificate.getEncoded();
            out.writeShort(encoded.length);
            out.write(encoded);
        } catch (Exception e) {
            log("em-cert request refused: " + e.getMessage());
            answer.reset();
            try {
                out.writeByte(-1);
                out.writeUTF(String.valueOf(e.getMessage()));
            } catch (IOException ignored) {
            }
        }
        return answer.toByteArray();
    }

    private X509Certificate newUser(String name, PublicKey key) throws Exception {
        X509Certificate certificate = ca.issue(name, key, 1, new BigInteger(64, random));
        issued.put(certificate.getSerialNumber(), certificate);
        log("issued user certificate " + certificate.getSerialNumber() + " (" + name + ")");
        return certificate;
    }

    private X509Certificate renew(byte[] request, byte[] signature) throws Exception {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(request));
        byte[] message = block(in);
        byte[] companySignature = block(in);
        byte[] certificateRequest = block(in);
        Signature company = Signature.getInstance("SHA256withRSA");
        company.initVerify(companyCertificate.getPublicKey());
        company.update(message);
        if (!company.verify(companySignature)) {
            throw new IOException("renewal message not signed by this gateway");
        }
        com.fensatia.sdk.internal.TypedDataReader renewal =
                new com.fensatia.sdk.internal.TypedDataReader(new ByteArrayInputStream(message));
        renewal.readCount("field count");
        renewal.readIntTagged("version");
        renewal.readLongTagged("timestamp");
        renewal.readByteArrayTagged("company certificate");
        X509Certificate current = GatewayCa.certificate(renewal.readByteArrayTagged("user certificate"));
        Signature user = Signature.getInstance("SHA256withRSA");
        user.initVerify(current.getPublicKey());
        user.update(request);
        if (!issued(current) || !user.verify(signature)) {
            throw new IOException("renewal not signed by a known user certificate");
        }
        if (!renewals) {
            throw new IOException("renewals are refused");
        }
        PublicKey key = GatewayCa.requestKey(certificateRequest);
        if (key == null) {
            throw new IOException("request signature invalid");
        }
        renewalDue.remove(current.getSerialNumber());
        issued.remove(current.getSerialNumber());
        String name = current.getSubjectX500Principal().getName().replaceFirst("^CN=", "");
        return newUser(name, key);
    }

    private static byte[] block(DataInputStream in) throws IOException {
        byte[] block = new byte[in.readUnsignedShort()];
        in.readFully(block);
        return block;
    }

    /** Runs the gateway: [address [port]] (default 127.0.0.1 443), then reads commands. */
    public static void main(String[] args) throws Exception {
        InetAddress address = InetAddress.getByName(args.length > 0 ? args[0] : "127.0.0.1");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 443;
        try (Gateway gateway = new Gateway(address, port, false)) {
            BufferedReader commands = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            for (String line = commands.readLine(); line != null && !line.trim().equals("quit"); line = commands.readLine()) {
                String[] words = line.trim().split("\\s+", 3);
                if (words.length == 2 && words[0].equals("code")) {
                    gateway.services.signupCode(words[1]);
                } else if (words.length == 3 && words[0].equals("auth")) {
                    gateway.services.makeAuth(words[1], words[2]);
                } else if (words.length == 3 && words[0].equals("notify")) {
                    gateway.services.notify(words[1], words[2]);
                } else if (!line.trim().isEmpty()) {
                    System.out.println("commands: code SERVICE | auth SERVICE TITLE | notify SERVICE TITLE | quit");
                }
            }
        }
    }
}
