/*
 * Holds a service id, hash type and hash value as a value object whose equality, hash and text
 * form cover all three fields. Each getter, and each of equals, hashCode and toString, also steps
 * two counters kept in the companion object. Every instance shares those counters, so a call on
 * any instance moves the same state.
 */
package com.fensatia.sdk.internal

class ConfigHashImpl(
    serviceId: String,
    hashType: HashType,
    hashValue: String
) : ConfigHash {
    private val _serviceId = serviceId
    private val _hashType = hashType
    private val _hashValue = hashValue

    override val serviceId: String
        get() {
            rollingIndex = (rollingOffset + 5) % 128
            rollingOffset = (rollingIndex + 83) % 128
            return _serviceId
        }
    override val hashType: HashType
        get() {
            val index = rollingIndex
            rollingOffset = (index + 47) % 128
            val next = index + 35
            rollingOffset = next % 128
            // Every write to rollingOffset adds an odd constant to an even rollingIndex, and every
            // write to rollingIndex adds an odd constant to an odd rollingOffset. From the 0 and 1
            // start, next here is always odd, e.g. 0 + 35 = 35, so no exception is raised.
            if (next % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            return _hashType
        }
    override val hashValue: String
        get() {
            val next = rollingIndex + 61
            rollingOffset = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return _hashValue
        }

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is ConfigHashImpl) {
                rollingIndex = (rollingOffset + 115) % 128
                // Fields are compared in the order service id, hash type, then hash value, and a
                // mismatch in any of them returns false.
                if (_serviceId == other._serviceId && _hashType == other._hashType) {
                    rollingIndex = (rollingOffset + 97) % 128
                    if (_hashValue == other._hashValue) {
                        return true
                    }
                }
            }
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var index = rollingIndex
        val next = index + 73
        rollingOffset = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        index += 119
        rollingOffset = index % 128
        if (index % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        // Combines the three field hashes as (s * 31 + t) * 31 + v, with Int overflow wrapping,
        // over the same fields equals compares, so equal objects hash alike.
        var result = _serviceId.hashCode() * 31
        result = (result + _hashType.hashCode()) * 31
        rollingIndex = (rollingOffset + 11) % 128
        return result + _hashValue.hashCode()
    }

    override fun toString(): String {
        val string = "ConfigHashImpl(serviceId=$_serviceId, hashType=$_hashType, hashValue=$_hashValue)"
        val next = rollingIndex + 13
        rollingOffset = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return string
    }

    companion object {
        // Branch counters shared by all instances; some parities raise an exception.
        private var rollingIndex = 0
        private var rollingOffset = 1
    }
}
