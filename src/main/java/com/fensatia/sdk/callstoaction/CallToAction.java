package com.fensatia.sdk.callstoaction;

import com.fensatia.sdk.NameValue;
import com.fensatia.sdk.smartmessage.SmartMessageStatus;

import java.util.List;

/**
 * Read-only view of a call to action. Its status uses SmartMessageStatus, shared with smart
 * messages, rather than a type of its own.
 */
public interface CallToAction {

    /**
     * @return the type.
     */
    CallToActionType getType();

    /**
     * @return the expiry timestamp.
     */
    long getExpiryTimestamp();

    /**
     * @return the id.
     */
    String getId();

    /**
     * @return the creation timestamp.
     */
    long getCreationTimestamp();

    /**
     * @return the title.
     */
    String getTitle();

    /**
     * @return the service id.
     */
    String getServiceId();

    /**
     * @return the text.
     */
    String getText();

    /**
     * @return the status.
     */
    SmartMessageStatus getSmartMessageStatus();

    /**
     * @return the name values.
     */
    List<NameValue> getNameValues();
}
