package com.fensatia.sdk.internal

import com.fensatia.sdk.AuthCategory
import com.fensatia.sdk.ConnectionContext
import com.fensatia.sdk.Error
import com.fensatia.sdk.callback.AuthAnswerCallback
import com.fensatia.sdk.callback.ConnectCallback
import com.fensatia.sdk.callstoaction.DeferrableAuth

import app.nativeloader.u

internal class DeferrableAuthListener(
    private val challengeManager: ChallengeManager,
    private val dispatcher: DeferrableDispatcher,
    private val uiDispatcher: UiDispatcher,
    private val authListener: Service,
    private val timeoutConfig: TimeoutConfig,
    private val osPrivilege: Info.OsPrivilege,
    private val connectionListener: ConnectionListener,
    private val handlers: AuthHandlers
) : InitiateCallToActionCallback.CallToActionCallback {

    /**
     * When not yet connected, connect() is called and ConnectCallbackImpl.onSuccess re-enters here
     * to take the connected branch. A failed connect is only logged, and the config is dropped.
     */
    override fun startConnect(config: ConnectConfig) {
        if (challengeManager.isConnected()) {
            StartConnectTask(challengeManager, config).run()
        } else {
            challengeManager.connect(
                ConnectionContext.Action.CONNECTING,
                ConnectionContext.Event.CONNECT_CALLED,
                ConnectCallbackImpl(config, this)
            )
        }
    }

    override fun receiveAuth(authId: String, callback: AuthCallback) {
        val listener = challengeManager.offlineListenerFor(authId)
        listener.scheduler().schedule(TDataRequestListener(listener, callback)).run()
    }

    override fun prepareAuth(id: String, type: CallToActionType) {
        // Types that need user input go to a UI-thread handler chosen by category. Auto-answered
        // types get a button picked and are answered through the dispatcher.
        if (!type.shouldAutoAnswer()) {
            uiDispatcher.post {
                val listener = challengeManager.offlineListenerFor(id)
                val service = ServiceWrapper(listener)
                when (handlers.categoryResolver.categoryOf(type)) {
                    AuthCategory.STANDARD -> handlers.authListener.onAuthReceived(
                        service,
                        type
                    )
                    // The resolver must map only DeferrableAuth types to DEFERRABLE. Any other
                    // type throws ClassCastException here, on the UI thread.
                    AuthCategory.DEFERRABLE -> handlers.deferrableDispatcher.onDeferrableAuthReceived(
                        service,
                        type as DeferrableAuth
                    )
                    else -> { }
                }
            }
        } else {
            // Only the first button with a matching role is selected. If none matches, the answer
            // is still sent with no button selected.
            for (button in type.buttons) {
                if (button.role == u.a(1307)) {
                    button.select()
                    break
                }
            }
            // Success is ignored, and errors are only logged, so the caller gets no result from an
            // auto-answer.
            dispatcher.execute {
                challengeManager.answerAuth(
                    type,
                    object : AuthAnswerCallback {
                        override fun onSuccess(service: com.fensatia.sdk.Service?, auth: com.fensatia.sdk.Auth?) {}
                        override fun onError(service: com.fensatia.sdk.Service?, error: Error, auth: com.fensatia.sdk.Auth?) {
                            UserNotificationServiceCallback.log(
                                5,
                                "${UserNotificationServiceCallback.formatTag(arrayOf(u.a(1322), "onError"))} - $error"
                            )
                        }
                    }
                )
            }
        }
    }

    override fun reportError(type: CallToActionType, logger: ActionLogger, callback: AuthAnswerCallback, error: Error) {
        // This builds the same TDataListener as processAuth but fails it at once with the given
        // error instead of scheduling it.
        buildTDataListener(type, logger, callback).fail(error)
    }

    override fun processAuth(type: CallToActionType, logger: ActionLogger, callback: AuthAnswerCallback) {
        val listener = type.serviceSource.listenerFor(type.serviceKey)
        val tDataListener = buildTDataListener(type, logger, callback)
        // The listener runs on the scheduler of the service that owns this call to action.
        listener.scheduler()
            .schedule(tDataListener)
            .run()
    }

    private fun buildTDataListener(type: CallToActionType, logger: ActionLogger, callback: AuthAnswerCallback): TDataListener {
        val target = type.serviceSource.listenerFor(type.serviceKey)
        return TDataListener(
            target,
            callback,
            type,
            logger,
            authListener,
            FingerprintListener.Reason(
                target.details.identifier,
                timeoutConfig,
                osPrivilege
            ),
            uiDispatcher,
            connectionListener
        )
    }

    private class ConnectCallbackImpl(
        private val config: ConnectConfig,
        private val challengeListener: DeferrableAuthListener
    ) : ConnectCallback {

        override fun onSuccess() {
            challengeListener.startConnect(config)
        }

        override fun onError(error: Error) {
            UserNotificationServiceCallback.log(
                5,
                "${UserNotificationServiceCallback.formatTag(arrayOf(u.a(1380), "onError"))} - $error"
            )
        }
    }
}
