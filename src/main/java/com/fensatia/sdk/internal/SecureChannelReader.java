/*
 * Reads framed messages from a secure server channel and dispatches each one by command. A message
 * is a flag byte, an unsigned 16-bit command code and then typed fields. Handshake and control
 * commands (206, 209, 210, 217, 227) are read in clear and checked against certificates and
 * challenges. Data commands (218 to 223 and 225) are first decrypted with the session read key.
 * Every command works on shared SecureSocketConnection state: keys, challenges, company
 * certificate and the authenticated flag. Order matters: 206 must set the read key before any
 * encrypted command, and 218 must set authenticated before 210 or any later data command is
 * accepted.
 */
package com.fensatia.sdk.internal;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import strings.StringTable;

public final class SecureChannelReader extends ConnectionContext$Action implements Runnable {
    
    /**
     * Connection state shared with the writing side: keys, challenges, certificates, the
     * authenticated flag, and delivery to individual connections.
     */
    protected SecureSocketConnection session;
    /**
     * Reads the outer typed fields of each message; the inner payloads get their own readers over
     * byte arrays.
     */
    protected TypedDataReader reader;
    private final Service service;
    private final SecurityConfig config;
    
    /**
     * The input stream is wrapped here and closed through close(), so the reader owns it from this
     * point.
     */
    public SecureChannelReader(SecureSocketConnection session, InputStream is, Service service, SecurityConfig config)
    {        
        this.session = session;
        reader = new TypedDataReader(is);        
        this.service = service;
        this.config = config;
    }

    /**
     * The session is closed first, and the finally block still closes the reader and the parent
     * when session.close() throws.
     */
    @Override
    public final void close() throws IOException {
        try {
            session.close();
        } finally {
            reader.close();
            super.close();
        }
    }
    
    /**
     * Loops over readMessage until an EOFException, the normal end of the stream, or any other
     * IOException stops it. Both cases close the channel and swallow errors from closing.
     * Unchecked exceptions from readMessage are not caught here and leave run without calling
     * close().
     */
    @Override
    public final void run() {
        try {
            for (;;) {
                readMessage();
            }
        } catch (EOFException eof) {
            try {
                close();
            } catch (Exception ex) {
                // ignored
            }            
        } catch (IOException ioe) {
            try {
                close();
            } catch (Exception ex) {
                // ignored
            }
        }

    }
    
