/*
 * Buffers bytes written to it and frames outgoing protocol packets on a wrapped output stream
 * through a MessageWriter. Each packet starts with byte 1 and a command code. The send methods
 * serialize their fields into a temporary MessageWriter, and writePacket encrypts that payload
 * with the session's write key and a new IV before writing the IV and the ciphertext. Commands
 * 205, 217 and 218 carry handshake material from the session and service instead, and flush sends
 * the buffered bytes as command 219. The sending methods are synchronized on this instance, so one
 * packet is complete before another starts.
 */
package com.fensatia.sdk.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

import app.nativeloader.u;

public final class PacketBuffer extends ByteArrayOutputStream {
    /**
     * Source of the protocol version, the session keys, the handshake certificate and the ids
     * handed out by register.
     */
    protected final SecureSocketConnection session;
    /**
     * Wraps the stream passed to the constructor; every packet is written and flushed through it.
     */
    protected final MessageWriter writer;
    /**
     * Consulted only for the certificate bytes sent in a 217 packet.
     */
    private final Service service;

    public PacketBuffer(SecureSocketConnection session, OutputStream outputStream, Service service) {
        this.session = session;
        writer = new MessageWriter(outputStream);
        this.service = service;
    }

    @Override
    public final void close() throws IOException {
        // The finally block closes the writer and this buffer even when closing the session
        // throws, and the session's exception still propagates.
        try {
            session.close();
        } finally {
            writer.close();
            super.close();
        }
    }

    @Override
    public final synchronized void flush() throws IOException {
        // The bytes buffered so far are encrypted and sent as a 219 packet. count is cleared only
        // after writePacket returns, so a failed send leaves the bytes buffered for the next
        // flush.
        writePacket(219, null, null);
        count = 0;
    }

    public final synchronized int sendRequest(StreamHandler tokenRequest, int kind, String text, int number, byte[] body) throws IOException {
        // The id from register is written as the first field and also returned to the caller.
        int authId = session.register(tokenRequest);

        ByteArrayOutputStream tempStream = new ByteArrayOutputStream();
        MessageWriter tempWriter = new MessageWriter(tempStream);

        // The field order is fixed as id, kind, text, number, body, and the count of 5 must match
        // the fields written.
        tempWriter.writeFieldCount(5);
        tempWriter.writeNumber(authId);
        tempWriter.writeCode(kind);
        tempWriter.writeText(text);
        tempWriter.writeNumber(number);
        tempWriter.writeBlock(body);

        tempWriter.flush();
        writePacket(220, tempStream.toByteArray(), null);
        return authId;
    }

    /**
     * A push message puts a two-field record of id and data into an encrypted 221 packet.
     * Otherwise only the id goes into the encrypted payload, as a short, and data travels as the
     * third block of a 223 packet, outside the ciphertext.
     */
    public final synchronized void sendMessage(boolean isPush, int id, byte[] data) throws IOException {
        ByteArrayOutputStream tempStream = new ByteArrayOutputStream();
        MessageWriter tempWriter = new MessageWriter(tempStream);

        if (isPush) {
            tempWriter.writeFieldCount(2);
        }
        if (isPush) {
            tempWriter.writeNumber(id);
            tempWriter.writeBlock(data);
        } else {
            tempWriter.writeShort(id);
        }
        tempWriter.flush();

        if (isPush) {
            writePacket(221, tempStream.toByteArray(), null);
        } else {
            writePacket(223, tempStream.toByteArray(), data);
        }
    }

    public final synchronized void sendStatus(int status, String message) throws IOException {
        ByteArrayOutputStream tempStream = new ByteArrayOutputStream();
        MessageWriter tempWriter = new MessageWriter(tempStream);

        // Status, a fixed code of 0 and the message form three encrypted fields of a 222 packet.
        tempWriter.writeFieldCount(3);
        tempWriter.writeNumber(status);
        tempWriter.writeCode(0);
        tempWriter.writeText(message);

        tempWriter.flush();
        writePacket(222, tempStream.toByteArray(), null);
    }

    public final synchronized int sendAuthRequest(PinnedRequest pinnedRequest, String text, int kind, Hashtable hashtable, byte[] body) throws IOException {
        int authId = session.register(pinnedRequest);

        ByteArrayOutputStream tempStream = new ByteArrayOutputStream();
        MessageWriter tempWriter = new MessageWriter(tempStream);

        // Unlike sendRequest, text is written before kind here, so the two layouts differ in field
        // order.
        tempWriter.writeFieldCount(5);
        tempWriter.writeNumber(authId);
        tempWriter.writeText(text);
        tempWriter.writeCode(kind);

        tempWriter.writeByte(13);
        tempWriter.writeByte(11);
        // Each header adds a name and a value to the count, so three headers give 6; the loop
        // below must write exactly that many strings.
        tempWriter.writeShort(hashtable.size() * 2);

        // Hashtable enumeration order is unspecified, so header order on the wire can change
        // between calls; keys and values must be Strings or the casts throw ClassCastException.
        for (Enumeration keys = hashtable.keys(); keys.hasMoreElements(); ) {
            String headerName = (String) keys.nextElement();
            tempWriter.writeUTF(headerName);

            String headerValue = (String) hashtable.get(headerName);
            // A null or empty value is sent as an empty string, so every name is still followed by
            // exactly one value and the count stays right.
            if (headerValue == null || headerValue.length() == 0) {
                tempWriter.writeUTF("");
            } else {
                tempWriter.writeUTF(headerValue);
            }
        }

        tempWriter.writeBlock(body);
        tempWriter.flush();
        writePacket(224, tempStream.toByteArray(), null);
        return authId;
    }

