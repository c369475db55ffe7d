package com.fensatia.sdk.internal;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import app.nativeloader.u;

/**
 * Socket connection that performs the eSocket handshake and dispatches data to registered handlers.
 */
public final class SecureSocketConnection implements StreamConnection {

	/**
	 * The remote certificate whose common name is validated.
	 */
	public CertificateInfo expected = null;

	public byte[] challenge = null;

	public byte[] authId = null;

	public byte[] token = null;

	// User certificate bytes taken from the cached session
	public byte[] certBytes = new byte[0];

	public boolean authenticated = false;
	public final int timeout;
	private final Service service;
	private final SessionStore factory;
	private final SecurityConfig securityConfig;
	private StreamConnection socket;
	private String host;
	private int port;
	private int nextId = 1;
	private SecureChannelReader input = null;
	PacketBuffer output = null;
	SessionInfo session = null;
	/*** The common name that will be validated against the expected value. */
	protected String serverCn = null;
	protected final Hashtable<Integer, java.lang.Object> handlers = new Hashtable();

	/** The protocol version this client speaks; it also selects the record cipher. */
	public final int protocolVersion = CipherSuites.AES_GCM;
	/** The record keys and what else of the handshake the records depend on. */
	public final SessionKeys keys = new SessionKeys();
	/** The seed sent in the challenge request; the challenge response must echo it. */
	public byte[] companyChallenge = null;
	/** The server's challenge from its challenge response. */
	public byte[] userChallenge = null;
	/** The client key sent in the challenge request. */
	public byte[] clientKey = null;
	/** The server's (company's) certificate from its hello or a renewal, and as it was sent. */
	public CertificateInfo companyCert = null;
	public byte[] companyCertBytes = null;

	/**
	 * connect fills the socket, streams and session; this constructor only stores its arguments.
	 */
	public SecureSocketConnection(final Service service, final SessionStore factory,
								  SecurityConfig securityConfig, int timeout) {
		this.service = service;
		this.factory = factory;
		this.securityConfig = securityConfig;
		this.timeout = timeout;
	}

