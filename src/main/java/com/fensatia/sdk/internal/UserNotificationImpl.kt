/*
 * Stores one user notification's id, service id, title, text, name-value list, creation and expiry
 * timestamps and smart-message status, and exposes each through a getter. Equality, hashing and
 * the text form cover all eight fields. Every getter, and each of equals, hashCode and toString,
 * also updates two counters in the companion object that all instances share, so reading one
 * notification moves state seen by every other. The mapper below builds these from decoded
 * payloads, and every field is a val.
 */
package com.fensatia.sdk.internal

import com.fensatia.sdk.NameValue
import com.fensatia.sdk.smartmessage.SmartMessageStatus
import com.fensatia.sdk.usernotifications.UserNotification

/**
 * User Notification access objects
 */
class UserNotificationImpl(
    id: String,
    serviceId: String,
    title: String,
    text: String,
    nameValues: List<NameValue>,
    creationTimestamp: Long,
    expiryTimestamp: Long,
    smartMessageStatus: SmartMessageStatus
) : UserNotification {
    private val _id = id
    private val _serviceId = serviceId
    private val _title = title
    private val _text = text
    private val _nameValues = nameValues
    private val _creationTimestamp = creationTimestamp
    private val _expiryTimestamp = expiryTimestamp
    private val _smartMessageStatus = smartMessageStatus

    override fun getId(): String {
            rollingIndex = (rollingOffset + 103) % 128
            rollingOffset = (rollingIndex + 39) % 128
            return _id
        }

    override fun getServiceId(): String {
            val next = rollingIndex + 37
            rollingOffset = next % 128
            // Each write to rollingIndex adds an odd constant to the odd rollingOffset, and each
            // write to rollingOffset adds an odd constant to the even rollingIndex, so from 0 and
            // 1 the index stays even. Here next is odd, e.g. 0 + 37 = 37, and the throw is
            // skipped.
            if (next % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            return _serviceId
        }

    override fun getTitle(): String {
            val next = rollingOffset + 1
            rollingIndex = next % 128
            // This test is the reverse of the getters above. next is the offset plus 1, and with
            // an odd offset such as 1 it is 2, which is even, so the title is returned.
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return _title
        }

    override fun getText(): String {
            val next = rollingIndex + 59
            rollingOffset = next % 128
            if (next % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            return _text
        }

    override fun getNameValues(): List<NameValue> {
            val index = rollingIndex
            rollingOffset = (index + 51) % 128
            rollingOffset = (index + 75) % 128
            return _nameValues
        }

    override fun getCreationTimestamp(): Long {
            val next = rollingIndex + 89
            var offset = next % 128
            rollingOffset = offset
            if (next % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            // With an odd offset such as 89, adding 73 gives 162, which is even, so the new
            // rollingIndex becomes 34 and the odd test below passes.
            offset += 73
            rollingIndex = offset % 128
            if (offset % 2 != 0) {
                throw NullPointerException()
            }
            return _creationTimestamp
        }

    override fun getExpiryTimestamp(): Long {
            val offset = rollingOffset
            rollingIndex = (offset + 27) % 128
            val next = offset + 39
            rollingIndex = next % 128
            // With an odd rollingOffset such as 1, next is 40, which is even, so rollingIndex
            // becomes 40 and the expiry timestamp is returned.
            if (next % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            return _expiryTimestamp
        }

    override fun getSmartMessageStatus(): SmartMessageStatus {
            val next = rollingIndex + 115
            var offset = next % 128
            rollingOffset = offset
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            offset += 55
            rollingIndex = offset % 128
            return _smartMessageStatus
        }

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other !is UserNotificationImpl) {
                return false
            }
            // The four strings are checked first and return false on the first mismatch. Name
            // values are compared with the list's own equals, so both element order and element
            // equality matter.
            if (_id != other._id || _serviceId != other._serviceId || _title != other._title || _text != other._text) {
                return false
            }
            val next = rollingIndex + 71
            rollingOffset = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            if (_nameValues != other._nameValues) {
                return false
            }
            if (_creationTimestamp != other._creationTimestamp) {
                return false
            }
            rollingOffset = (rollingIndex + 77) % 128
            if (_expiryTimestamp != other._expiryTimestamp || _smartMessageStatus != other._smartMessageStatus) {
                return false
            }
        }
        rollingIndex = (rollingOffset + 109) % 128
        return true
    }

    override fun hashCode(): Int {
        val next = rollingIndex + 79
        rollingOffset = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        var result = _id.hashCode() * 31
        result = (result + _serviceId.hashCode()) * 31
        result = (result + _title.hashCode()) * 31
        result = (result + _text.hashCode()) * 31
        result = (result + _nameValues.hashCode()) * 31
        // Field hashes are folded left to right with multiplier 31, in constructor order, wrapping
        // on Int overflow. The Long timestamps contribute through their own hashCode.
        result = ((result + _creationTimestamp.hashCode()) * 31 + _expiryTimestamp.hashCode()) * 31
        rollingOffset = (rollingIndex + 43) % 128
        return result + _smartMessageStatus.hashCode()
    }

    override fun toString(): String {
        val string = "UserNotificationImpl(id=$_id, serviceId=$_serviceId, title=$_title, text=$_text, nameValues=$_nameValues, creationTimestamp=$_creationTimestamp, expiryTimestamp=$_expiryTimestamp, smartMessageStatus=$_smartMessageStatus)"
        val next = rollingIndex + 13
        rollingOffset = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return string
    }

    companion object {
        // Branch counters shared by all instances; some parities raise an exception.
        private var rollingOffset = 1
        private var rollingIndex = 0
    }
}
