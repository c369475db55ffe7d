package com.fensatia.sdk.internal;

import java.io.IOException;

/**
 * A connection whose streams carry events, one message each. The runner ({@link ConnectionRunner}) reads
 * event after event ({@link #readEvent}); {@link #send} writes one message: its begin, the event
 * and its end. The runner's keep-alive flushes the output, so a dead connection shows.
 */
public abstract class EventConnection extends StreamConnectionRunner {

    /** What readEvent returns when the event asks for no new address. */
    public static final Object NO_EVENT = ConnectionRunner.SENTINEL;

    /**
     * Reads one event and answers it.
     *
     * @return NO_EVENT, or the address to connect to next
     */
    public abstract Object readEvent() throws Exception;

    /** Tells the other side that this side ends the connection. */
    public abstract void shutdown() throws Exception;

    public abstract void beginMessage() throws IOException;

    public abstract void writeEvent(Object event) throws IOException;

    public abstract void endMessage() throws IOException;

    /** Called when a message has been written out. */
    public void onFlushed() {
    }

    private int sent = 0;

    /**
     * Writes one event as a message.
     *
     * @return how many messages this connection has sent, this one included, or -1 if it is not
     * connected or the message could not be written
     */
    public synchronized int send(Object event) {
        if (output == null) {
            return -1;
        }
        try {
            beginMessage();
            writeEvent(event);
            endMessage();
        } catch (IOException e) {
            return -1;
        }
        return ++sent;
    }

    @Override
    protected final Object readResponse() throws Exception {
        return readEvent();
    }

    @Override
    protected final void readText() throws Exception {
        if (output != null) {
            output.flush();
        }
    }
}
