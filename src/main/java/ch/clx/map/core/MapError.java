package ch.clx.map.core;

/**
 * Enum defining all standard errors.
 */
public enum MapError implements IMapError {
    /**
     * Currently the only standard error.
     */
    NO_ACTIVITY_AVAILABLE
}
