package com.fensatia.sdk.internal;

import app.nativeloader.NativeUtils;

/**
 * Fixed status codes, each paired with a message. getAuthId is code 0 with no message.
 */
public final class StatusCode {
    private static int Auth;
    public static final StatusCode getAuthId = new StatusCode(0, null);
    public static final StatusCode getChallenge = new StatusCode(201, NativeUtils.nativeLookup(244));
    private static int getCategory = 1;
    public static final StatusCode valueOf = new StatusCode(202, "Warning: permissions required");
    public static final StatusCode values = new StatusCode(302, "Error: timeout");
    public final int AppMultifactor;
    public final String getId;

    static {
        int i = Auth + 81;
        getCategory = i % 128;
    }

    private StatusCode(int i, String str) {
        this.AppMultifactor = i;
        this.getId = str;
    }

    /**
     * Formats str into the template's %s placeholder. For example, code 103 with "id" gives "Query
     * parameter missing: id".
     */
    public static ErrorInfo getAuthId(valueOf template, String str) {
        ErrorInfo logger = new ErrorInfo();
        logger.code = template.getAuthId;
        logger.message = String.format(template.getId, str);
        Auth = (getCategory + 91) % 128;
        return logger;
    }

    /**
     * Copies the code and message of a fixed status into a new ErrorInfo.
     */
    public static ErrorInfo getChallenge(StatusCode rotation) {
        ErrorInfo logger = new ErrorInfo();
        logger.code = rotation.AppMultifactor;
        logger.message = rotation.getId;
        int i = Auth + 27;
        getCategory = i % 128;
        if (i % 2 != 0) {
            return logger;
        }
        int i1 = 88 / 0;
        return logger;
    }

    /**
     * Error templates, a code and a message format: the query-parameter errors with codes 101 to
     * 104 (those shown carry one %s placeholder for the parameter name), and the answers' own
     * crypto and certificate store errors, whose numbers are this build's own (the tree names
     * none).
     */
    public static final class valueOf {
        public static final valueOf AppMultifactor = new valueOf(102, "Query parameter not supported: %s");
        private static int getCategory;
        public static final valueOf getChallenge = new valueOf(103, "Query parameter missing: %s");
        private static int getTitle = 1;
        public static final valueOf values = new valueOf(101, NativeUtils.nativeLookup(341));
        public static final valueOf valueOf = new valueOf(104, "Query parameter corrupt: %s");
        public static final valueOf CRYPTO_ERROR = new valueOf(105, "Crypto error: %s");
        public static final valueOf STORE_ERROR = new valueOf(106, "Certificate store error: %s");
        public static final valueOf CERTIFICATE_MISSING = new valueOf(107, "Certificate not found: %s");
        public final int getAuthId;
        public final String getId;

        static {
            int i = getTitle + 73;
            getCategory = i % 128;
        }

        private valueOf(int i, String str) {
            this.getAuthId = i;
            this.getId = str;
        }
    }
}
