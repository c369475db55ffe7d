package com.fensatia.sdk.internal;

/**
 * Declares only text(), which gives the object's text form.
 */
public interface DirectionName {

    /**
     * @return the text representing this object
     */
    String text();
}
