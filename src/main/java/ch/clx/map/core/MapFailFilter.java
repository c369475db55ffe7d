package ch.clx.map.core;

/**
 * Interface definition for a specific promise fail filter.
 */
public interface MapFailFilter {

    /**
     * Invokes the fail filter.
     *
     * @param reject The rejected value.
     * @return The result of the filter.
     */
    IMapError filterFail(IMapError reject);
}
