/*
 * Checks an attestation request and returns the first rule it breaks as an Error, or null when
 * every rule passes. Service registration, looked up through the resolver by service id, is
 * checked first, then a non-empty byte representation, then descriptor length.
 */
package com.fensatia.sdk.internal

import com.fensatia.sdk.Error
import com.fensatia.sdk.Service
import com.fensatia.sdk.attestation.AttestationRequest

internal class AttestationValidator(
    private val service : Service,
    private val registerStateResolver : PushConfigType
) : RequestValidator {

    companion object {
        private fun isByteRepresentationEmpty(request: AttestationRequest): Boolean {
            return request.byteRepresentation.isEmpty()
        }

        private fun isDescriptorTooLong(request: AttestationRequest): Boolean {
            // Whitespace at both ends is trimmed before counting, so 255 characters plus padding
            // pass while 256 non-blank characters fail.
            return request.descriptor.trim().length > 255
        }
    }

    override fun validate(request: AttestationRequest): Error? {
        val serviceUnregistered = Error.SERVICE_UNREGISTERED
        // The messages are set on the shared error values before any check runs
        val byteRepresentationNotSet = Error.FIELD_NOT_SET
        byteRepresentationNotSet.setMessage("byteRepresentation is required")
        val descriptorTooLong = Error.FIELD_EXCEEDS_MAX_SIZE
        descriptorTooLong.setMessage("descriptor must be less than 256 characters")

        return if (isServiceUnregistered()) {
            serviceUnregistered
        } else if (isByteRepresentationEmpty(request)) {
            byteRepresentationNotSet
        } else if (isDescriptorTooLong(request)) {
            descriptorTooLong
        } else {
            null
        }
    }

    private fun isServiceUnregistered(): Boolean {
        // Unregistered means the resolver answers false for this service's id.
        return !registerStateResolver.isRegistered(service.serviceId)
    }
}
