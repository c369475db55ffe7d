package com.fensatia.sdk.internal

/**
 * A push answer as it is sent: the answer, the em-certificate that signs it (none without one),
 * when it was made (s) and the checks' results by query name.
 */
internal class PushAnswer {
    var pushId: String? = null
    var response: String? = null
    var certificateId: String? = null
    var reference: String? = null
    var timestamp = 0L
    var results: Map<String, ListenerMessage.AppMultifactor> = emptyMap()
    var sgResults: Map<String, ListenerMessage.AppMultifactor> = emptyMap()
    var signer: CredentialSource? = null
}

/** An em-certificate is known by its serial number (hex). */
internal val CertificateInfo.id: String
    get() = serialNumber.toString(16)
