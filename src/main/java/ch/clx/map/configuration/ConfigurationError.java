/*
 * Error codes for configuration handlers; UPDATE_NOT_ALLOWED is the rejection for any failed
 * ChangeConfigurationMessage.
 */
package ch.clx.map.configuration;

import ch.clx.map.core.IMapError;

/**
 * ConfigurationError errors.
 */
public enum ConfigurationError implements IMapError {
    UPDATE_NOT_ALLOWED,
}
