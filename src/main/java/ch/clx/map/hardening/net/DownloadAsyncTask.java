/*
 * Downloads a response body straight into a given file. It does this as a GET request on the
 * shared HTTP task, adding one extra request property. The body is streamed to disk, and the same
 * File object is returned as the result.
 */
package ch.clx.map.hardening.net;

import ch.clx.map.hardening.SecureConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.nativeloader.NativeUtils;

/**
 * Simple files downloader.
 */
public class DownloadAsyncTask extends HttpAsyncTask<File> {

    private final File mFile;

    public DownloadAsyncTask(SecureConnection pSecureConnection, String pPropertyValue, File pFile) {
        super(pSecureConnection, RequestType.GET);
        mRequestProperties.put(NativeUtils.nativeLookup(135), pPropertyValue);
        mFile = pFile;
    }

    @Override
    protected File readInputStream(InputStream pInputStream) throws IOException {
        try (OutputStream wOut = new FileOutputStream(mFile)) {
            int wLength;
            byte[] wBuffer = new byte[4096];
            // Copies in 4096-byte chunks until read returns -1 at end of stream, then closes the
            // file through try-with-resources.
            while ((wLength = pInputStream.read(wBuffer)) != -1) {
                wOut.write(wBuffer, 0, wLength);
            }
            wOut.flush();
        }
        return mFile;
    }

}
