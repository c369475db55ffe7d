/*
 * Sealed result in which Success holds a value and Error holds an IMapError.
 */
package ch.clx.map.core

sealed class MapResult<T> {
    data class Success<T>(val result: T) : MapResult<T>()
    data class Error<T>(val error: IMapError) : MapResult<T>()
}
