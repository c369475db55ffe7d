/*
 * Holds a service identifier and a certificate renewal URL as immutable values.
 */
package ch.clx.map.transakt

data class TransaktConfiguration(
        val serviceId: String,
        val certRenewalUrl: String
)
