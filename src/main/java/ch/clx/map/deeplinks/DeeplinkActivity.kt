/*
 * Intercepts the closing of a splash screen opened with a data URI. It asks IDeeplinkService
 * whether the URI passes isTrusted, then either ends the process or registers a listener that
 * handles the URI later. The close goes through parentFinish and termination through killProcess,
 * and both are open so subclasses can replace them.
 */
package ch.clx.map.deeplinks

import ch.clx.map.messaging.IMessageRegistrar
import ch.clx.map.service.PluginLocator
import ch.clx.map.splash_screen.SplashActivity

open class DeeplinkActivity : SplashActivity() {

    override fun finish() {
        PluginLocator.getInstance().apply {
            val deeplinkService = this.resolve(IDeeplinkService::class.java)!!
            val messageRegistrar = this.resolve(IMessageRegistrar::class.java)!!
            val intent = intent
            if (intent.data != null) {

                val trusted = deeplinkService.isTrusted(intent.data)
                if(!trusted){
                    // untrusted intent
                    // finish activity and kill process
                    parentFinish()
                    // parentFinish runs before the process is killed, and the return skips
                    // registering the listener.
                    killProcess()
                    return
                }

                val deeplink = intent.data!!
                // The URI is not handled here. The listener waits until an ActivityBase reports
                // STARTED.
                messageRegistrar.registerListener(
                    HandleDeepLinkMessageListener(
                        deeplink,
                        messageRegistrar,
                        deeplinkService
                    )
                )
                parentFinish()
            } else {
                parentFinish()
            }
        }
    }

    open fun parentFinish(){
        super.finish()
    }

    open fun killProcess(){
        android.os.Process.killProcess(android.os.Process.myPid())
    }
}