	/**
	 * Opens the connection and performs the eSocket handshake. The challenge exchange is
	 * skipped when the cached session matches the user certificate.
	 *
	 * @param  proxy  the connection to tunnel through, if any
	 * @param  name   the combined host and port number
	 * @return reference to this socket connection
	 */
	public final StreamConnection connect(SecureSocketConnection proxy, final String cn, String name) throws IOException {
		ByteArrayOutputStream os;
		InputStream is;
		final String[] tuple;
		int idx;
		int length;
		String netName, port;

		serverCn = cn;

		if (name == null) throw new RuntimeException("name is null");
		tuple = new String[] {"", name};

		// Only a ';' after the first character splits the name: the part from ';' on, ';'
		// included, is kept in tuple[0] and appended to netName.
		if ((idx = name.indexOf(";")) > 0) {
			tuple[0] = name.substring(idx);
			tuple[1] = name.substring(0, idx);
		}
		// Throws when the last ':' is the final character, or when the address is empty. With no
		// ':' at all the check passes and parseInt gets the whole address.
		if ((idx = tuple[1].lastIndexOf(':')) >= (length = tuple[1].length() - 1))
			throw new RuntimeException("No port specified.");
		port = tuple[1].substring(idx + 1);
		// A port that is not a decimal int makes parseInt throw NumberFormatException.
		this.port = Integer.parseInt(port);
		// The host runs from index 10 up to the last ':'. If that ':' comes before index 10,
		// substring throws.
		host = tuple[1].substring(10, idx); // skips the 10-character scheme prefix
		netName = "socket://" + host + ":" + port + tuple[0];

		// The same count is passed to the tunnel and also limits the HelloCert rounds below to
		// three.
		int attempts = 3;

		if (proxy != null) {
			final StreamHandler tunnel = new ProxyTunnel();
			tunnel.prepare();
			tunnel.initialize();
			socket = (StreamConnection) tunnel.open(proxy, netName, attempts, false);
			is = socket.openInputStream();
			os = new PacketOutputStream(socket.openOutputStream());
		} else {
			socket = (StreamConnection) ConnectionOpener.getAuthId(netName);
			is = new DirectInputStream(socket.openInputStream());
			os = new DirectOutputStream(new PacketOutputStream(socket.openOutputStream()));
		}

		input = new SecureChannelReader(this, is, service, securityConfig);
		output = new PacketBuffer(this, os, service);
		// A failed load is treated like no cached session, so the full challenge exchange follows.
		try {
			session = factory.load(netName);
		} catch (final SessionStoreException exception) {
			session = null;
		}
		// Check for an existing user certificate
		if (session == null) {
			session = new SessionInfo();
			certBytes = new byte[0];
		} else certBytes = session.getUserCertificate();
		keys.restore(session);

		// Reply 217 ends the loop, 227 starts another round, and any other reply aborts.
		// IOExceptions thrown inside this try are caught below and rethrown with the "Expecting
		// company's certificate" prefix.
		while (attempts > 0) {
			try {
				output.writePacket(217, // HelloCert
					null, null);
			} catch (final IOException exception) {
				throw new IOException("eSocket handshaking interrupted. "
					+ "Failed to send users's certificate. " + exception.getMessage());
			}
			try {
				final int cmd = input.readMessage();
				if (cmd == 217)
					break;
				if (cmd == 227) {
					// Each 227 uses one attempt, so the third 227 in a row fails the handshake.
					if (--attempts == 0)
						throw new IOException("Unable to renew user certificate.");
				} else
					throw new IOException("HelloCertCmd expected.");
			} catch (final IOException exception) {
				throw new IOException("eSocket handshaking interrupted. "
					+ "Expecting company's certificate. " + exception.getMessage());
			}
		}
		// Commands 205/206 are skipped only when the cached session is complete and matches
		// certBytes.
		if (!hasCertificates()) {
			try {
				output.writePacket(205,
					null, null);
			} catch (final IOException exception) {
				throw new IOException("eSocket handshaking interrupted. "
					+ "Failed to send company's challenge. " + exception.getMessage());
			}
			try {
				final int cmd = input.readMessage();
				if (cmd != 206) // ChalResp
					throw new IOException("ChalRespCmd expected.");
			} catch (final IOException exception) {
				throw new IOException("eSocket handshaking interrupted. Failed to receive company's "
					+ "challenge response and user's challenge. " + exception.getMessage());
			}
			keys.store(session, certBytes, companyCertBytes);
		}
		// 218 is sent on both paths. Any exception, not just IOException, is reported as an
		// IOException.
		try {
			output.writePacket(218, null, null); // finished
		} catch (final Exception exception) {
			throw new IOException("eSocket handshaking interrupted. "
				+ "Failed to send finished command. " + exception.getMessage());
		}
		// The reader thread starts only after the handshake. Until then input is read on the
		// calling thread.
		new Thread(input).start();
		try {
			// A failed save is ignored; the open connection is still returned.
			factory.save(netName, session);
		} catch (final SessionStoreException exception) {
			//cache fail
		}
		return this;
	}

	/** Throws an exception if the remote common name doesn't match the expected one. */
	public final void verifyCommonName() throws IOException {
		final String infix = u.a(2068);

		// The passed cn is checked when given, otherwise the host. expected must be set before
		// this call.
		if ((serverCn == null) && !(host.equals(expected.commonName)))
			throw new IOException("eSocket common name validation failed. Expected CN: "
				+ host + infix + expected.commonName);
		else if ((serverCn != null) && !(serverCn.equals(expected.commonName)))
			throw new IOException("eSocket common name validation failed. Expected CN: "
				+ serverCn + infix + expected.commonName);
	}

	@Override
	public final void close() throws IOException {
		// Handlers are told first. The socket is closed even if closeAll throws.
		if (socket != null) {
			try {
				closeAll();
			} finally {
				socket.close();
			}
		}
	}

	@Override
	public final DataInputStream openDataInputStream() throws IOException {
		return new DataInputStream(openInputStream());
	}

	@Override
	public final InputStream openInputStream() throws IOException {
		// The streams exist only after connect has set socket.
		if (this.socket == null) {
			throw new IOException();
		}
		return this.input;
	}

	@Override
	public final DataOutputStream openDataOutputStream() throws IOException {
		if (this.socket == null)
			throw new IOException();
		final PacketBuffer output = this.output;
		return new DataOutputStream(output);
	}

