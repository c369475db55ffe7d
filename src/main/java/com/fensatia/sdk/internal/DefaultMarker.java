/*
 * Empty final implementation of Marker that adds no members.
 */
package com.fensatia.sdk.internal;

public final class DefaultMarker implements Marker
{
}
