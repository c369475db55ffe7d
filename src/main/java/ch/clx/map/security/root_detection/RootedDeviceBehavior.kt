/*
 * Maps a configuration string such as "Shutdown" to a rooted-device behavior; the match is exact
 * and case-sensitive, and unknown strings throw.
 */
package ch.clx.map.security.root_detection

enum class RootedDeviceBehavior(private val value: String) {
    LOG("Log"),

    INFORM_USER("InformUser"),

    SHUTDOWN("Shutdown");

    companion object {
        fun from(value: String) =
            entries.firstOrNull { it.value == value }
                ?: throw IllegalArgumentException("Invalid RootedDeviceBehavior value: $value")
    }
}
