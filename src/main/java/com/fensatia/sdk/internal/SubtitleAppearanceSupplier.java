package com.fensatia.sdk.internal;

import java.io.IOException;

public final class SubtitleAppearanceSupplier implements ParsedValueSupplier {
   private ValueReader source;

   SubtitleAppearanceSupplier(ValueReader inStream) {
      this.source = inStream;
   }

   @Override
   public final EncodedValue getValue() {
      try {
         return this.readValue();
      } catch (IOException e) {
         throw new ValueParsingException(e.getMessage(), e);
      }
   }

   @Override
   public final EncodedValue readValue() throws IOException {
      return new ParsedValue(this.source.readBytes());
   }
}
