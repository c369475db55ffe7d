package com.fensatia.sdk.internal

/**
 * A text value read from a service's store, such as its em-certificate id.
 */
class Callback(@JvmField val text: String)
