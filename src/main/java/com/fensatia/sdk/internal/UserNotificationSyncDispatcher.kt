/*
 * Relays each UserNotificationSyncListener callback to every listener registered in the
 * ListenerList base, in the order listeners() returns them. Each callback logs a level-5 message
 * when no listener is registered, and then the loop runs over nothing, so the event goes nowhere
 * else.
 */
package com.fensatia.sdk.internal

import com.fensatia.sdk.Error
import com.fensatia.sdk.Service
import com.fensatia.sdk.usernotifications.UserNotification
import com.fensatia.sdk.usernotifications.UserNotificationSyncListener

internal class UserNotificationSyncDispatcher : ListenerList<UserNotificationSyncListener>(), UserNotificationSyncListener {

	override fun onStart(service: Service) {
		// isNotEmpty().not() is the same empty check that the other callbacks write as isEmpty().
		if (listeners().isNotEmpty().not()) {
            SdkLog.log(5, "UserNotificationSyncListener not set")
        }
		
		// Nothing here catches exceptions, so a listener that throws stops delivery to the
		// listeners after it.
		listeners().forEach {
			it.onStart(service)
		}
	}
	
	override fun onComplete(service: Service, userNotifications: List<UserNotification>) {
        if (listeners().isEmpty()) {
            SdkLog.log(5, "UserNotificationSyncListener not set")
        }

		listeners().forEach {
			it.onComplete(service, userNotifications)
		}
	}
	
	override fun onUpdate(service: Service, addedUserNotitications: List<UserNotification>, removedIds: List<String>) {
		if (listeners().isEmpty()) {
			SdkLog.log(5, "UserNotificationSyncListener not set")
        }

		listeners().forEach {
			it.onUpdate(service, addedUserNotitications, removedIds)
		}
	}
	
	override fun onError(service: Service, error: Error) {
        if (listeners().isEmpty()) {
           SdkLog.log(5, "UserNotificationSyncListener not set")
        }

        listeners().forEach {
			it.onError(service, error)
		}
	}
}
