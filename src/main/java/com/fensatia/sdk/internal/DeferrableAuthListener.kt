/*
 * Routes call-to-action work between the challenge manager, the task queues of each service
 * listener, and two posters, one of them used for UI delivery. update connects first when no
 * connection is active, and it is called again through a connect callback. send and answer
 * schedule operations on the queue of the owning service. fetch either hands an auth that cannot
 * be submitted to the registered listeners, or selects a button and requests the auth.
 */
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
    private val dispatcher: RunnablePoster,
    private val uiDispatcher: RunnablePoster,
    private val authListener: Service,
    private val timeoutConfig: TimeStepper?,
    private val osPrivilege: `Info$OsPrivilege`,
    private val connectionListener: ClientInfo?,
    private val handlers: ListenerRegistry
) : InitiateCallToActionCallback.CallToActionView {

    /**
     * With an active connection, a StartConnectTask runs on the caller's thread. Otherwise the
     * state moves to CONNECTING, and on success ConnectCallbackImpl calls update again, which
     * checks the connection once more.
     */
    override fun update(config: CallToActionRecord) {
        if (challengeManager.hasActiveConnection()) {
            StartConnectTask(challengeManager.getOrCreateListener(config.serviceId), config).run()
        } else {
            challengeManager.updateState(ConnectionContext.Action.CONNECTING, ConnectionContext.Event.CONNECT_CALLED,
                    ConnectCallbackImpl(config, this))
        }
    }

    override fun send(authId: String, callback: AuthReference) {
        val listener = challengeManager.getOrCreateListener(authId)
        listener.getTaskQueue().schedule(TDataHandler(listener, callback))
    }

    override fun fetch(id: String, type: CallToActionType) {
        // Types that cannot be submitted are delivered through the UI poster to the listener list
        // that matches their category. The cast to DeferrableAuth assumes that every DEFERRABLE
        // type is that class.
        if (!type.canSubmit()) {
            uiDispatcher.post {
                val listener = challengeManager.getOrCreateListener(id)
                val service = SdkServiceImpl(listener)
                when (type.category) {
                    AuthCategory.STANDARD -> handlers.authListeners.onAuthReceived(
                        service,
                        type
                    )
                    AuthCategory.DEFERRABLE -> handlers.deferrableAuthListeners.onDeferrableAuthReceived(
                        service,
                        type as DeferrableAuth
                    )
                    else -> { }
                }
            }
        } else {
            // Only the first button whose role matches is selected; after that the request is
            // posted on the dispatcher.
            for (button in type.buttons) {
                if (button.role == u.a(1307)) {
                    button.select()
                    break
                }
            }
            dispatcher.post {
                challengeManager.requestAuth(
                    type,
                    object : AuthAnswerCallback {
                        // Success needs no action here, and errors are only logged at level 5.
                        override fun onSuccess(service: com.fensatia.sdk.Service?, auth: com.fensatia.sdk.Auth?) {}
                        override fun onError(service: com.fensatia.sdk.Service?, error: Error, auth: com.fensatia.sdk.Auth?) {
                            SdkLog.log(
                                5,
                                "${SdkLog.join(u.a(1322), "onError")} - $error"
                            )
                        }
                    }
                )
            }
        }
    }

    override fun answer(type: CallToActionType, logger: ErrorInfo, callback: AuthAnswerCallback?, error: Error) {
        // This builds the same AuthAnswerOperation as the answer without an error but fails it at once
        // with the given error instead of scheduling it.
        buildTDataListener(type, logger, callback).handleError(error)
    }

    override fun answer(type: CallToActionType, logger: ErrorInfo, callback: AuthAnswerCallback?) {
        val listener = challengeManager.getOrCreateListener(type.serviceId)
        val tDataListener = buildTDataListener(type, logger, callback)
        // The listener runs on the task queue of the service that owns this call to action.
        listener.getTaskQueue().schedule(tDataListener)
    }

    /**
     * Both answer overloads build the operation here, so the error path and the scheduled path get
     * the same target, reason and posters. The reason is keyed by the serviceId of the target
     * listener.
     */
    private fun buildTDataListener(type: CallToActionType, logger: ErrorInfo, callback: AuthAnswerCallback?): AuthAnswerOperation {
        val target = challengeManager.getOrCreateListener(type.serviceId)
        return AuthAnswerOperation(
            target,
            callback,
            type,
            logger,
            authListener,
            `FingerprintListener$Reason`(
                target.info.serviceId,
                timeoutConfig,
                osPrivilege
            ),
            uiDispatcher,
            connectionListener
        )
    }

    /**
     * Calls update again after a successful connect. A failed connect is only logged, so the
     * config is dropped and never retried.
     */
    private class ConnectCallbackImpl(
        private val config: CallToActionRecord,
        private val challengeListener: DeferrableAuthListener
    ) : ConnectCallback {

        override fun onSuccess() {
            challengeListener.update(config)
        }

        override fun onError(error: Error?) {
            SdkLog.log(
                5,
                "${SdkLog.join(u.a(1380), "onError")} - $error"
            )
        }
    }
}