	@Override
	public final OutputStream openOutputStream() throws IOException {
		if (this.socket == null)
			throw new IOException();
		return this.output;
	}

	/**
	 * Ids cycle through 1 to 0xfffe and skip ids still in use. Reaching 0xffff wraps back to 1, so
	 * 0 and 0xffff are never handed out.
	 */
	public final synchronized int register(final java.lang.Object handler) {
		while (nextId <= 0xffff) {
			if (nextId == 0xffff)
				nextId = 1;

			if (handlers.containsKey(nextId)) {
				nextId += 1;
			} else {
				handlers.put(nextId, handler);
				return nextId++;
			}
		}
		return nextId++;
	}

	public final void unregister(final int handlerId) throws IOException {
		synchronized (handlers) {
			handlers.remove(handlerId);
		}
	}

	public final void deliverBytes(final int handlerId, final byte[] bytes) throws IOException {
		synchronized (handlers) {
			final java.lang.Object handler = handlers.get(handlerId);

			// Unknown ids and handlers of the other kind are ignored without error.
			if (handler != null && handler instanceof StreamHandler) {
				((StreamHandler)handler).onData(bytes);
			}
		}
	}

	public final void deliverResult(final int handlerId, final int responseCode,
		final String mime, final String[] names, final String[] values, final byte[] bytes) throws IOException {
		synchronized (handlers) {
			final java.lang.Object handler = handlers.get(handlerId);

			if (handler != null && handler instanceof PinnedRequest) {
				((PinnedRequest)handler).onResponse(responseCode, mime, names, values, bytes);
			}
		}
	}

	/**
	 * A StreamHandler is removed even if onFinish throws. Other handler kinds stay registered.
	 */
	public final void finish(final int handlerId) throws IOException {
		synchronized (handlers) {
			final java.lang.Object handler = handlers.get(handlerId);

			if (handler != null && handler instanceof StreamHandler) {
				try {
					((StreamHandler)handler).onFinish();
				} finally {
					handlers.remove(handlerId);
				}
			}
		}
	}

	/**
	 * The handler is removed even if sending the cancel fails.
	 */
	public final void cancel(final int handlerId) throws IOException {
		synchronized (handlers) {
			try {
				output.sendStatus(handlerId, "");
			} finally {
				handlers.remove(handlerId);
			}
		}
	}

	@Override
	public final void configure()
		throws IllegalArgumentException, IOException {
	}

	/**
	 * A failing onClose is printed and does not stop the rest. Handlers stay registered
	 * afterwards.
	 */
	public final void closeAll() throws IOException {
		synchronized (handlers) {
			int hdlId;

			for (final Enumeration<Integer> ids = handlers.keys(); ids.hasMoreElements();) {
				hdlId = ids.nextElement();
				try {
					final java.lang.Object handler = handlers.get(hdlId);

					if (handler instanceof StreamHandler) {
						((StreamHandler) handler).onClose();
					} else if (handler instanceof PinnedRequest) {
						((PinnedRequest) handler).onClose();
					}
				} catch (final Exception exception) {
					//suppress
					exception.printStackTrace();
				}
			}
		}
	}

	/**
	 * Called when the server's certificate has been accepted: the user certificate sent is the one
	 * a cached session must hold, and a cached session that the server did not resume (another
	 * session id or company certificate) is dropped, so the full challenge exchange follows.
	 */
	final void sendCertificate() {
		certBytes = service.getCertificateBytes();
		if (session.getAuthId() != null && !(ArrayOps.areEqual(session.getAuthId(), keys.sessionId)
				&& ArrayOps.areEqual(session.companyCertificate, companyCertBytes))) {
			session = new SessionInfo();
		}
	}

	/**
	 * Every part must be present and match. One missing value forces the challenge exchange.
	 */
	private boolean hasCertificates() {
		return certBytes != null
			&& session.getUserCertificate() != null
			&& ArrayOps.areEqual(certBytes, session.getUserCertificate())
			&& session.companyCertificate != null
			&& session.sessionKey != null
			&& session.getChallenge() != null
			&& session.getAuthId() != null;
	}
}
