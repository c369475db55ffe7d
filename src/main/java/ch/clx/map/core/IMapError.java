package ch.clx.map.core;

/**
 * General interface definition for errors.
 */
public interface IMapError {
}
