/*
 * Configures the application on top of MapBase. It loads native code when the class is first
 * initialized, registers feature modules and the app's own implementations of customization
 * interfaces with the plugin registry, names the encrypted resources and the settings classes, and
 * starts the e-banking activity from the splash screen. Once the base reports ready, it resets one
 * configuration node and installs a one-time device-security warning.
 */
package com.selrinix.rbs

import android.app.KeyguardManager
import android.content.Intent

import ch.clx.map.activation_code_authenticator.ActivationCodeAuthenticatorModule
import ch.clx.map.activation_code_authenticator.IActivationCodeLayoutFactory
import ch.clx.map.apikeys.ApiKeyProvider
import ch.clx.map.app.MapBase
import ch.clx.map.biometric.BiometricStorageModule
import ch.clx.map.biometric_authenticator.BiometricAuthenticatorModule
import ch.clx.map.browser.ISecureBrowserOrientationResolver
import ch.clx.map.browser.SecureBrowserModule
import ch.clx.map.configuration.IConfigurationProvider
import ch.clx.map.deeplinks.DeeplinkModule
import ch.clx.map.design.IMapFrameLayoutCustomizer
import ch.clx.map.device_authenticator.DeviceAuthenticatorModule
import ch.clx.map.dialogs.IDialogService
import ch.clx.map.encryption.EncryptionSettings
import ch.clx.map.hardening.HardeningSettings
import ch.clx.map.messaging.IMessageRegistrar
import ch.clx.map.network.NetworkModule
import ch.clx.map.notification.INotificationService
import ch.clx.map.notificationhub.INotificationActivityLayoutFactory
import ch.clx.map.permissions.PermissionsModule
import ch.clx.map.pin.IPinDialogService
import ch.clx.map.pin_authenticator.PinAuthenticatorModule
import ch.clx.map.push_tan_authenticator.IOTPDialogService
import ch.clx.map.pushtan.notification.IPushTANNotificationLayoutFactory
import ch.clx.map.pushtan.notification.PushTANNotificationModule
import ch.clx.map.service.IPluginRegistry
import ch.clx.map.spinner.ISpinnerFactory
import ch.clx.map.splash_screen.SplashActivity
import ch.clx.map.translation.ITranslationProvider

import com.selrinix.rbs.activationCode.CouttsActivationCodeLayoutFactory
import com.selrinix.rbs.meltatec.MeltaTecModule
import com.selrinix.rbs.notification.CouttsNotificationService
import com.selrinix.rbs.notificationHub.CouttsNotificationActivityLayoutFactory
import com.selrinix.rbs.pin.CouttsPinDialogService
import com.selrinix.rbs.pushtan.CouttsOTPDialogService
import com.selrinix.rbs.pushtan.CouttsPushTANLayoutFactory
import com.selrinix.rbs.spinner.CouttsSpinnerFactory
import com.selrinix.rbs.threatmetrix.ThreatmetrixModule

import app.nativeloader.NativeInit

open class RbsApplication : MapBase() {
    override fun configureRegistrar(registrar: IPluginRegistry) {
        // The base class makes its registrations before the modules and customizations added
        // below.
        super.configureRegistrar(registrar)

        // Each feature module adds its own services through the same registrar, in the order
        // listed here.
        SecureBrowserModule.use(registrar)
        DeviceAuthenticatorModule.use(registrar)
        PinAuthenticatorModule.use(registrar)
        PushTANNotificationModule.use(registrar)
        BiometricAuthenticatorModule.use(registrar)
        ActivationCodeAuthenticatorModule.use(registrar)
        BiometricStorageModule.use(registrar)
        PermissionsModule.use(registrar)
        ThreatmetrixModule.use(registrar)
        NetworkModule.use(registrar)
        MeltaTecModule.use(registrar)
        DeeplinkModule.use(registrar)

        // Customization points
        registrar.registerSingle(
            ISecureBrowserOrientationResolver::class.java,
            CouttsSecureBrowserOrientationResolver::class.java
        )
        // Each registerSingle binds an interface to an implementation class. The registry receives
        // the class, not an instance, so constructing it is left to the registry.
        registrar.registerSingle(ISpinnerFactory::class.java, CouttsSpinnerFactory::class.java)
        registrar.registerSingle(
            IPushTANNotificationLayoutFactory::class.java,
            CouttsPushTANLayoutFactory::class.java
        )
        registrar.registerSingle(
            IActivationCodeLayoutFactory::class.java,
            CouttsActivationCodeLayoutFactory::class.java
        )
        registrar.registerSingle(
            IMapFrameLayoutCustomizer::class.java,
            CouttsMapFrameLayoutCustomizer::class.java
        )
        registrar.registerSingle(
            IPinDialogService::class.java,
            CouttsPinDialogService::class.java
        )
        registrar.registerSingle(
            ITranslationProvider::class.java,
            CouttsTranslationProvider::class.java
        )
        registrar.registerSingle(
            IOTPDialogService::class.java,
            CouttsOTPDialogService::class.java
        )

        registrar.registerSingle(
            INotificationService::class.java,
            CouttsNotificationService::class.java
        )

        registrar.registerSingle(
            INotificationActivityLayoutFactory::class.java,
            CouttsNotificationActivityLayoutFactory::class.java
        )
    }

    /**
     * The configuration and translation ids both point at encrypted raw resources.
     */
    override val configurationResourceId: Int
        get() = R.raw.settings_encrypted
    override val encryptionSettingsClass: Class<EncryptionSettings>
        get() = EncryptionSettings::class.java
    override val hardeningSettingsClass: Class<HardeningSettings>
        get() = HardeningSettings::class.java
    override val translationResourceId: Int
        get() = R.raw.translations_encrypted
    override val apiKeyProviderClass: Class<ApiKeyProvider>
        get() = ApiKeyProvider::class.java
    /**
     * Debug mode is fixed to off.
     */
    override val isDebug: Boolean
        get() = false

    /**
     * The splash activity is finished right after EBankingActivity starts, so back navigation does
     * not return to it.
     */
    override fun startMainActivity(splashActivity: SplashActivity) {
        splashActivity.startActivity(Intent(splashActivity, EBankingActivity::class.java))
        splashActivity.finish()
    }

    override fun onReady() {
        // The base onReady runs first; the service lookups below go through the provider
        // afterwards.
        super.onReady()
        with(provider.resolve(IConfigurationProvider::class.java)) {
            val settingsNodeName = "FTB"
            // If a node named FTB exists, its value is replaced with an empty JSON object. When
            // the node is absent, nothing is created.
            if (nodeNames.firstOrNull { it == settingsNodeName } != null) {
                set(settingsNodeName, "{  }")
            }
        }
        // Warns once, on the first e-banking screen, when the device has no secure lock.
        val messageRegistrar = provider.resolve(IMessageRegistrar::class.java)
        // The handler receives the registrar so it can unregister itself after the first warning.
        // A null KeyguardManager is passed through and treated as an unsecured device.
        messageRegistrar.registerListener(DeviceSecurityHandler(getSystemService(KeyguardManager::class.java),
            messageRegistrar, provider.resolve(IDialogService::class.java)))
    }

    companion object {
        /**
         * The companion's init block runs when RbsApplication is initialized as a class, before
         * any instance is constructed, so the native code is loaded before any member of the
         * application runs.
         */
        init {
            NativeInit.initialize()
        }
    }
}
