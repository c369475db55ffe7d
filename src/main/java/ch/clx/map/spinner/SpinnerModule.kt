/*
 * Wires up the spinner plugin. It pulls in the app and configuration modules and binds the spinner
 * service and factory. Message wiring is deferred to a commit action, which receives a provider to
 * resolve the message registrar, the factory and the activity provider. After the commit, the busy
 * screen is removed from the previous activity when the activity changes. It is also removed from
 * the current activity when a HideSpinnerMessage arrives.
 */
package ch.clx.map.spinner

import ch.clx.map.app.ActivityLifecycleChangedMessage
import ch.clx.map.app.AppModule
import ch.clx.map.app.IActivityProvider
import ch.clx.map.configuration.ConfigurationModule
import ch.clx.map.messaging.IMessageRegistrar
import ch.clx.map.messaging.MessageListener
import ch.clx.map.service.IPluginProvider
import ch.clx.map.service.IPluginRegistry
import ch.clx.map.spinner.message.HideSpinnerMessage
import kotlin.jvm.JvmStatic

object SpinnerModule {
    /**
     * Call this from your plugin registry to wire up the Spinner plugin.
     */
    @JvmStatic
    fun use(registrar: IPluginRegistry) {
        AppModule.use(registrar)

        ConfigurationModule.use(registrar)

        registrar.registerSingle(ISpinnerService::class.java, SpinnerService::class.java)
        registrar.registerSingle(ISpinnerFactory::class.java, SpinnerFactory::class.java)

        // Register spinner messages when the registry is committed.
        registrar.addCommitAction("registerSpinnerMessages") { provider ->
            registerSpinnerMessages(provider)
        }
    }

    private fun registerSpinnerMessages(provider: IPluginProvider) {
        val registrar = provider.resolve(IMessageRegistrar::class.java)
        val spinnerFactory = provider.resolve(ISpinnerFactory::class.java)
        val activityProvider = provider.resolve(IActivityProvider::class.java)

        registrar.registerListener(
            MessageListener(ActivityLifecycleChangedMessage::class.java) {
                it as ActivityLifecycleChangedMessage

                // The busy screen is removed only on a change between two activities. A first
                // activity with no predecessor, or a null new activity, leaves any busy screen in
                // place.
                if (it.activity != null && it.previousActivity != null) {
                    spinnerFactory.removeBusyScreen(it.previousActivity)
                }
            }
        )

        registrar.registerMessageType("HideSpinnerMessage", HideSpinnerMessage::class.java)
        registrar.registerListener(
            MessageListener(HideSpinnerMessage::class.java) {
                it as HideSpinnerMessage
                val currentActivity = activityProvider.activity

                // With no current activity the hide request is dropped, not queued, so a spinner
                // shown later is not hidden by it.
                if (currentActivity != null) {
                    spinnerFactory.removeBusyScreen(currentActivity)
                }
            }
        )
    }
}
