/*
 * Holds a deep link URI until a lifecycle message reports that an ActivityBase has started, then
 * passes the URI to IDeeplinkService.handleDeeplink. The listener is registered with
 * IMessageRegistrar and removes itself on that first match. STARTED messages from other activity
 * types are ignored and leave it waiting.
 */
package ch.clx.map.deeplinks

import android.net.Uri
import ch.clx.map.app.ActivityLifecycleChangedMessage
import ch.clx.map.app.ActivityLifecycleEnum
import ch.clx.map.core.ActivityBase
import ch.clx.map.messaging.IMessageRegistrar
import ch.clx.map.messaging.MessageBase
import ch.clx.map.messaging.MessageListener

open class HandleDeepLinkMessageListener(
    private val deepLink: Uri,
    private val messageRegistrar: IMessageRegistrar,
    private val deepLinkService: IDeeplinkService,
) : MessageListener<ActivityLifecycleChangedMessage>(
    ActivityLifecycleChangedMessage::class.java,
    null
) {

    override operator fun invoke(message: MessageBase<*>) {
        if (message is ActivityLifecycleChangedMessage) {
            if (message.activityLifecycleEnum == ActivityLifecycleEnum.STARTED) {
                // wait until an ActivityBase is started to handle the deeplink
                if (message.activity is ActivityBase) {
                    // Unregistering first means a later STARTED message cannot handle the same
                    // link a second time.
                    messageRegistrar.unregisterListener(this)
                    deepLinkService.handleDeeplink(deepLink)
                }
            }
        }
    }
}
