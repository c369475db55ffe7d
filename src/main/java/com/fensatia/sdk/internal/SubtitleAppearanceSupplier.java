/*
 * Reads the stream's bytes into a PrimitiveOctets. toPrimitive turns an IOException into a
 * ParsingException that keeps the original message and cause.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;

public final class SubtitleAppearanceSupplier implements EncodableSource {
   private DefiniteLengthInputStream source;

   SubtitleAppearanceSupplier(DefiniteLengthInputStream inStream) {
      this.source = inStream;
   }

   @Override
   public final EncodedPrimitive toPrimitive() {
      try {
         return this.loadValue();
      } catch (IOException e) {
         throw new ParsingException(e.getMessage(), e);
      }
   }

   @Override
   public final EncodedPrimitive loadValue() throws IOException {
      return new PrimitiveOctets(this.source.readBytes());
   }
}
