package ch.clx.map.core;

/**
 * Represents a function with the specified return value.
 *
 * @param <R> The type of the return value.
 * @param <T> The type of the parameter.
 */
public interface Function<R, T> {

    /**
     * Invokes the function.
     *
     * @param arg The parameter of the function.
     * @return The result of the invocation.
     */
    R invoke(T arg);
}
