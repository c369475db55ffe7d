/*
 * Service for creating browsers, opening URIs externally or in a new browser, trusted URL lookup,
 * basic-auth setup, user-agent extension and promise-based attachment downloads.
 */
package ch.clx.map.browser;

import android.net.Uri;

import ch.clx.map.core.MapPromise;
import ch.clx.map.messaging.EmptyResponse;

public interface IWebViewService {

	void appendToUserAgent(String userAgent);

	void openInExternalBrowser(Uri uri);

	void openInNewBrowser(Uri uri);

	SecureBrowser createBrowser();

	SecureBrowser createBrowser(Uri uriFormOrigin);

	UrlEntry getTrustedUrlEntry(Uri uri);

	void configureBasicAuth(Uri uri);

	MapPromise<EmptyResponse> downloadAttachment(String url, String filename, String mimeType);
}
