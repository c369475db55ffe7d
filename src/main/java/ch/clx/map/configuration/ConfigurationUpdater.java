/*
 * Fetches dynamic configuration nodes from URLs and stores them through the configuration
 * provider. refreshAll caches the Configuration node, whose entries describe the dynamic nodes,
 * and calls refresh for each entry. refresh checks that the node is listed there and exists in the
 * root and is an API node with a URL. It then requests the URL, reads the body as text and passes
 * it to set, falling back to {}. Until refreshAll has run, every refresh rejects.
 */
package ch.clx.map.configuration;

import android.net.Uri;

import ch.clx.map.logging.ILogger;
import ch.clx.map.request.IRequestFactory;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.Map;
import java.util.Scanner;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

import app.nativeloader.u;

public class ConfigurationUpdater implements IConfigurationUpdater {
    private static final String CONFIG_NODE_NAME = "Configuration";
    private final IConfigurationProvider configurationProvider;
    private final GsonBuilder builder;
    private final IRequestFactory requestFactory;
    private final ILogger logger;

    /**
     * Set by refreshAll; while it is null, refresh rejects every node.
     */
    private JsonObject dynamicConfigurationNode;

    public ConfigurationUpdater(IConfigurationProvider configurationProvider, GsonBuilder builder,
                                IRequestFactory requestFactory, ILogger logger) {
        this.configurationProvider = configurationProvider;
        this.builder = builder;
        this.requestFactory = requestFactory;
        this.logger = logger;
    }

    @Override
    public Promise<Boolean, Object, Object> refresh(final String nodeName) {
        // Update configuration node by sending a request to the configured url

        final DeferredObject<Boolean, Object, Object> deferred = new DeferredObject<>();

        // Stop if node does not exist or is not configurable to prevent enforcing node existence or future errors
        if (dynamicConfigurationNode == null || !dynamicConfigurationNode.has(nodeName)
                || !Arrays.asList(configurationProvider.getNodeNames()).contains(nodeName)) {
            // The promise comes back already rejected, and nothing is logged in this case.
            return deferred.reject(String.format("Node %s is not configurable or does not exist at all.", nodeName));
        }

        // Deserialized again on every call from the cached Configuration entry.
        final DynamicConfigurationNode dynamicConfigNode = builder.create().fromJson(this.dynamicConfigurationNode.get(nodeName),
                DynamicConfigurationNode.class);

        // Only API nodes with an url can be updated here
        if (dynamicConfigNode == null || dynamicConfigNode.getUrl() == null
                || dynamicConfigNode.getMethod() != DynamicConfigurationMethod.API) {
            // LOCAL nodes and API nodes without a url both end here and are logged as errors.
            final String errorMessage = String.format("Configuration of %s node does not provide an url to update from.", nodeName);
            logger.logError(errorMessage);
            return deferred.reject(errorMessage);
        }

        // Requests the node's URL; the lambda turns the response stream into one string, decoded
        // with the node's configured encoding.
        requestFactory.createRequest(Uri.parse(dynamicConfigNode.getUrl()),
                (inStream) -> {
                    // Process stream
                    Scanner s = new Scanner(inStream, dynamicConfigNode.getEncoding()).useDelimiter(u.a(1755));
                    // The delimiter is the value of u.a(1755); an empty stream yields the empty
                    // string.
                    return s.hasNext() ? s.next() : "";
                })
                .done((configNode) -> {
                    try {
                        // Check if received data is valid json
                        JsonParser.parseString(configNode);
                        // Notify provider about update
                        configurationProvider.set(nodeName, configNode);
                        logger.logDebug(String.format("Node [%s] updated.", nodeName));
                    } catch (Exception e) {
                        // Any exception from the first set leads here, not only invalid JSON, and
                        // the node is stored as {}.
                        configurationProvider.set(nodeName, "{}");
                        logger.logDebug(String.format("Node [%s] content not a valid json, content updated to {}.", nodeName));
                    }

                    // Resolves with true in both branches, so the promise does not show whether
                    // the fetched content or {} was stored.
                    deferred.resolve(true);
                })
                .fail((e) -> {
                    String errorMessage = String.format("Failed to update configuration node %s", nodeName);
                    logger.logError(errorMessage);

                    // A failed request leaves the node's current content untouched.
                    deferred.reject(errorMessage);
                });

        // Returned at once; it settles when the request completes.
        return deferred;
    }

    @Override
    public void refreshAll() {
        // Update all configuration nodes
        JsonElement configurationNode = configurationProvider.getRaw(CONFIG_NODE_NAME);
        // Without a Configuration node nothing is refreshed, and dynamicConfigurationNode keeps
        // its previous value.
        if (configurationNode == null) {
            return;
        }
        dynamicConfigurationNode = configurationNode.getAsJsonObject();

        if (dynamicConfigurationNode == null) {
            return;
        }

        for (Map.Entry<String, JsonElement> node : dynamicConfigurationNode.entrySet()) {
            // The returned promises are ignored, so each failure shows only in the log.
            refresh(node.getKey());
        }
    }
}
