/*
 * Holds a single Source.
 */
package com.fensatia.sdk.internal

internal class SourceHolder(
     val source: Source
)
