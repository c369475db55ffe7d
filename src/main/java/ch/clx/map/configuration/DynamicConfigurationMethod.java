package ch.clx.map.configuration;

import com.google.gson.annotations.SerializedName;

public enum DynamicConfigurationMethod {
    API, // Will be interpreted by ConfigurationUpdater
    /**
     * Serialized as "Local"; API uses its constant name as its JSON value.
     */
    @SerializedName("Local") LOCAL;  // Not interpreted by ConfigurationUpdater
}
