/*
 * Declares a single step that turns bytes into a string under the given DecodeParams.
 */
package com.fensatia.sdk.internal;

public abstract interface Decoder
{
  public abstract String decode(DecodeParams params, byte[] paramArrayOfByte);
}
