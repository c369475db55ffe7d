package ch.clx.map.app

import android.app.Application
import android.content.Context
import ch.clx.map.apikeys.IApiKeyProvider
import ch.clx.map.configuration.ConfigurationSettings
import ch.clx.map.core.ResourceTools
import ch.clx.map.encryption.IEncryptionSettings
import ch.clx.map.file.FileSettings
import ch.clx.map.hardening.IHardeningSettings
import ch.clx.map.logging.DebugLogger
import ch.clx.map.logging.ILogger
import ch.clx.map.orientation.DefaultOrientationConfiguration
import ch.clx.map.orientation.IDefaultOrientationConfiguration
import ch.clx.map.promon.PromonModule
import ch.clx.map.service.IPluginProvider
import ch.clx.map.service.IPluginRegistry
import ch.clx.map.service.PluginLocator
import ch.clx.map.service.PluginRegistry
import ch.clx.map.splash_screen.ISplashScreenObservable
import ch.clx.map.splash_screen.SplashActivity
import ch.clx.map.splash_screen.SplashScreenObservable
import ch.clx.map.translation.TranslationSettings

/**
 * The application base. On create, the subclass configures the registrar and the registry is
 * committed; its first commit action hands the provider to PluginLocator. Committing starts the
 * root check; once it lets the start go on (continueBootstrap), onReady runs and the main activity
 * is started from the splash activity as soon as the splash animation has ended.
 */
abstract class MapBase : Application(), IBuildTypeProvider {

    lateinit var provider: IPluginProvider
        private set

    val splashScreenObservable: ISplashScreenObservable = SplashScreenObservable()

    /**
     * The splash activity while it is started, else null.
     */
    var splashActivity: SplashActivity? = null

    /** Raw resource holding the encrypted configuration. */
    abstract val configurationResourceId: Int
    abstract val encryptionSettingsClass: Class<out IEncryptionSettings>
    abstract val hardeningSettingsClass: Class<out IHardeningSettings>
    /** Raw resource holding the encrypted translations. */
    abstract val translationResourceId: Int
    abstract val apiKeyProviderClass: Class<out IApiKeyProvider>
    abstract val isDebug: Boolean

    override val buildType: BuildType
        get() = if (isDebug) BuildType.DEBUG else BuildType.RELEASE

    abstract fun startMainActivity(splashActivity: SplashActivity)

    override fun onCreate() {
        super.onCreate()
        instance = this

        val registrar = PluginRegistry()
        configureRegistrar(registrar)
        provider = registrar.commit()
    }

    /**
     * The base registrations: the application, its settings and resources, the app services and
     * the root check. Subclasses call this first, then add their modules.
     */
    open fun configureRegistrar(registrar: IPluginRegistry) {
        // Commit actions may read PluginLocator (DefaultUrlHandlerProvider does), so it holds the
        // provider before the modules' actions run.
        registrar.addCommitAction("pluginLocator") { PluginLocator.setInstance(it) }
        registrar.registerInstance(Context::class.java, this)
            .registerInstance(Application::class.java, this)
            .registerInstance(IBuildTypeProvider::class.java, this)
            .registerInstance(FileSettings::class.java, FileSettings(filesDir.absolutePath))
            .registerInstance(ConfigurationSettings::class.java,
                ConfigurationSettings(ResourceTools.getBytes(resources, configurationResourceId)))
            .registerInstance(TranslationSettings::class.java,
                TranslationSettings(ResourceTools.getBytes(resources, translationResourceId)))
            .registerSingle(IEncryptionSettings::class.java, encryptionSettingsClass)
            .registerSingle(IHardeningSettings::class.java, hardeningSettingsClass)
            .registerSingle(IApiKeyProvider::class.java, apiKeyProviderClass)
            .registerSingle(IDefaultOrientationConfiguration::class.java, DefaultOrientationConfiguration::class.java)

        AppModule.use(registrar)
        if (isDebug) {
            registrar.registerSingle(ILogger::class.java, DebugLogger::class.java)
        }
        PromonModule.use(registrar)
    }

    /**
     * Called by the root check when the start may go on.
     */
    fun continueBootstrap() {
        onReady()
        splashScreenObservable.addOnAnimationEndedObserver { _, _ ->
            val splash = splashActivity
            if (splash != null && splashScreenObservable.hasAnimationEnded()) {
                startMainActivity(splash)
            }
        }
    }

    /**
     * Runs once the start may go on, with every service resolvable.
     */
    open fun onReady() {
    }

    companion object {
        private lateinit var instance: MapBase

        @JvmStatic
        fun getInstance(): MapBase = instance
    }
}
