/*
 * Holds one element event: its type, a hash, a length and a value.
 */
package com.meltatec.client.android.sdk.features.collectors.elements

internal class ElementEventData(val type: ElementEventsCollector.ElementEventType, val hash: Int, val length: Int, val elementValue: String)
