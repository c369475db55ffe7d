/*
 * Kotlin-friendly extensions on IMessageRegistrar that wrap plain lambdas into MessageHandler and
 * MessageListener objects, taking the message class from a KClass argument or a reified type.
 */
package ch.clx.map.messaging

import ch.clx.map.core.Action
import ch.clx.map.core.MapPromise
import kotlin.reflect.KClass

fun <TResponse: ResponseBase, TMessage: MessageBase<TResponse>> IMessageRegistrar.registerHandler(tag: String, type: KClass<TMessage>, handler: (TMessage) -> MapPromise<TResponse>) {
    registerHandler(tag, type.java, MessageHandler { handler(it) })
}

/**
 * The reified type lets callers write registerListener<T> { } without passing a class.
 */
inline fun <reified TMessage : MessageBase<*>> IMessageRegistrar.registerListener(crossinline listener: (TMessage) -> Unit) {
    registerListener(MessageListener(
        TMessage::class.java,
        Action<TMessage> { message ->
            listener(message)
        }
    ))
}
