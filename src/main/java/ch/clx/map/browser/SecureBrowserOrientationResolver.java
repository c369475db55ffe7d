/*
 * Turns a URL into an Android screen orientation constant. The constructor reads the configuration
 * once, under a looked-up key, and captures the tablet flag at the same time. Each call looks up
 * the trusted URL entry for the parsed URL and uses its rotation, or the configured default when
 * the entry or its rotation is missing.
 */
package ch.clx.map.browser;

import android.content.pm.ActivityInfo;

import ch.clx.map.configuration.IConfigurationProvider;
import ch.clx.map.core.IUriParser;
import ch.clx.map.device_properties.IDeviceProperties;

import app.nativeloader.NativeUtils;

public final class SecureBrowserOrientationResolver implements ISecureBrowserOrientationResolver {

    private final IWebViewService webViewService;

    private final SecureBrowserConfiguration configuration;

    private final IUriParser uriParser;

    private final boolean isTablet;

    public SecureBrowserOrientationResolver(
            IWebViewService webViewService,
            IConfigurationProvider configurationProvider,
            IUriParser uriParser,
            IDeviceProperties deviceProperties
    ) {
        this.webViewService = webViewService;
        this.configuration = configurationProvider.get(
                NativeUtils.nativeLookup(522),
                SecureBrowserConfiguration.class
        );
        this.uriParser = uriParser;
        this.isTablet = deviceProperties.isTablet();
    }

    @Override
    public int resolveOrientation(String url) {
        UrlEntry urlEntry = webViewService.getTrustedUrlEntry(uriParser.parse(url));

        String rotation = urlEntry != null && urlEntry.rotation != null ? urlEntry.rotation : configuration.getDefaultRotation();

        return this.parseEnumSet(rotation);
    }

    /**
     * rotation must be non-null, because switching on a null String throws NullPointerException.
     * Unrecognised values, including a different case such as "Portrait", give
     * SCREEN_ORIENTATION_UNSPECIFIED.
     */
    private int parseEnumSet(String rotation) {
        switch (rotation) {
            case "deviceLock":
                // Tablets are locked to landscape, phones to portrait
                return isTablet
                        ? ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
                        : ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT;
            case "portrait":
                return ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT;
            case "landscape":
                return ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE;
            default:
                return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        }
    }

}
