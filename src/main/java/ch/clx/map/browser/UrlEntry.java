/*
 * Describes one URL rule: a list of URL patterns in which "*" stands for any text, plus the
 * display, navigation, basic-auth and script-injection settings for matching pages. Entries come
 * from JSON through Gson, using the serialized names on the fields, or from code through the
 * Builder. getMaxMatchLength turns each pattern into a regular expression, matches it against the
 * start of a URL ignoring case, and returns the length of the longest matching pattern, so a
 * longer pattern gives a larger number.
 */
package ch.clx.map.browser;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import app.nativeloader.NativeUtils;

public final class UrlEntry {
    @SerializedName("url") public List<String> urlList;
    @SerializedName("canNavigateAway") public boolean canNavigateAway;
    @SerializedName("provideCloseButton") public boolean provideCloseButton;
    @SerializedName("rotation") public String rotation;
    @SerializedName("backgroundColor") public String backgroundColor;
    @SerializedName("foregroundColor") public String foregroundColor;
    @SerializedName("statusBarStyle") public String statusBarStyle;
    @SerializedName("basicAuthUser") public String basicAuthUser;
    @SerializedName("basicAuthPasswd") public String basicAuthPasswd;
    @SerializedName("injectJavaScripts") public List<String> jsList;
    /**
     * Fallback entry with one pattern read from NativeUtils and a close button; all other settings
     * keep the Builder defaults.
     */
    public static final UrlEntry unknownUrlEntry = new Builder(
            Collections.singletonList(NativeUtils.getString(1574)))
            .provideCloseButton(true)
            .build();
    /**
     * Set by init on the first match call; it makes the null check of urlList run once.
     */
    private boolean isInitialized;

    /**
     * Used by Gson: starting from the Builder defaults means a JSON object without canNavigateAway
     * still gets true.
     */
    private UrlEntry() {
        this(new Builder(null));
    }

    private UrlEntry(final Builder builder) {
        this.urlList = builder.urlList;
        this.canNavigateAway = builder.canNavigateAway;
        this.provideCloseButton = builder.provideCloseButton;
        this.rotation = builder.rotation;
        this.backgroundColor = builder.backgroundColor;
        this.foregroundColor = builder.foregroundColor;
        this.statusBarStyle = builder.statusBarStyle;
        this.basicAuthUser = builder.basicAuthUser;
        this.basicAuthPasswd = builder.basicAuthPasswd;
        this.jsList = builder.jsList;
    }

    public boolean isMatch (final String currentUrl) {
        // An empty matching pattern yields 0, so on its own it does not make the entry match.
        return getMaxMatchLength(currentUrl) > 0;
    }

    public int getMaxMatchLength (final String currentUrl) {
        // currentUrl must be non-null; it and each pattern are lowercased before comparison.
        final String lowerCasedCurrentUrl = currentUrl.toLowerCase(Locale.ROOT);

        // JSON without "url" leaves urlList null; init replaces it with an empty list, and the
        // result is then -1.
        if (!isInitialized) {
            init();
        }

        int maxUrlLength = -1;

        // The length of the pattern text, not of the matched part, is kept. Example: pattern "ab*"
        // matches "abcd" and gives 3.
        for( final String url : urlList) {
            if (isUrlRegex(url.toLowerCase(Locale.ROOT), lowerCasedCurrentUrl))
                maxUrlLength = url.length() > maxUrlLength ? url.length() : maxUrlLength;
        }

        return maxUrlLength;
    }

    /**
     * Null and empty lists both mean no scripts to inject.
     */
    public boolean hasJSInjection () {
        return jsList != null && !jsList.isEmpty();
    }

    private void init()
    {
        if (urlList == null) {
            urlList = new ArrayList<>();
        }

        isInitialized = true;
    }

    private boolean isUrlRegex (final String urlRegex, final String currentUrl) {
        boolean isRegex;
        try
        {
            // Every character other than a-z, 0-9 and "*" gets a backslash, then each "*" becomes
            // ".*". Example: "a.b*" becomes "a\.b.*", which matches the start of "a.bcd".
            final String isRegexPattern = "[^a-z0-9*]";
            // In the regex replacement, this string means a literal backslash followed by the
            // matched character.
            final String replaceWith = "\\\\$0";
            final String matchPattern = "[*]";
            final String replaceWithRegex = ".$0";

            // lookingAt needs a match only at the start of the URL, so a pattern without a
            // trailing "*" still matches longer URLs.
            isRegex = Pattern.compile(urlRegex.replaceAll(isRegexPattern, replaceWith)
                    .replaceAll(matchPattern, replaceWithRegex), Pattern.CASE_INSENSITIVE)
                    .matcher(currentUrl)
                    .lookingAt();
        }
        catch (final Exception e)
        {
            // Any exception while compiling or matching counts as no match.
            isRegex = false;
        }

        return isRegex;
    }

    public static class Builder {
        private final List<String> urlList;
        /**
         * canNavigateAway defaults to true; every other option starts false or null.
         */
        private boolean canNavigateAway = true;
        private boolean provideCloseButton;
        private String rotation;
        private String backgroundColor;
        private String foregroundColor;
        private String statusBarStyle;
        private String basicAuthUser;
        private String basicAuthPasswd;
        private List<String> jsList;

        public Builder(final List<String> urlList) {
            // The list is stored as given and may be null; the built entry replaces a null list
            // with an empty one on first use.
            this.urlList = urlList;
        }

        public Builder provideCloseButton(final boolean provideCloseButton) {
            this.provideCloseButton = provideCloseButton;
            return this;
        }

        public Builder canNavigateAway(final boolean canNavigateAway) {
            this.canNavigateAway = canNavigateAway;
            return this;
        }

        public Builder rotation(final String rotation) {
            this.rotation = rotation;
            return this;
        }

        public Builder backgroundColor(final String backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder foregroundColor(final String foregroundColor) {
            this.foregroundColor = foregroundColor;
            return this;
        }

        public Builder statusBarStyle(final String statusBarStyle) {
            this.statusBarStyle = statusBarStyle;
            return this;
        }

        public Builder basicAuthUser(final String basicAuthUser) {
            this.basicAuthUser = basicAuthUser;
            return this;
        }

        public Builder basicAuthPasswd(final String basicAuthPasswd) {
            this.basicAuthPasswd = basicAuthPasswd;
            return this;
        }

        public Builder injectJavaScripts(final List<String> jsList) {
            this.jsList = jsList;
            return this;
        }

        public Builder injectJavaScripts(final String js) {
            // Wraps a single script in an immutable one-element list.
            this.jsList = Collections.singletonList(js);
            return this;
        }

        public UrlEntry build() {
            return new UrlEntry(this);
        }
    }
}
