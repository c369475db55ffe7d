/*
 * Turns raw protobuf name-value pairs into SDK NameValue objects, one per item and in the same
 * order, each wrapped as UserNotificationSyncState; an empty input gives an empty list.
 */
package com.fensatia.sdk.internal

import com.fensatia.sdk.NameValue

internal class NameValueConverter {

    companion object {
        fun convert(items: List<NameValueProtos.RawNameValue>): List<NameValue> {
            var nameValues = ArrayList<NameValue>()

            for (i in items)
            {
                nameValues.add(UserNotificationSyncState(i.name(), i.value()))
            }

            return nameValues
        }
    }
}
