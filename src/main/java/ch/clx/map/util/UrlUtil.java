package ch.clx.map.util;

/**
 * URL helpers shared by the hardening and browser code.
 */
public final class UrlUtil {

    private static final String ABOUT_BLANK = "about:blank";

    private UrlUtil() {
    }

    /**
     * True for the empty page, whose URL is the same in every letter case.
     */
    public static boolean isAboutBlank(String url) {
        return ABOUT_BLANK.equalsIgnoreCase(url);
    }

    /**
     * The URL schemes the app treats specially.
     */
    public enum UrlScheme {
        DATA("data"),
        MAIL("mailto"),
        TEL("tel"),
        CLX("clx"),
        HTTPS("https"),
        FILE("file"),
        BLOB("blob");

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

        /**
         * The scheme as it stands in a URL, without the colon.
         */
        @Override
        public String toString() {
            return scheme;
        }
    }
}
