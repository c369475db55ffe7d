package com.fensatia.sdk.internal;

import java.io.IOException;

public final class EmptyValue extends EmptyValueBase {
  public static final EmptyValue INSTANCE = new EmptyValue();

  private static final byte[] empty = new byte[0];

  @Override
  final boolean isCompound() {
    return false;
  }

  @Override
  final int encodedLength() {
    return 2;
  }

  @Override
  final void encode(ValueWriter out) throws IOException {
    final byte[] bytes = empty;
    out.writeTag(5);
    out.writeLength(bytes.length);
    out.stream.write(bytes);
  }
}
