/*
 * Maps a URL to an orientation value for the secure browser.
 */
package ch.clx.map.browser;

public interface ISecureBrowserOrientationResolver {

	int resolveOrientation(final String url);

}
