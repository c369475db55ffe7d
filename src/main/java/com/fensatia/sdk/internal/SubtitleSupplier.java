/*
 * Reads the stream's bytes into a PrimitiveOctets. toPrimitive rethrows an IOException as an
 * IllegalStateException that carries only its message, so the cause is dropped.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;

public final class SubtitleSupplier implements EncodableSource {
   private DefiniteLengthInputStream source;

   SubtitleSupplier(DefiniteLengthInputStream inStream) {
      this.source = inStream;
   }

   @Override
   public final EncodedPrimitive toPrimitive() {
      try {
         return this.loadValue();
      } catch (IOException e) {
         throw new IllegalStateException(e.getMessage());
      }
   }

   @Override
   public final EncodedPrimitive loadValue() throws IOException {
      return new PrimitiveOctets(this.source.readBytes());
   }
}
