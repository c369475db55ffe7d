/*
 * Maps application names to launch handlers and forwards launch parameters to the matching
 * handler.
 */
package ch.clx.map.core;

import java.util.Map;

public interface IThirdPartyApplicationLauncher {

    void register(final IThirdPartyApplicationHandler handler, final String application);

    void launch(String application, final Map<String, Object> parameters);
}
