package com.fensatia.sdk.internal;

/**
 * Builds bytes from timing jitter between a busy counting thread and this thread's 1 ms sleeps.
 */
public final class JitterEntropy {

    /**
     * A new source per call, so separate calls never share a counter or thread.
     */
    public final byte[] generate(int length) {
        return new JitterSource().collect(length);
    }

    final class JitterSource implements Runnable {

        private volatile int counter;

        private volatile boolean stop;

        private JitterSource() {
            this.counter = 0;
            this.stop = false;
        }

        /**
         * Each byte is the low 8 bits of the counter the first time it is seen to change, so this
         * blocks until size bytes exist.
         */
        public final byte[] collect(int size) {
            Thread t = new Thread(this);
            byte[] bytes = new byte[size];
            int most_recent_seen = 0;

            // counter and stop are volatile so each thread sees the other's writes.
            counter = 0;
            stop = false;
            t.start();

            for (int i = 0; i < size; ++i) {

                // Wait for counter to change (thanks, thread scheduler)
                while (counter == most_recent_seen) {
                    try {
                        Thread.sleep(1);
                        // Sleep as little as 1 ms or until the counter thread preempts this one
                    } catch (InterruptedException ie) {
                        // no action necessary
                    }
                }

                // keep the lowest 8 bits of the new counter value
                most_recent_seen = counter;
                bytes[i] = (byte) (most_recent_seen & 0xff);
            }

            // The counting thread runs until this flag is set.
            stop = true;
            return bytes;
        }

        @Override
        public final void run() {
            while (!stop) {
                ++counter;
            }
        }
    }
}
