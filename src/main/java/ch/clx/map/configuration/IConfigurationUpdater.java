package ch.clx.map.configuration;

import org.jdeferred.Promise;

/**
 * Updates dynamic configuration nodes from configured urls.
 */
public interface IConfigurationUpdater {

    /**
     * Update a configuration node by sending a request to the configured url.
     */
    Promise<Boolean, Object, Object> refresh(final String nodeName);

    /**
     * Update dynamic nodes asynchronously.
     */
    void refreshAll();
}
