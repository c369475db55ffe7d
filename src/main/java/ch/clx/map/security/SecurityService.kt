package ch.clx.map.security

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.Window
import ch.clx.map.app.BuildType
import ch.clx.map.app.IBuildTypeProvider
import ch.clx.map.hardening.IHardeningSettings

class SecurityService(
    private val application: Application,
    private val buildTypeProvider: IBuildTypeProvider,
    private val hardeningSettings: IHardeningSettings) : ISecurityService
{
    override fun clearClipboard() {

        // Only if the feature is turned on AND we are running a release build.
        if(shouldClearClipboardOnLeave()) {
            // The cast yields null if the service is not a ClipboardManager, and then nothing is
            // cleared.
            val clipboard = application.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            if (clipboard != null) {
                // Setting an empty plain-text clip replaces whatever the primary clip held.
                val clip = ClipData.newPlainText("", "")
                clipboard.setPrimaryClip(clip)
            }
        }
    }

    override fun markWindowAsSecure(window: Window) {

        // Only if the feature is turned on AND we are running a release build.
        if(shouldObfuscateScreen()) {
            FlagSecureHelper.markWindowAsSecure(window)
        }
    }

    private fun shouldObfuscateScreen(): Boolean {
        // Both checks require a RELEASE build, so other build types never block screenshots or
        // clear the clipboard, whatever the settings.
        return buildTypeProvider.buildType == BuildType.RELEASE &&
               hardeningSettings.blockScreenshots
    }

    private fun shouldClearClipboardOnLeave(): Boolean {
        return buildTypeProvider.buildType == BuildType.RELEASE &&
                hardeningSettings.clearClipboardOnLeave
    }

}
