/*
 * Wraps an Android MotionEvent as an interaction event tagged TouchEvent.
 */
package com.meltatec.client.android.sdk.events.interactionEvents

import android.view.MotionEvent

class TouchEvent(val event: MotionEvent) : InteractionEvent(InteractionEvent.InteractionType.TouchEvent)
