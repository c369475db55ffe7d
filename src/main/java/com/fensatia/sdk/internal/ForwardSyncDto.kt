/*
 * Holds one forward-sync record as a single protobuf string, with data-class value equality.
 */
package com.fensatia.sdk.internal

internal data class ForwardSyncDto(val protobuf: String)
