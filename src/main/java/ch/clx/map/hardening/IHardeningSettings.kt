/*
 * Contract for the security options: connection safety, pinning and rooted-device responses, and
 * clipboard and screenshot protection.
 */
package ch.clx.map.hardening

import ch.clx.map.security.root_detection.RootedDeviceBehavior

interface IHardeningSettings {

    val allowUnsafeConnections : Boolean
    val pinningBehavior : PinningBehavior
    val rootedDeviceBehavior : RootedDeviceBehavior
    val clearClipboardOnLeave : Boolean
    val blockScreenshots : Boolean

}
