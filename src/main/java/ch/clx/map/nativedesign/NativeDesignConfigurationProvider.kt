package ch.clx.map.nativedesign

import android.app.Application
import ch.clx.map.design.IResourceIdentifier
import app.nativeloader.NativeUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * Gets configurations from the native design config resource.
 */
internal class NativeDesignConfigurationProvider(
    application: Application,
    gsonBuilder: GsonBuilder,
    resourceIdentifier: IResourceIdentifier
) : INativeDesignConfigurationProvider {

    /** Access to the Gson object, for JSON serialization. */
    private val gson = gsonBuilder.create()

    /** The loaded native design configuration. */
    private val config: Map<String, JsonElement> by lazy {
        // Lazy, so the raw resource is read and parsed on first use, not at construction. A
        // missing resource fails at that point.
        val id = resourceIdentifier.getRawIdentifier(application, NativeUtils.nativeLookup(1244))
        application.resources.openRawResource(id).reader().use { reader ->
            gson.fromJson<Map<String, JsonElement>>(
                reader,
                object : TypeToken<Map<String, JsonElement>>() {}.type
            )
        }
    }

    /** The screens that should be using native design. */
    private val nativeScreens: Set<String> by lazy {
        // The screens entry must exist in the config. If it is absent, Gson returns null and toSet
        // throws. The set gives constant-time lookups.
        gson.fromJson(config[NativeUtils.nativeLookup(414)], Array<String>::class.java).toSet()
    }

    /** Whether the app should use native design for the given screen. */
    override fun useNativeDesign(screen: String): Boolean {
        // Exact, case-sensitive match on the screen name.
        return nativeScreens.contains(screen)
    }

    /**
     * Gets a configuration from the native design config, or null if it doesn't exist.
     */
    override fun <T : Any> get(module: String, clazz: Class<T>): T? {
        // A module missing from the config gives a null element, which Gson turns into null.
        return gson.fromJson(config[module], clazz)
    }

    /**
     * Gets a configuration from the native design config, and throws if it doesn't exist.
     */
    override fun <T : Any> getOrThrow(module: String, clazz: Class<T>): T =
        get(module, clazz)
            ?: throw IllegalStateException("$module is missing from the native design config")

    /**
     * Gets a configuration from the native design config, and throws if it doesn't exist.
     */
    override fun <T : Any> getOrThrow(module: String, type: Type): T =
        gson.fromJson<T>(config[module], type)
            ?: throw IllegalStateException("$module is missing from the native design config")
}
