/*
 * Pairs a CipherParams with a SecureRandom, and is itself a CipherParams, so both pass as one
 * value.
 */
package com.fensatia.sdk.internal;

import java.security.SecureRandom;

public final class RandomisedWrapper implements CipherParams {
   public SecureRandom random;
   public CipherParams delegate;

   public RandomisedWrapper(CipherParams delegate, SecureRandom random) {
      this.random = random;
      this.delegate = delegate;
   }
}
