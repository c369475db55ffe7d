package ch.clx.map.configuration;

import com.google.gson.JsonObject;

/**
 * Only the configuration core should access the root.
 */
public interface IConfigurationRootProvider extends IConfigurationProvider {

    /**
     * Get the raw json parsed json object.
     *
     * @return json object representing the whole configuration
     */
    JsonObject getRaw();
}
