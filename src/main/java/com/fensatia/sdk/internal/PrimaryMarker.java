/*
 * Adds no members to Marker; it only gives a distinct type that checks can test for.
 */
package com.fensatia.sdk.internal;

public interface PrimaryMarker extends Marker {
}
