/*
 * Wires the notification feature into a plugin registry. use first registers the app, messenger,
 * dialog and service-authentication modules, then binds the notification service and
 * remote-message handler provider as singletons. A commit action resolves those singletons along
 * with the message registrar and logger, and connects them to lifecycle events and request
 * messages. A post-commit action then tells ClxMessagingService that its dependencies are ready.
 */
package ch.clx.map.notification

import ch.clx.map.app.ActivityLifecycleChangedMessage
import ch.clx.map.app.ActivityLifecycleEnum
import ch.clx.map.app.AppModule
import ch.clx.map.core.Action
import ch.clx.map.core.ValueResponse
import ch.clx.map.core.thenKt
import ch.clx.map.dialogs.DialogModule
import ch.clx.map.logging.ILogger
import ch.clx.map.messaging.IMessageRegistrar
import ch.clx.map.messaging.MessageListener
import ch.clx.map.messaging.MessengerModule
import ch.clx.map.messaging.registerHandler
import ch.clx.map.notification.message.GetDeviceTokenMessage
import ch.clx.map.notification.message.NotificationAuthorizationStateMessage
import ch.clx.map.notification.message.NotificationAuthorizationStateResponse
import ch.clx.map.notification.message.RequestNotificationPermissionMessage
import ch.clx.map.service.IPluginProvider
import ch.clx.map.service.IPluginRegistry
import ch.clx.map.service_authentication.ServiceAuthenticationModule

object NotificationModule {
    const val EXTRA_PUSH_MESSAGE_BUNDLE: String = "ch.clx.map.notification.EXTRA_PUSH_MESSAGE_BUNDLE"

    const val EXTRA_NOTIFICATION_ID: String = "ch.clx.map.notification.EXTRA_NOTIFICATION_ID"

    const val EXTRA_NOTIFICATION_TAG: String = "ch.clx.map.notification.EXTRA_NOTIFICATION_TAG"

    @JvmStatic
    fun use(registrar: IPluginRegistry) {
        // The dependency modules are registered before this module's own bindings because
        // registerNotification resolves IMessageRegistrar and ILogger, which this module does not
        // bind itself.
        AppModule.use(registrar)
        MessengerModule.use(registrar)
        DialogModule.use(registrar)
        ServiceAuthenticationModule.use(registrar)

        registrar
                .registerSingle(INotificationService::class.java, NotificationService::class.java)
                .registerSingle(IRemoteMessageHandlerProvider::class.java, DefaultRemoteMessageHandlerProvider::class.java)
                .addCommitAction("registerNotification", Action<IPluginProvider> { registerNotification(it) })
                .addPostCommitAction("registerClxMessagingServiceDependencies", Action<IPluginProvider> { ClxMessagingService.onDependenciesReady() })
    }

    private fun registerNotification(provider: IPluginProvider) {
        val registrar: IMessageRegistrar = provider.resolve(IMessageRegistrar::class.java)
        val handlerProvider: IRemoteMessageHandlerProvider = provider.resolve(IRemoteMessageHandlerProvider::class.java)
        val service: INotificationService = provider.resolve(INotificationService::class.java)
        val logger: ILogger = provider.resolve(ILogger::class.java)

        registrar.registerListener(MessageListener(ActivityLifecycleChangedMessage::class.java, Action<ActivityLifecycleChangedMessage> { message ->
            if (message.activityLifecycleEnum == ActivityLifecycleEnum.RESUMED) {
                service.dismissNotifications()
                // The activity's current intent is passed on, so the service sees any notification
                // data it carries each time the activity resumes, not only when it is first
                // created.
                service.processNotificationInfo(message.activity.intent)
            }
        }))
        // thenKt applies the ValueResponse constructor to the service's token result, so the reply
        // wraps the token.
        registrar.registerHandler("GetDeviceTokenMessage", GetDeviceTokenMessage::class) {
            _ ->
            service.getDeviceToken().thenKt(::ValueResponse)
        }
        registrar.registerHandler("NotificationAuthorizationStateMessage", NotificationAuthorizationStateMessage::class) {
            _ ->
            service.getState().thenKt(::NotificationAuthorizationStateResponse)
        }
        // Unlike the two handlers above, this one returns the service's result as is, with no
        // response wrapper.
        registrar.registerHandler("RequestNotificationPermissionMessage", RequestNotificationPermissionMessage::class) {
            _ ->
            service.requestNotificationPermission()
        }
        // Adds a LoggingRemoteMessageHandler, built from the same resolved service and logger, to
        // the handler provider.
        handlerProvider.insert(LoggingRemoteMessageHandler(service, logger))
    }
}
