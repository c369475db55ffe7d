/*
 * Reads the stream's bytes into a PrimitiveOctets. loadValue reports an IllegalArgumentException
 * as an IOException with the same message and cause. toPrimitive wraps either kind in a
 * ParsingException whose message comes from NativeUtils.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;

import app.nativeloader.NativeUtils;

public final class TopSupplier implements EncodableSource {
   private DefiniteLengthInputStream source;

   public TopSupplier(DefiniteLengthInputStream inStream) {
      this.source = inStream;
   }

   @Override
   public final EncodedPrimitive toPrimitive() {
      // Looked up before the read, so it happens even when loading succeeds.
      String message = NativeUtils.nativeLookup(1343);

      try {
         return this.loadValue();
      } catch (IOException e) {
         throw new ParsingException(message, e);
      } catch (IllegalArgumentException e) {
         throw new ParsingException(message, e);
      }
   }

   @Override
   public final EncodedPrimitive loadValue() throws IOException {
      try {
         return new PrimitiveOctets(this.source.readBytes());
      } catch (IllegalArgumentException e) {
         throw new IOException(e.getMessage(), e);
      }
   }
}
