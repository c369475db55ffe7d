/*
 * Fixed hardening settings: unsafe connections are off, the clipboard is cleared on leave and
 * screenshots are blocked, while the pinning and rooted-device behaviors are both parsed from the
 * same string lookup.
 */
package ch.clx.map.hardening

import ch.clx.map.security.root_detection.RootedDeviceBehavior
import app.nativeloader.u

class HardeningSettings : IHardeningSettings {
    override val allowUnsafeConnections: Boolean = false
    override val pinningBehavior: PinningBehavior = PinningBehavior.from(u.a(480))
    override val rootedDeviceBehavior: RootedDeviceBehavior =  RootedDeviceBehavior.from(u.a(480))
    override val clearClipboardOnLeave: Boolean = true
    override val blockScreenshots: Boolean = true
}
