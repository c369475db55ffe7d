/*
 * Holds a module name plus string keys for biometric prompt texts, all shared as compile-time
 * constants.
 */
package ch.clx.map.biometric

object TranslationConstants {
    const val MODULE_NAME = "Fingerprint"
    const val SET_BIOMETRIC = "fingerprint_set_android"
    const val INVALID_BIOMETRIC = "fingerprint_invalid"
    const val CANCEL_BIOMETRIC = "fingerprint_cancel"
    const val BIOMETRIC_TITLE = "fingerprint_title_android"
    const val PROVIDE_BIOMETRIC = "fingerprint_provide"
}
