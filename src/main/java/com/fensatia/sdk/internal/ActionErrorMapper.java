/*
 * Maps a call-to-action object to an SDK Error through a single method.
 */
package com.fensatia.sdk.internal;

public interface ActionErrorMapper {
    com.fensatia.sdk.Error map(com.fensatia.sdk.callstoaction.CallToAction p0);
}
