package com.fensatia.sdk.internal

/**
 * A signup to a service: its signup code and the optional credential.
 */
class SignupRequest {
    @JvmField
    var signupCode: String? = null

    @JvmField
    var credential: String? = null
}
