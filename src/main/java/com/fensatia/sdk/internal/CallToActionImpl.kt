/*
 * Holds one call to action as nine immutable constructor values and exposes them through the
 * CallToAction getters, each of which returns its stored value unchanged. Value semantics come
 * from equals, hashCode and toString, which all cover the same nine fields in the same order, so
 * any two instances that compare equal also produce the same hash code.
 */
package com.fensatia.sdk.internal

import com.fensatia.sdk.NameValue
import com.fensatia.sdk.callstoaction.CallToAction
import com.fensatia.sdk.callstoaction.CallToActionType
import com.fensatia.sdk.smartmessage.SmartMessageStatus

/**
 * The name-value list is stored as passed, with no copy here, so if the caller keeps a mutable
 * reference to it, later changes show up in getNameValues, equals and hashCode.
 */
class CallToActionImpl constructor(private val idValue: String, private val serviceIdValue: String, private val titleValue: String, private val textValue: String, private val nameValuesValue: List<NameValue>, private val typeValue: CallToActionType, private val creationTimestampValue: Long, private val expiryTimestampValue: Long, private val smartMessageStatusValue: SmartMessageStatus) : CallToAction {

    override fun getId(): String {
            val id: String = idValue
            return id
        }
    override fun getServiceId(): String {
            val serviceId: String = serviceIdValue
            return serviceId
        }
    override fun getTitle(): String {
            val title: String = titleValue
            return title
        }
    override fun getText(): String {
            val text: String = textValue
            return text
        }
    override fun getType(): CallToActionType {
            val type: CallToActionType = typeValue
            return type
        }
    override fun getNameValues(): List<NameValue> {
            val nameValues: List<NameValue> = nameValuesValue
            return nameValues
        }
    override fun getCreationTimestamp(): Long {
            val creationTimestamp: Long = creationTimestampValue
            return creationTimestamp
        }
    override fun getExpiryTimestamp(): Long {
            val expiryTimestamp: Long = expiryTimestampValue
            return expiryTimestamp
        }
    override fun getSmartMessageStatus(): SmartMessageStatus {
            val smartMessageStatus: SmartMessageStatus = smartMessageStatusValue
            return smartMessageStatus
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Because the class is final, this check matches only CallToActionImpl itself; null and
        // any other CallToAction implementation fall through to false.
        if (other is CallToActionImpl) {
            val otherAction = other
            if (idValue == otherAction.idValue) {
                if (serviceIdValue == otherAction.serviceIdValue) {
                    if (titleValue == otherAction.titleValue) {
                        if (textValue == otherAction.textValue) {
                            // List equality compares elements pairwise in order, so the same
                            // NameValue entries in a different order make the instances unequal.
                            if (nameValuesValue == otherAction.nameValuesValue) {
                                if (typeValue == otherAction.typeValue) {
                                    if (creationTimestampValue == otherAction.creationTimestampValue) {
                                        if (expiryTimestampValue == otherAction.expiryTimestampValue) {
                                            if (smartMessageStatusValue == otherAction.smartMessageStatusValue) {
                                                return true
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Folds the fields left to right as h = 31 * h + next, letting Int overflow wrap; for example,
     * an id hash of 1 and a serviceId hash of 2 give 31 * 1 + 2 = 33 before the title is mixed in.
     * Long timestamps hash by combining their upper and lower 32 bits.
     */
    override fun hashCode(): Int = 31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * idValue.hashCode() + serviceIdValue.hashCode()) + titleValue.hashCode()) + textValue.hashCode()) + nameValuesValue.hashCode()) + typeValue.hashCode()) + creationTimestampValue.hashCode()) + expiryTimestampValue.hashCode()) + smartMessageStatusValue.hashCode()

    override fun toString(): String {
        return "CallToActionImpl(id=$idValue, serviceId=$serviceIdValue, title=$titleValue, text=$textValue, nameValues=$nameValuesValue, type=$typeValue, creationTimestamp=$creationTimestampValue, expiryTimestamp=$expiryTimestampValue, smartMessageStatus=$smartMessageStatusValue)"
    }
}
