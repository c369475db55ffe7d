package com.fensatia.sdk.internal

import com.fensatia.sdk.push.config.PushConfigType

/**
 * The push provider the app ships: Firebase Cloud Messaging when its client is present.
 */
class PushProviderDetector {
    fun detect(): PushConfigType? = try {
        Class.forName("com.google.firebase.messaging.FirebaseMessaging")
        PushConfigType.FIREBASE_CLOUD_MESSAGING
    } catch (e: ClassNotFoundException) {
        null
    }
}
