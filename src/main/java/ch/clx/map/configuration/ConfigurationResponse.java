/*
 * Response carrying the configuration as JSON text; the no-arg constructor lets the type adapter
 * create an empty instance and then fill it.
 */
package ch.clx.map.configuration;

import ch.clx.map.messaging.ResponseBase;

/**
 * Contains the configuration json.
 */
public class ConfigurationResponse extends ResponseBase {
    public String configuration;

    public ConfigurationResponse() {
        // default constructor
    }

    public ConfigurationResponse(String configuration) {
        this.configuration = configuration;
    }
}
