package ch.clx.map.pin

/**
 * PinConfiguration
 *
 * @param minPinLength minimum number of PIN digits
 * @param maxPinLength maximum number of PIN digits
 * @param maxRetryCount maximum number of retries
 */
data class PinConfiguration(
    val minPinLength: Int = 6,
    val maxPinLength: Int = 8,
    val maxRetryCount: Int = 5,
)
