package com.fensatia.sdk.internal;

public final class AlternateMarker extends MarkerBase
{
}
