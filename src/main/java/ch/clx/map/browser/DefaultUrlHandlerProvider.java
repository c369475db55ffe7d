/*
 * Supplies the ordered list of URL handlers used by a browser. The seven default handlers are
 * built on first access from services resolved through PluginLocator, so those services must be
 * registered before then. insert also goes through the lazy list, so inserted handlers always come
 * after the defaults.
 */
package ch.clx.map.browser;

import ch.clx.map.app.IActivityProvider;
import ch.clx.map.browser.urlhandlers.ApplicationUrlHandler;
import ch.clx.map.browser.urlhandlers.CloseUrlHandler;
import ch.clx.map.browser.urlhandlers.ErrorUrlHandler;
import ch.clx.map.browser.urlhandlers.ExternalUrlHandler;
import ch.clx.map.browser.urlhandlers.LoggingUrlHandler;
import ch.clx.map.browser.urlhandlers.SecureUrlHandler;
import ch.clx.map.browser.urlhandlers.SpinnerUrlHandler;
import ch.clx.map.configuration.IConfigurationProvider;
import ch.clx.map.core.IDispatcher;
import ch.clx.map.dialogs.IDialogService;
import ch.clx.map.hardening.IHardeningProvider;
import ch.clx.map.logging.ILogger;
import ch.clx.map.network.INetworkService;
import ch.clx.map.service.IPluginProvider;
import ch.clx.map.service.PluginLocator;
import ch.clx.map.spinner.ISpinnerService;
import ch.clx.map.translation.ITranslationProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class DefaultUrlHandlerProvider implements IUrlHandlerProvider {

	private final List<IUrlHandler> handlers = new ArrayList<>();

	public DefaultUrlHandlerProvider() {}

	@Override
	public List<IUrlHandler> getUrlHandlers() {
		// Returns an unmodifiable view of the live list, so handlers inserted later are also seen
		// by anyone already holding it.
		return Collections.unmodifiableList(getHandlersList());
	}

	@Override
	public void insert(final IUrlHandler handler) {
		getHandlersList().add(handler);
	}

	private List<IUrlHandler> getHandlersList() {
		// An empty list means the defaults are not built yet, and since the list only grows this
		// runs once. Order matters: a browser stops at the first handler that cancels a navigation
		// or returns an intercept response, so LoggingUrlHandler is consulted before
		// SpinnerUrlHandler.
		if (this.handlers.isEmpty()) {
			IPluginProvider locator = PluginLocator.getInstance();

			this.handlers.add(new LoggingUrlHandler(locator.resolve(ILogger.class)));
			this.handlers.add(new CloseUrlHandler(locator.resolve(ILogger.class)));
			this.handlers.add(new ExternalUrlHandler(locator.resolve(IActivityProvider.class), locator.resolve(ILogger.class)));
			this.handlers.add(new SecureUrlHandler(
					locator.resolve(IWebViewService.class),
					locator.resolve(IHardeningProvider.class),
					locator.resolve(IDispatcher.class),
					locator.resolve(ILogger.class)));
			this.handlers.add(new ErrorUrlHandler(
					locator.resolve(IActivityProvider.class),
					locator.resolve(IDialogService.class),
					locator.resolve(ITranslationProvider.class),
					locator.resolve(ILogger.class),
					locator.resolve(INetworkService.class)));
			this.handlers.add(new ApplicationUrlHandler(locator.resolve(IWebViewService.class), locator.resolve(ILogger.class)));
			this.handlers.add(new SpinnerUrlHandler(
					locator.resolve(ISpinnerService.class),
					locator.resolve(ILogger.class),
					locator.resolve(IConfigurationProvider.class)));
		}

		return this.handlers;
	}
}
