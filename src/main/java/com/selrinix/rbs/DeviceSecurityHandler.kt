/*
 * Listens for activity lifecycle messages. The first time an EBankingActivity starts, it
 * unregisters itself and shows a dialog if the device has no secure lock.
 */
package com.selrinix.rbs

import android.app.KeyguardManager
import ch.clx.map.app.ActivityLifecycleChangedMessage
import ch.clx.map.app.ActivityLifecycleEnum
import ch.clx.map.dialogs.IDialogService
import ch.clx.map.messaging.IMessageRegistrar
import ch.clx.map.messaging.MessageBase
import ch.clx.map.messaging.MessageListener

class DeviceSecurityHandler(
    private val keyguardManager: KeyguardManager?,
    private val messageRegistrar: IMessageRegistrar,
    private val dialogService: IDialogService
) : MessageListener<ActivityLifecycleChangedMessage>(
    ActivityLifecycleChangedMessage::class.java, null
) {
    override fun invoke(message: MessageBase<*>) {
        if (message is ActivityLifecycleChangedMessage &&
            message.activityLifecycleEnum == ActivityLifecycleEnum.STARTED &&
            message.activity is EBankingActivity)
        {
            // Unregistering before the check makes this a one-time warning, whatever the keyguard
            // state turns out to be.
            messageRegistrar.unregisterListener(this)
            // A missing KeyguardManager is treated like an unsecured device, so the dialog is
            // shown in that case too.
            if (keyguardManager == null || !keyguardManager.isDeviceSecure) {
                dialogService.notify(
                    "DEVICE SECURITY",
                    "There is no device security in place. To enhance security we recommend you protect your device with a passcode."
                )
            }
        }
    }
}
