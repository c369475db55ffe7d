package com.meltatec.client.android.sdk.core.logging;

/**
 * The SDK's log, written to the platform log under one tag. Java, so that Kotlin callers reach
 * the logger both as Log.logger and as Log.getLogger().
 */
public final class Log {

    public static final Logger logger = new Logger();

    private Log() {
    }

    public static Logger getLogger() {
        return logger;
    }

    public static final class Logger {

        private static final String TAG = "MeltaTec";

        /**
         * Logs the name of the calling method.
         */
        public void trace() {
            StackTraceElement caller = new Throwable().getStackTrace()[1];
            android.util.Log.v(TAG, caller.getClassName() + "." + caller.getMethodName());
        }

        public void debug(String message) {
            android.util.Log.d(TAG, message);
        }

        public void info(String message) {
            android.util.Log.i(TAG, message);
        }

        public void warning(String message) {
            android.util.Log.w(TAG, message);
        }

        public void error(String message) {
            android.util.Log.e(TAG, message);
        }

        public void error(String message, Throwable throwable) {
            android.util.Log.e(TAG, message, throwable);
        }
    }
}
