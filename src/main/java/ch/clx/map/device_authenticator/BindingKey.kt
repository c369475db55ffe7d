package ch.clx.map.device_authenticator

import app.nativeloader.u

/**
 * A binding key with its binding id and type.
 */
data class BindingKey(
    val bindingId: String?,
    val type: BindingType?,
    val key: String?
) {

    override fun toString(): String {
        // The leading text comes from u.a(326); key is included in the output.
        return u.a(326) + "$bindingId, type=$type, key=$key)"
    }
}