    /**
     * Reads one whole message and returns its command code. It returns 0 for a code outside the
     * handled set, and throws IOException when a field count, signature, challenge or state check
     * fails.
     */
    public final int readMessage() throws IOException {
        byte flag;

        // EOFException is rethrown unchanged so that run can see the end of the stream. Other read
        // failures are rewrapped with a message. Java requires the narrower EOFException catch to
        // come before the IOException one.
        try {
            flag = reader.readByte();
        } catch (EOFException eof) {
            throw eof;
        } catch (IOException ioe) {
            throw new IOException("Failed to read flag byte. " + ioe.getMessage());
        }

        // Only the lowest bit is tested: flag 0x03 passes and 0x02 fails. The mask yields 0 or 1,
        // so the sign of the byte plays no part.
        if ((flag & 0x01) <= 0) {
            throw new IOException("Unsupported flags; expected 1 instead of " + flag + ".");
        }

        int cmd = reader.readUnsignedShort(StringTable.get(961));

        // Set only by the 210 and 227 branches, where it chooses the hash used to check a
        // signature.
        Digest digest = null;

        // ChalReqCmd is never accepted on this side; receiving it is a protocol error.
        if (cmd == 205) {
            throw new IOException("Received unexpected ChalReqCmd from company.");
        } else if (cmd == 206) {
            // Outer fields: the user certificate serial number and a block encrypted to the user's
            // public key.
            if (reader.readCount("ChalRespCmd, failed to read field count.") != 2) {
                throw new MalformedMessageException();
            }

            if (session == null) {
                throw new IOException("ChalRespCmd, internal instance varaible eSocket is null.");
            }

            byte[] bSN;
            byte[] bResponse;
            byte[] bData;
            TypedDataReader tmpReader;

            CertificateInfo user = service.getCertificate();

            bSN = reader.readByteArrayTagged("ChalRespCmd, failed to read user cerificate serial number.");
            // The serial number must name this user's certificate. A constant-time comparison is
            // used for this and every later secret comparison.
            if (!ArrayOps.constantTimeAreEqual(bSN, user.getSerialNumberBytes())) {
                throw new IOException("ChalRespCmd, user certificate serial number mismatch.");
            }
            // Only the matching private key can open this block. The decrypted bytes are parsed as
            // a second typed record, and any decryption failure surfaces as an IOException.
            bData = reader.readByteArrayTagged("ChalRespCmd, failed to read asymmetricly encrypted data.");

            try {
                tmpReader = new TypedDataReader(new ByteArrayInputStream(user.processWithPrivateKey(bData)));
            } catch (Exception e) {
                throw new IOException("ChalRespCmd, asymmetric decryption failed. " + e.getMessage());
            }

            // Payload fields, in order: server timestamp, answer to our challenge, the server's
            // challenge to us, and the initial symmetric packet.
            if (tmpReader.readCount("ChalRespCmd, failed to read payload's field count.") != 4) {
                throw new MalformedMessageException();
            }

            // The timestamp is taken as seconds and the offset is kept in milliseconds. For
            // example, a timestamp of 1000000 against a local clock of 999995000 ms gives an
            // offset of +5000 ms, meaning the server is 5 s ahead.
            session.keys.timeOffset = (tmpReader.readLongTagged("ChalRespCmd, failed to read time stamp.") * 1000L) - System.currentTimeMillis();
            bResponse = tmpReader.readByteArrayTagged("ChalRespCmd, failed to read company challenge response.");

            // The server must echo the challenge this side stored in the session earlier. A
            // mismatch aborts before any key is derived.
            if (!ArrayOps.constantTimeAreEqual(session.companyChallenge, bResponse)) {
                throw new IOException("ChalRespCmd, server failed to answer challenge correctly.");
            }

            session.userChallenge = tmpReader.readByteArrayTagged("ChalRespCmd, failed to read user's challenge.");

            // Both directions start from the same secret, which is derived from the user challenge
            // and then the company challenge, in that order.
            byte[] sharedSecret = KeyDerivation.derive(session.userChallenge, session.companyChallenge);
            session.keys.readKey = new KeyMaterial(sharedSecret);
            session.keys.writeKey = new KeyMaterial(sharedSecret);

            // The company challenge is only needed to check this one response, so it is dropped
            // once the keys exist.
            session.companyChallenge = null;

            // 206 does not set authenticated; that happens only when a valid 218 Finished arrives.
            session.keys.initialPacket = tmpReader.readByteArrayTagged("ChalRespCmd, failed to read initial client symmetric packet.");
            return cmd;
        } else if (cmd == 209) {
            // Fields: error level, error code and message.
            if (reader.readCount("ErrorCmd, failed to read field count.") != 3) {
                throw new MalformedMessageException();
            }

            int level = reader.readUnsignedByteTagged("ErrorCmd, failed to read error level.");
            int errorCode =  reader.readIntTagged("ErrorCmd, failed to read error code.");
            String errorMessage = reader.readStringTagged("ErrorCmd, failed to read error message.");

            // Level 0 is fatal and ends the read loop through the exception. Any other level is
            // read and discarded, and 209 is returned.
            if (level == 0) {
                throw new ServerErrorException(errorCode, errorMessage);
            }
            return cmd;
        } else if (cmd == 210) {
            // Control messages are refused until 218 has set authenticated.
            if (!session.authenticated) {
                throw new IOException("Channel not secure");
            }

            // Outer fields: the forwarded control record and its signature. The inner record must
            // hold exactly 7 fields.
            if (reader.readCount("ControlCmd, failed to read field count.") != 2) {
                throw new MalformedMessageException();
            }

            TypedDataReader ctrlReader;

            byte[] forwardedBuffer = reader.readByteArrayTagged("ControlCmd, failed to read forwarded control message.");
            ctrlReader = new TypedDataReader(new ByteArrayInputStream(forwardedBuffer));

            if (ctrlReader.readCount("ControlCmd, failed to read payload's field count.") != 7) {
                throw new IOException("Illegal number of fields exception: " + ctrlReader.describe());
            }
            int errorLevel = ctrlReader.readUnsignedByteTagged("ControlCmd, failed to read payload's error level.");
            int errorType = ctrlReader.readUnsignedByteTagged("ControlCmd, failed to read payload's error type.");
            String errorMessage = ctrlReader.readStringTagged("ControlCmd, failed to read payload's error message.");
            byte[] companySN = ctrlReader.readByteArrayTagged("ControlCmd, failed to read payload's company serial number.");
            byte[] userSN = ctrlReader.readByteArrayTagged("ControlCmd, failed to read payload's user serial number.");
            byte[] userSubject = ctrlReader.readByteArrayTagged("ControlCmd, failed to read payload's user subject field.");
            int algorithmId = ctrlReader.readUnsignedByteTagged("ControlCmd, failed to read payload's algorithm identifier.");

            // Id 0 means the signature covers the raw forwarded bytes; ids 1, 2 and 3 select
            // SHA-1, SHA-256 and SHA-512, and any other id is rejected.
            switch (algorithmId) {
                case 0x00:
                    digest = null;
                    break;
                case 0x01:
                    digest = new JcaDigest("SHA-1");
                    break;
                case 0x02:
                    digest = new Sha256Digest();
                    break;
                case 0x03:
                    digest = new Sha512Digest();
                    break;
                default:
                    throw new IOException("Unsupported hashing algorithm.");
            }

            // The signature covers the digest of the control message when an algorithm is given
            if (digest != null) {
                byte[] bIn = forwardedBuffer;
                // The forwarded bytes are replaced by their digest, so the check below compares
                // hashes. For example, SHA-256 gives 32 bytes.
                forwardedBuffer = new byte[digest.getDigestSize()];
                digest.update(bIn, 0, bIn.length);
                digest.doFinal(forwardedBuffer);
            }

            // The signature is the second outer field, so it can only be read after the whole
            // inner record has been taken from the first field.
            byte[] signature = reader.readByteArrayTagged();

            if (session == null) {
                throw new IOException("ControlCmd, internal instance varaible eSocket is null.");
            }

            if (session.companyCert == null) {
                throw new IOException("ControlCmd, company's user certificate is null.");
            }

            byte[] receivedEncryptedOnce;
            try {
                // The signature is opened with the company certificate's public key, which must
                // already have come from a 217 message.
                receivedEncryptedOnce = session.companyCert.processWithPublicKey(false, signature);
            } catch (Exception ex) {
                throw new IOException("ControlCmd, asymmetric decryption failed.");
            }

            byte[] receivedDigest;
            try {
                // The opened bytes are decoded as DER, and the second element of the top-level
                // sequence is taken as the signed digest. Any parse or cast failure becomes an
                // IOException.
                receivedDigest = (byte[]) ((Vector) new DerReader(new ByteArrayInputStream(receivedEncryptedOnce)).read(true)).elementAt(1);
            } catch (Exception ex) {
                throw new IOException("ControlCmd, failed to parse decrypted signature. " + ex.getMessage());
            }

            // The digest computed locally must match the digest the company key signed.
            if (!ArrayOps.constantTimeAreEqual(forwardedBuffer, receivedDigest)) {
                throw new IOException("Control message signature fail.");
            }

            return 210;
        } else if (cmd == 217) {
            // Fields: protocol version, session id and company certificate.
            if (reader.readCount("ResumeHelloCertCmd, failed to read field count.") != 3) {
                throw new MalformedMessageException();
            }

            // The version must equal the session's exactly; there is no range of accepted
            // versions.
            if (reader.readIntTagged("ResumeHelloCertCmd, failed to read protocol version.") != session.protocolVersion) {
                throw new IOException("Unsupported version.");
            }

            session.keys.sessionId = reader.readByteArrayTagged("ResumeHelloCertCmd, failed to read sessionId.");

            if (session == null) {
                throw new IOException("ResumeHelloCertCmd, internal instance varaible eSocket is null.");
            }

            try {
                byte[] certBytes = reader.readByteArrayTagged("ResumeHelloCertCmd, failed to read company's certificate.");
                // An empty certificate is rejected here. This exception and any parse error are
                // caught just below, so every failure surfaces as an IOException with the
                // ResumeHelloCertCmd prefix.
                if (certBytes.length == 0) {
                    throw new Exception("Company cert has null length.");
                }
                // Both the raw bytes and the parsed certificate are kept, and the parsed one is
                // used later to check 210 signatures.
                session.companyCertBytes = certBytes;
                session.companyCert = new CertificateInfo(new ByteArrayInputStream(certBytes), null);
            } catch (Exception ex) {
                throw new IOException("ResumeHelloCertCmd, failed to parse company's X.509 certificate. " + ex.getMessage());
            }

            // The certificate must be trusted and of type 2, the company type, before this side
            // answers with its own certificate.
            if (!session.companyCert.trusted) {
                throw new IOException("ResumeHelloCertCmd, untrusted company certificate.");
            }

            if (session.companyCert.certificateType != 2) {
                throw new IOException("ResumeHelloCertCmd, company certificate not marked as company certificate.");
            }

            session.sendCertificate();
            return cmd;
        } else if (cmd == 226) {
            // 226 carries no fields that are read here; its code is simply returned.
            return cmd;
        } else if (cmd == 227) {
            // Outer fields: the forwarded renewal record and its signature. The inner record holds
            // version, timestamp, company certificate, user certificate, key size, validity and
            // algorithm id.
            if (reader.readCount("RenewCertCmd, failed to read field count.") != 2) {
                throw new MalformedMessageException();
            }

            byte[] msg = reader.readByteArrayTagged("RenewCertCmd, failed to read forwarded cert renew  message.");
            TypedDataReader crt = new TypedDataReader(new ByteArrayInputStream(msg));

            if (crt.readCount("RenewCertCmd, failed to read payload's field count.") != 7) {
                throw new IOException("Illegal number of fields exception: " + crt.describe());
            }

            if (crt.readIntTagged("RenewCertCmd, failed to read protocol version.") != session.protocolVersion) {
                throw new UnsupportedProtocolException("Unsupported version.");
            }

            long created = crt.readLongTagged("RenewCertCmd, failed to read company timestamp.");

            CertificateInfo renewedCert;
            try {
                renewedCert = new CertificateInfo(new ByteArrayInputStream(crt.readByteArrayTagged("RenewCertCmd, failed to read company's certificate.")), null);
            } catch (Exception ex) {
                throw new IOException("RenewCertCmd, failed to parse company's X.509 certificate. " + ex.getMessage());
            }

            if (!renewedCert.trusted) {
                throw new IOException("RenewCertCmd, untrusted company certificate.");
            }

            if (renewedCert.certificateType != 2) {
                throw new IOException("RenewCertCmd, company certificate not marked as company certificate.");
            }
 
            // Fields are sequential, so these three are read only to reach the algorithm
            // identifier.
            crt.readByteArrayTagged("RenewCertCmd, failed to user certificate."); // userCert
            crt.readIntTagged("RenewCertCmd, failed to new private key size."); // keysize
            crt.readIntTagged("RenewCertCmd, failed to new validity."); // validity
            int algorithmId = crt.readUnsignedByteTagged("RenewCertCmd, failed to read payload's algorithm identifier.");

            // Same id-to-hash mapping as for control messages: 0 means no digest.
            switch (algorithmId) {
                case 0x00:
                    digest = null;
                    break;
                case 0x01:
                    digest = new JcaDigest("SHA-1");
                    break;
                case 0x02:
                    digest = new Sha256Digest();
                    break;
                case 0x03:
                    digest = new Sha512Digest();
                    break;
                default:
                    throw new IOException("Unsupported hashing algorithm.");
            }
            byte[] signature = reader.readByteArrayTagged();

            if (session == null) {
                throw new IOException("RenewCertCmd, internal instance varaible eSocket is null.");
            }

            if (renewedCert == null) {
                throw new IOException("RenewCertCmd, company's user certificate is null.");
            }

            try {
                // The renewal is verified with the new certificate itself, over the whole inner
                // record. The IOException thrown inside is caught by the same try and rewrapped,
                // giving a message such as "RenewCertCmd, signature failed: RenewCertCmd,
                // signature failed.".
                if (!renewedCert.verify(digest, msg, signature)) {
                    throw new IOException("RenewCertCmd, signature failed.");
                }
            } catch (Exception ex) {
                throw new IOException("RenewCertCmd, signature failed: " + ex.getMessage());
            }

            // The company certificate is replaced only after verification, and then this side's
            // certificate is sent again.
            session.companyCert = renewedCert;
            session.sendCertificate();

            try {
                // A failure while storing the renewal is logged and the command still reported as
                // handled: the handshake says hello again and the gateway may ask again.
                config.renew(msg, signature);
            } catch (Exception ex) {
                SdkLog.log(5, "RenewCertCmd, failed to store renewal. " + ex.getMessage());
            }

            return cmd;
        } else if ((cmd < 218 || cmd > 223) && cmd != 225) {
            return 0;
        }

        // Each encrypted command has an IV field and a ciphertext field. 223 also has a third
        // field, an unencrypted buffer that case 223 reads later.
        switch (cmd) {
            case 218:
            case 219:
            case 220:
            case 221:
            case 222:
            case 225:
                if (reader.readCount("Failed to read field count for command: " + String.valueOf(cmd)) != 2) {
                    throw new MalformedMessageException();
                }
                break;
            case 223:
                if (reader.readCount("Failed to read field count. for command: " + String.valueOf(cmd)) != 3) {
                    throw new MalformedMessageException();
                }
                break;
            default:
                throw new IOException("Failed to read field count. Unhandled command.");
        }

        byte[] bData;
        // The IV is sent explicitly with every message rather than carried over from the previous
        // one.
        byte[] bIv = reader.readByteArrayTagged("Failed to read explicit iv");

        if (bIv == null) {
            throw new IOException("Symmetric initialization vector is null.");
        }

        byte[] bEncData = reader.readByteArrayTagged("Failed to read symmetrically encrypted data, command: " + String.valueOf(cmd));        

        // The read key exists only after a 206 handshake has set it.
        if (session.keys.readKey == null) {
            throw new IOException("Symmetric key is null.");
        }

        // The cipher is chosen by the session's protocol version and decrypts the whole ciphertext
        // with the read key and this message's IV.
        bData = SymmetricCipher.create(session.protocolVersion, CipherMode.DECRYPT, session.keys.readKey, bIv).process(bEncData, bEncData.length);
        
        int bDataLenght = bData.length;

        SecureSocketConnection eSocket = session;
        TypedDataReader dataReader;

        if (eSocket == null) {
            throw new IOException("Command " + String.valueOf(cmd) + ", internal instance varaible eSocket is null.");
        }

        int connectionId;
        
        switch (cmd) {
            case 218:

                // The first handshakeHash().length bytes of the plaintext must equal the locally
                // computed handshake hash. Arrays.copyOf pads a shorter plaintext with zeros
                // instead of throwing.
                if (!ArrayOps.constantTimeAreEqual(eSocket.keys.handshakeHash(), java.util.Arrays.copyOf(bData, session.keys.handshakeHash().length))) {
                    throw new IOException("Finished from server failed.");
                }

                // The only place authenticated is set; 210, 219, 221, 222, 223 and 225 all test
                // it.
                eSocket.authenticated = true;
                break;

            case 219:
                if (!eSocket.authenticated) {
                    throw new IOException("Channel not secure");
                }
                // The decrypted plaintext is passed to handlePayload with its full length.
                handlePayload(bData, bDataLenght);
                break;

            // 220 is rejected every time it arrives, whatever the session state.
            case 220:
                throw new IOException("ExpIvConnReqCmd not implemented.");

            case 221:
                if (!eSocket.authenticated) {
                    throw new IOException("Channel not secure");
                }
                dataReader = new TypedDataReader(new ByteArrayInputStream(bData, 0, bDataLenght));
                
                // Payload fields: a tagged int connection id and the bytes to deliver to that
                // connection.
                if (dataReader.readCount("ConnDataCmd, failed to read payload's field count.") != 2) {
                    throw new MalformedMessageException();
                }
                
                connectionId = dataReader.readIntTagged("ConnDataCmd, failed to read connection identifier.");
                
                byte[] data = dataReader.readByteArrayTagged("ConnDataCmd, failed to read forwarded buffer.");
                
                eSocket.deliverBytes(connectionId, data);
                break;  

            case 222:
                if (!eSocket.authenticated) {
                    throw new IOException("Channel not secure");
                }
                dataReader = new TypedDataReader(new ByteArrayInputStream(bData, 0, bDataLenght));
                // Payload fields: connection id, close code and close message. All three are read
                // before the connection is finished.
                if (dataReader.readCount("ExpIvConnCloseCmd, failed to read payload's field count.") != 3) {
                    throw new MalformedMessageException();
                }

                connectionId = dataReader.readIntTagged("ExpIvConnCloseCmd, failed to read connection identifier.");
                int closeCode = dataReader.readUnsignedByteTagged("ExpIvConnCloseCmd, failed to connection close result.");
                String closeMessage = dataReader.readStringTagged("ExpIvConnCloseCmd, failed to connection close message.");
                eSocket.finish(connectionId);
                break;

            case 223:
                if (!eSocket.authenticated) {
                    throw new IOException("Channel not secure");
                }
                dataReader = new TypedDataReader(new ByteArrayInputStream(bData, 0, bDataLenght));
                try {
                // Unlike 221, this plaintext holds a bare unsigned 16-bit connection id (0 to
                // 65535) with no field count or tag.
                connectionId = dataReader.readUnsignedShort();
                } catch (IOException ex) {
                    throw new IOException("ConnData2Cmd, failed to read connection identifier. " + ex.getMessage());
                }
                // The forwarded buffer is the third, unencrypted field of the outer message
                byte[] data2 = reader.readByteArrayTagged("ExpIvConnUnEncDataCmd, failed to read forwarded buffer.");
                
                eSocket.deliverBytes(connectionId, data2);
                break;

            case 225:
                if (!eSocket.authenticated) {
                    throw new IOException("Channel not secure");
                }
                dataReader = new TypedDataReader(new ByteArrayInputStream(bData, 0, bDataLenght));

                // Payload fields: connection id, status code, status message, the header array and
                // the body.
                if (dataReader.readCount("ExpIvConnHttpRespCmd, failed to read payload's field count.") != 5) {
                    throw new MalformedMessageException();
                }
                connectionId = dataReader.readIntTagged("ConnDataCmd, failed to read connection identifier.");
                int statusCode = dataReader.readIntTagged("ExpIvConnHttpRespCmd, failed to read response code.");
                String message = dataReader.readStringTagged("ExpIvConnHttpRespCmd, failed to read response message.");

                // The header array has no tagged reader: a type byte 0xD (array), then an element
                // type 0xB (string), then an unsigned 16-bit string count.
                if (dataReader.readByte() != 0xD) {
                    throw new IOException("ExpIvConnHttpRespCmd, expected array.");
                }

                if (dataReader.readByte() != 0xB) {
                    throw new IOException("ExpIvConnHttpRespCmd, expected array of string.");
                }

                int fieldCount;
                try {
                    fieldCount = dataReader.readUnsignedShort();
                } catch (IOException ex) {
                    throw new IOException("ExpIvConnHttpRespCmd, expected array size.");
                }

                // Strings alternate key and value, so the count must be even. A count of 4 gives
                // two headers: key0, value0, key1, value1.
                if ((fieldCount % 2) != 0) {
                    throw new IOException("ExpIvConnHttpRespCmd, expected even number of strings.");
                }

                String [] headerKeys = new String[fieldCount / 2];
                String [] headerValues = new String[fieldCount / 2];

                for (int i = 0; i < headerKeys.length; i++) {
                    headerKeys[i] = dataReader.readUTF();
                    headerValues[i] = dataReader.readUTF();
                }

                byte[] body = dataReader.readByteArrayTagged("ExpIvConnHttpRespCmd, failed to read forwarded buffer.");

                // The full HTTP-style response is handed to the connection named by the id.
                eSocket.deliverResult(connectionId, statusCode, message, headerKeys, headerValues, body);
                break;

            default:
                throw new IOException("Unhandled command, cmd = " + String.valueOf(cmd));
        }

      
        // Returns the command code, so the caller can tell which encrypted command was processed.
        return cmd;
    }

}
