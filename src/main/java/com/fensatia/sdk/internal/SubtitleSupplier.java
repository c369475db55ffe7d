package com.fensatia.sdk.internal;

import java.io.IOException;

public final class SubtitleSupplier implements RawValueSupplier {
   private ValueReader source;

   SubtitleSupplier(ValueReader inStream) {
      this.source = inStream;
   }

   @Override
   public final EncodedValue getValue() {
      try {
         return this.readValue();
      } catch (IOException e) {
         throw new IllegalStateException(e.getMessage());
      }
   }

   @Override
   public final EncodedValue readValue() throws IOException {
      return new RawValue(this.source.readBytes());
   }
}
