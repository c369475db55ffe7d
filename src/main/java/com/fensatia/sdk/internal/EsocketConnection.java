/*
 * Event connection over an eSocket transport, which can be nested inside a parent connection's
 * secure transport. loadSession opens the socket, then sendCommand wraps the streams in a vector
 * reader and writer that readEvent and writeEvent cast to, so it must run before either. readEvent
 * passes each incoming vector to the handler and sends back any reply. Outgoing messages are a
 * zero byte, a vector, then a flush.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;
import java.util.Vector;

import app.nativeloader.NativeUtils;

public class EsocketConnection extends EventConnection{

	private final EsocketConnection parent;
	private final InvalidQrCodeException handler;
	protected final String text;
	private final AuthCategory$Companion category;
	private final Service service;
	private final SecurityConfig securityConfig;
	
	/**
	 * Port given to the secure socket; it is public, so it can be changed before loadSession reads
	 * it.
	 */
	public int limit = 263;
	
	public EsocketConnection(EsocketConnection p, String host, InvalidQrCodeException ehandler, 
			AuthCategory$Companion cat, Service s, SecurityConfig securityConfig) {
		this.parent = p;
		this.handler = ehandler;
		this.text = host;
		this.category = cat;
		this.service = s;
		this.securityConfig = securityConfig;
	}

	@Override
	public final void loadSession(String connectionString) throws Exception {
		// set up the esocket connection
		
		try {
			SecureSocketConnection parentConnection = null;
			// A nested connection needs its parent already connected; without the parent's
			// transport the load fails with IOException.
			if (parent != null) {
				parentConnection = parent.getSecureTransport();
				if (parentConnection == null)
					throw new IOException(NativeUtils.nativeLookup(1034));
			}
			
			int portNumber = limit;
			
			String hostName = this.text;
			
			if (connectionString == null) throw new RuntimeException();
			
			// The scheme is the text before the first colon, so "esocket:x" gives "esocket"; with
			// no colon, indexOf returns -1 and substring throws.
			String prefix = connectionString.substring(0, connectionString.indexOf(':'));
			if (!prefix.equals("esocket")) 
				throw new RuntimeException();

			
			SecureSocketConnection sc = new SecureSocketConnection(this.service, this.category, this.securityConfig, portNumber);
			session = sc.connect(parentConnection, hostName, connectionString);
			
		} catch (Exception e) {
			e.printStackTrace();
			throw e;

		}	
    }
	
    // Override esocket inits
	
	@Override
	public final void sendCommand(String a) throws Exception  {
		super.sendCommand(a);
		
		// set up event-pump 
		input = new TypedDataReader(input);
	    output =  new MessageWriter(output);
	}
	

	@Override
	public java.lang.Object readEvent() throws Exception {
		java.lang.Object event = EsocketConnection.NO_EVENT;
	    input.readByte();
		
		try {
	    	Vector vev = ((TypedDataReader)input).readVector();
	    	java.lang.Object  ev = handler.handle(vev);
	    	// A two-element array means send the first element and return the second as the event;
	    	// a bare Vector is only sent, and anything else returns NO_EVENT.
	    	if (ev instanceof java.lang.Object[]) {
	    		java.lang.Object[] pair = (java.lang.Object[])ev;
	    		send(pair[0]);
	    		event = pair[1];
	    	} else if (ev instanceof Vector) {
	    		send(ev);
	    	}
	    	return event;
			
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		
	}
		
	@Override
	public void shutdown() throws Exception {
		
		Vector shutdownV = new Vector();
		// Shutdown only sends a one-element vector with this code and does not close the streams.
		shutdownV.addElement(65281);
		
		send(shutdownV);

		
	}

	@Override
	public final void beginMessage() throws IOException {
		output.writeByte(0);
	}
	
	
	@Override
	public final void writeEvent(java.lang.Object data) throws IOException {
	    ((MessageWriter)output).writeVector((Vector)data);
	}

	@Override
	public final void endMessage() throws IOException {
		output.flush();
		onFlushed();
	}
	
	// our type-specific helper methods
	public final  SecureSocketConnection getSecureTransport() {
		// Throws ClassCastException if the session is not an eSocket session.
		return (SecureSocketConnection)session;
	}
	
}
