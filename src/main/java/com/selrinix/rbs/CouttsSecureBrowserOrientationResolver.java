package com.selrinix.rbs;

import ch.clx.map.browser.ISecureBrowserOrientationResolver;
import ch.clx.map.browser.IWebViewService;
import ch.clx.map.browser.SecureBrowserOrientationResolver;
import ch.clx.map.configuration.IConfigurationProvider;
import ch.clx.map.core.IUriParser;
import ch.clx.map.device_properties.IDeviceProperties;

/**
 * The Coutts browser orientation: each page's rotation from the browser configuration, as the
 * library's resolver reads it (that class is final, so it is used, not extended). The code shows
 * no rotation that the Coutts brand resolves differently.
 */
public class CouttsSecureBrowserOrientationResolver implements ISecureBrowserOrientationResolver {

    private final ISecureBrowserOrientationResolver resolver;

    public CouttsSecureBrowserOrientationResolver(IWebViewService webViewService,
                                                  IConfigurationProvider configurationProvider,
                                                  IUriParser uriParser,
                                                  IDeviceProperties deviceProperties) {
        resolver = new SecureBrowserOrientationResolver(webViewService, configurationProvider, uriParser, deviceProperties);
    }

    @Override
    public int resolveOrientation(String url) {
        return resolver.resolveOrientation(url);
    }
}
