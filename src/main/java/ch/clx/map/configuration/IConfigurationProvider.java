package ch.clx.map.configuration;

import com.google.gson.JsonObject;

/**
 * Provides access to configuration values.
 */
public interface IConfigurationProvider {

    /**
     * Gets a configuration model.
     *
     * @param nodeName the desired node
     * @param type     the class of the model
     * @param <T>      the type of the model
     * @return the object
     */
    <T> T get(String nodeName, Class<T> type);

    /**
     * Gets a configuration model if it exists.
     *
     * @param nodeName the desired node
     * @param type     the class of the model
     * @param <T>      the type of the model
     * @return the object or null
     */
    <T> T getOptional(String nodeName, Class<T> type);

    /**
     * Sets arbitrary node content.
     *
     * @param nodeName    the name of the node
     * @param nodeContent new node content
     */
    void set(String nodeName, String nodeContent);

    /**
     * Get the raw json parsed json object.
     *
     * @param nodeName Name of the node to get
     * @return json object representing the node or null
     */
    JsonObject getRaw(String nodeName);

    /**
     * Name for all subnodes in configuration.
     *
     * @return name for all subnodes
     */
    String[] getNodeNames();
}
