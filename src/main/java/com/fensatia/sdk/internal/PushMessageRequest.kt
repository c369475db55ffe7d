/*
 * Pairs a push message with the callback that receives its handling outcome.
 */
package com.fensatia.sdk.internal

import com.fensatia.sdk.push.PushMessage
import com.fensatia.sdk.push.PushMessageServiceCallback

data class PushMessageRequest( val message: PushMessage, val callback: PushMessageServiceCallback)
