/*
 * Accepts version numbers of 263 and above, so 262 is rejected and 263 passes.
 */
package com.fensatia.sdk.internal;

public final class SignupCode
{
  public static boolean isVersionSupported(int version)
  {
    return version >= 263;
  }
}
