package com.fensatia.sdk.internal;

import app.nativeloader.u;

public final class SdkLog {

    /**
     * Logger that receives the SDK output. A silent default is installed when none is set.
     */
    public static com.fensatia.sdk.Logger logger;

    /**
     * Writes a message when the logger is in debug mode
     *
     * @param level   level passed to the logger
     * @param message the message in the logger
     */
    public static void log(int level, String message) {
        // Installs a silent logger on first use so isDebug below never sees null; it stays until
        // logger is reassigned.
        if (logger == null) {
            logger = new com.fensatia.sdk.Logger() {
                @Override
                public boolean isDebug() {
                    return false;
                }

                @Override
                public void write(int level, String message) {
                    // Discards all output.
                }
            };
        }
        // Nothing reaches the logger unless it reports debug mode; the prefix is added here, not
        // by callers.
        if (logger.isDebug()) {
            logger.write(level, "TransaktSDK: " + message);
        }
    }


    /**
     * Writes a message at level 3 when the logger is in debug mode
     *
     * @param parts strings joined with ": " into the message
     */
    public static void log(String... parts) {
        if (logger == null) {
            logger = new com.fensatia.sdk.Logger() {
                @Override
                public boolean isDebug() {
                    return false;
                }

                @Override
                public void write(int level, String message) {
                    // Discards all output.
                }
            };
        }
        if (logger.isDebug()) {
            logger.write(3, "TransaktSDK: " + join(parts));
        }
    }

    /**
     * Appends parts joined by ": " to the value of u.a(286), e.g. ("a","b") appends "a: b"; null
     * or empty input returns that value alone.
     */
    public static String join(String... parts) {
        String out = u.a(286);
        if (parts != null && parts.length != 0) {
            for (int i = 0; i < parts.length - 1; i++) {
                out += parts[i] + ": ";
            }
            out += parts[parts.length - 1];
        }
        return out;
    }

    /**
     * The message with the SDK's prefix, for exceptions thrown to the app.
     */
    public static String tagged(String message) {
        return "TransaktSDK: " + message;
    }

    public static String formatMessage(String message) {
        return tagged(message);
    }

    public static String describe(String[] parts) {
        return join(parts);
    }

    public static void logCall(String[] parts) {
        log(parts);
    }

    public static void getAuthId(int level, String message) {
        log(level, message);
    }

    public static void getAuthId(String[] parts) {
        log(parts);
    }
}