    public final synchronized void writePacket(int command, byte[] payload, byte[] trailer) throws IOException {
        // Every packet starts with byte 1 and the command, and a command outside the cases below
        // gets only this header before the flush.
        writer.writeByte(1);
        writer.writeCommand(command);

        switch (command) {
            case 205:
                // Company certificate, followed by the timestamp, client key and seed encrypted with it
                writer.writeFieldCount(2);
                SecureSocketConnection handshakeSession = session;
                // The session and its company certificate must both exist for 205; when these
                // checks throw, the header has already been handed to the writer.
                if (handshakeSession == null) {
                    throw new IOException("Internal instance varaible eSocket is null.");
                }
                if (handshakeSession.companyCert == null) {
                    throw new IOException("Company's user cert is null.");
                }

                // The certificate bytes go first as a plain block, and the second block is the
                // encrypted record built below.
                writer.writeBlock(session.companyCertBytes);

                ByteArrayOutputStream tempStream = new ByteArrayOutputStream();
                MessageWriter tempWriter = new MessageWriter(tempStream);

                tempWriter.writeFieldCount(3);
                // Milliseconds divided by 1000 give seconds since the epoch, narrowed to int.
                tempWriter.writeTimestamp((int) (new Date().getTime() / 1000));

                // The client key and challenge are stored on the session as well as written, so
                // each 205 packet replaces the previous values.
                session.clientKey = AuthCategory.getAuthId();
                tempWriter.writeBlock(session.clientKey);

                session.companyChallenge = AuthCategory.valueOf(16);
                tempWriter.writeBlock(session.companyChallenge);

                tempWriter.flush();

                try {
                    // Any failure of the public-key operation surfaces as an IOException carrying
                    // the original message.
                    byte[] encryptedBlock = session.companyCert.processWithPublicKey(true, tempStream.toByteArray());
                    writer.writeBlock(encryptedBlock);
                } catch (Exception e) {
                    throw new IOException("Asymmetric encryption with company's certificated failed. " + e.getMessage());
                }
                // The temporary stream is cleared and closed once its content has been encrypted
                // and written.
                tempStream.reset();
                tempWriter.close();
                break;

            case 217:
                writer.writeFieldCount(3);
                // A 217 packet carries three fields: the protocol version, the session id and the
                // service certificate.
                writer.writeNumber(session.protocolVersion);
                writer.writeBlock(session.keys.sessionId);
                byte[] bytes = service.getCertificateBytes();
                // A missing or empty certificate throws an unchecked RuntimeException rather than
                // an IOException, after the version and session id have already been given to the
                // writer.
                if (bytes == null || bytes.length == 0) {
                    throw new RuntimeException();
                }
                writer.writeBlock(bytes);
                break;

            case 218:
            case 219:
            case 220:
            case 221:
            case 222:
            case 223:
            case 224:
                int length;
                switch (command) {
                    case 218:
                        SecureSocketConnection current = session;
                        if (current == null) {
                            throw new IOException("Internal instance varaible eSocket is null.");
                        }
                        if (current.keys.initialPacket == null) {
                            throw new IOException("Initial client symmetric packet is null.");
                        }
                        // 218 ignores the payload argument and sends the session's initial packet.
                        // The initial packet is then cleared.
                        payload = session.keys.initialPacket;
                        session.keys.initialPacket = null;
                        // Because the field has been cleared, a second 218 packet on the same
                        // session fails with the null-initial-packet IOException.
                        length = payload.length;
                        break;
                    case 219:
                        // The bytes buffered in this stream
                        payload = buf;
                        // count, not buf.length, bounds the data, because buf usually has spare
                        // capacity past the last written byte.
                        length = count;
                        break;
                    case 220:
                    case 221:
                    case 222:
                    case 223:
                    case 224:
                        // Commands 220 to 224 require a payload from the caller.
                        if (payload == null) {
                            throw new IOException(u.a(1320));
                        }
                        length = payload.length;
                        break;
                    default:
                        throw new IOException("Unhandled command.");
                }

                byte[] iv;
                // The IV comes from AuthCategory.valueOf with 12 for GCM suites and 16 otherwise,
                // and it is requested again for every packet.
                if (CipherSuites.isGcm(session.protocolVersion)) {
                    iv = AuthCategory.valueOf(12);
                } else {
                    iv = AuthCategory.valueOf(16);
                }

                // The key is checked after the IV is obtained but before any ciphertext is
                // produced.
                if (session.keys.writeKey == null) {
                    throw new IOException("Symmetric key is null.");
                }

                // process receives length, so for 219 only the first count bytes of buf are
                // encrypted.
                byte[] encrypted = SymmetricCipher.create(
                        session.protocolVersion, CipherMode.ENCRYPT, session.keys.writeKey, iv).process(payload, length);

                switch (command) {
                    case 218:
                    case 219:
                    case 220:
                    case 221:
                    case 222:
                    case 224:
                        // The IV travels in the clear next to the ciphertext.
                        writer.writeFieldCount(2);
                        writer.writeBlock(iv);
                        writer.writeBlock(encrypted);
                        break;
                    case 223:
                        // A 223 packet appends the caller's trailer as an unencrypted third block.
                        writer.writeFieldCount(3);
                        writer.writeBlock(iv);
                        writer.writeBlock(encrypted);
                        writer.writeBlock(trailer);
                        break;
                    default:
                        throw new IOException("Unhandled command.");
                }
                break;
            default:
                break;
        }
        // Flushing after every packet pushes each frame to the underlying stream as soon as it is
        // complete.
        writer.flush();
    }
}
