package ch.clx.map.core;

import java.util.Map;

/**
 * Interface for handling third party application launches.
 */
public interface IThirdPartyApplicationHandler {

    /**
     * Receives the launcher's parameter map unchanged.
     */
    void launch(final Map<String, Object> parameters);
}
