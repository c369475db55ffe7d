package com.fensatia.sdk.internal;

public final class StringMessage extends MessageBase
{
    public String value;
}
