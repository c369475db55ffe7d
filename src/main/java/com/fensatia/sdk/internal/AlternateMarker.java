/*
 * Marker implementation with no members of its own beyond the Marker type.
 */
package com.fensatia.sdk.internal;

public final class AlternateMarker implements Marker
{
}
