package com.fensatia.sdk.internal;

import java.io.IOException;

import app.nativeloader.NativeUtils;

public final class TopSupplier implements ValueSupplier, LoadedValueSupplier {
   private ValueReader source;

   public TopSupplier(ValueReader inStream) {
      this.source = inStream;
   }

   @Override
   public final EncodedValue getValue() {
      String message = NativeUtils.nativeLookup(1343);

      try {
         return this.readValue();
      } catch (IOException e) {
         throw new ValueParsingException(message, e);
      } catch (IllegalArgumentException e) {
         throw new ValueParsingException(message, e);
      }
   }

   @Override
   public final EncodedValue readValue() throws IOException {
      try {
         return new LoadedValue(this.source.readBytes());
      } catch (IllegalArgumentException e) {
         throw new MalformedValueException(e.getMessage(), e);
      }
   }
}
