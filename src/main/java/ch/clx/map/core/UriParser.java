/*
 * Delegates to Uri.parse, which does not validate the string.
 */
package ch.clx.map.core;

import android.net.Uri;

public class UriParser implements IUriParser {

    @Override
    public Uri parse(String uriString) {
        return Uri.parse(uriString);
    }
}
