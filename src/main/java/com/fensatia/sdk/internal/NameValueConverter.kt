/*
 * Turns name/value protos into NameValue objects.
 */
package com.fensatia.sdk.internal

import com.fensatia.sdk.NameValue

internal class NameValueConverter {
    companion object {
        fun toNameValues(proto: List<NameValueProtos.NameValueProto>): List<NameValue> {
            val nameValues = mutableListOf<NameValue>()
            // One NameValueImpl per proto, in input order, copying name and value as they are; an
            // empty list gives an empty result.
            for (nvProto in proto) {
                val name = nvProto.name
                val value = nvProto.value
                val nameValue = NameValueImpl(name, value)
                nameValues.add(nameValue)
            }
            return nameValues
        }
    }
}
