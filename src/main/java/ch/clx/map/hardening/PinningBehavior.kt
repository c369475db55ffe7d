/*
 * Pinning reaction options, each tied to the exact string used to parse it.
 */
package ch.clx.map.hardening

enum class PinningBehavior(private val value: String) {
    NO_ACTION("NoAction"),
    INFORM_USER("InformUser"),
    SHUTDOWN("Shutdown");

    companion object {
        /**
         * The match is exact and case-sensitive, and an unknown string throws.
         */
        fun from(value: String): PinningBehavior =
            values().firstOrNull { it.value == value }
                .let { it ?: throw IllegalArgumentException("Invalid PinningBehaviour value: $value") }
    }
}
