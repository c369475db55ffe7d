/*
 * Runs a connection over a stream: sendCommand opens a session for the given address, configures
 * it, then opens its input and output data streams. cleanup closes the streams and then the
 * session, ignoring close failures and nulling every field, so it can run after a partial open and
 * again later without error.
 */
package com.fensatia.sdk.internal;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public abstract class StreamConnectionRunner extends ConnectionRunner {
    protected StreamConnection session = null;
    protected DataInputStream input = null;
    protected DataOutputStream output = null;

    /**
     * Subclasses can override this to obtain the session another way; sendCommand uses whatever it
     * leaves in session.
     */
    protected void loadSession(String positionVector) throws Exception {
        this.session = ConnectionOpener.getAuthId(positionVector);
    }

    @Override
    protected void sendCommand(String positionVector) throws Exception {
        this.loadSession(positionVector);
        // The session is configured before either stream is opened.
        this.session.configure();
        this.input = this.session.openDataInputStream();
        this.output = this.session.openDataOutputStream();
    }

    @Override
    protected void cleanup() {
        // The streams are closed before the session they were opened on.
        this.closeStreams();

        try {
            if (this.session != null) {
                this.session.close();
            }
        } catch (Exception e) {
            ;
        } finally {
            // The session field is cleared even if close throws, so a later cleanup does not try
            // to close it again.
            this.session = null;
        }

    }

    public final void closeStreams() {
        // Each stream is closed in its own try block, so a failure closing the output still lets
        // the input be closed.
        try {
            if (this.output != null) {
                this.output.close();
            }
        } catch (Exception e) {
            ;
        } finally {
            this.output = null;
        }

        try {
            if (this.input != null) {
                this.input.close();
            }
        } catch (Exception e) {
            ;
        } finally {
            this.input = null;
        }

    }
}
