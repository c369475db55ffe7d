/*
 * Module name and keys for the offline title and message translations.
 */
package ch.clx.map.network

object TranslationConstants {
    const val MODULE_NAME = "Core"

    const val OFFLINE_TITLE = "offline_title"
    const val OFFLINE__MESSAGE = "offline_message"
}
