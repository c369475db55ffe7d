package ch.clx.map.hardening;

import android.net.Uri;

import java.io.IOException;
import java.net.URLConnection;

/**
 * Opens a <code>URLConnection</code> for a given URI.
 */
public interface SecureConnection
{
    Uri getUri();

    URLConnection open() throws IOException;
}
