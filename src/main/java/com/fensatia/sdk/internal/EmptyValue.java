/*
 * A singleton empty value encoded as tag byte 5 and a zero length with no content, which is why
 * its length is always 2.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;

public final class EmptyValue extends EmptyValueBase {
  public static final EmptyValue INSTANCE = new EmptyValue();

  private static final byte[] empty = new byte[0];

  @Override
  final boolean isConstructed() {
    return false;
  }

  @Override
  final int encodedLength() {
    return 2;
  }

  @Override
  final void encode(DerOutputStream out) throws IOException {
    final byte[] bytes = empty;
    out.writeByte(5);
    out.writeLength(bytes.length);
    out.out.write(bytes);
  }
}
