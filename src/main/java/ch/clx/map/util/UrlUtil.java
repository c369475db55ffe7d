package ch.clx.map.util;

/**
 * URL helpers shared by the hardening and browser code.
 */
public final class UrlUtil {

    private UrlUtil() {
    }

    /**
     * The URL schemes the app treats specially.
     */
    public enum UrlScheme {
        DATA("data"),
        MAIL("mailto"),
        TEL("tel"),
        CLX("clx"),
        HTTPS("https");

        private final String scheme;

        UrlScheme(String scheme) {
            this.scheme = scheme;
        }

        /**
         * Schemes are case-insensitive (RFC 3986); a null scheme matches none.
         */
        public boolean schemeEquals(String other) {
            return scheme.equalsIgnoreCase(other);
        }
    }
}
