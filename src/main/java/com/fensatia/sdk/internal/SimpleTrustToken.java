/*
 * Holds a trust token and its scope, copied from a RegisterResponse at construction. The getters
 * return those two strings, and toString renders both after a prefix fetched from NativeUtils.
 */
package com.fensatia.sdk.internal;

import app.nativeloader.NativeUtils;

final class SimpleTrustToken
  implements com.fensatia.sdk.TrustToken
{
  // Opaque-predicate counters used by the guarded branches below.
  private static int seed;
  /**
   * seed is never assigned in this class, so it stays 0 and each parity test below sees a fixed
   * value.
   */
  private static int state = 1;
  private String scope;
  private String token;
  
  SimpleTrustToken(RegisterResponse response)
  {
    token = response.token;
    scope = response.scope;
  }
  
  @Override
  public final String getToken()
  {
    int seedValue = SimpleTrustToken.seed;
    int i = seedValue + 19;
    state = i % 128;
    int i1 = i % 2;
    String token = this.token;
    int i2 = seedValue + 109;
    state = i2 % 128;
    // With seed at 0, i2 is 0 + 109 = 109, which is odd, so the token is returned here.
    if ((i2 % 2 == 0 ? 0 : 1) != 0)
    {
      return token;
    }
    try
    {
      ((SimpleTrustToken) null).superHashCode();
      return token;
    }
    catch (Throwable e)
    {
      throw e;
    }
  }
  
  @Override
  public final String getScope()
  {
    int i = seed + 97;
    state = i % 128;
    String s;
    // With seed at 0, i is 97, which is odd, so the test yields 96 and the first branch returns
    // the scope.
    if ((i % 2 == 0 ? 83 : 96) != 83)
    {
      s = scope;
    }
    else
    {
      s = scope;
      try
      {
        int length = ((java.lang.Object[]) null).length;
      }
      catch (Throwable e)
      {
        throw e;
      }
    }
    return s;
  }
  
  @Override
  public final String toString()
  {
    String s = new StringBuilder(NativeUtils.nativeLookup(1088)).append(token).append('\'').append(", scope='")
        .append(scope).append('\'').append('}').toString();
    int i = seed + 51;
    state = i % 128;
    // With seed at 0, i is 51, which is odd, so the test yields 0 and the final return is taken.
    if ((i % 2 == 0 ? 1 : 0) != 0)
    {
      try
      {
        int length = ((java.lang.Object[]) null).length;
        return s;
      }
      catch (Throwable e)
      {
        throw e;
      }
    }
    return s;
  }
  
  private int superHashCode()
  {
    return super.hashCode();
  }
}
