package ch.clx.map.nativedesign

import java.lang.reflect.Type

/**
 * An interface for a class that gets configurations from the native design system.
 */
interface INativeDesignConfigurationProvider {
    /**
     * Whether the app should use native design for the given screen.
     *
     * @property[screen] The name of the screen.
     *
     * @return `true` if the app should use native design for the screen, otherwise `false`.
     */
    fun useNativeDesign(screen: String): Boolean

    /**
     * Gets a configuration from the native design config, or null if it doesn't exist.
     *
     * @property[module] The name of the configuration.
     * @property[clazz] The class the configuration should be converted into.
     *
     * @return The value of the configuration, or null if it doesn't exist.
     */
    operator fun <T : Any> get(module: String, clazz: Class<T>): T?

    /**
     * Gets a configuration from the native design config, and throws if it doesn't exist.
     *
     * @property[module] The name of the configuration.
     * @property[clazz] The class the configuration should be converted into.
     *
     * @return The value of the configuration, if it exists.
     */
    fun <T: Any> getOrThrow(module: String, clazz: Class<T>): T

    /**
     * Gets a configuration from the native design config, and throws if it doesn't exist.
     *
     * @property[module] The name of the configuration.
     * @property[type] The type the configuration should be converted into.
     *
     * @return The value of the configuration, if it exists.
     */
    fun <T: Any> getOrThrow(module: String, type: Type): T
}
