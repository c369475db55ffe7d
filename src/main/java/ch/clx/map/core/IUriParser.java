package ch.clx.map.core;

import android.net.Uri;

/**
 * Interface for a service to parse a string into an URI.
 */
public interface IUriParser {

    /**
     * Parses a string into an URI.
     */
    Uri parse(final String uriString);
}
