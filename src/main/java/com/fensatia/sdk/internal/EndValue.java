/*
 * Holds bytes written with tag byte 27 and read back as text, one ISO-8859-1 char per byte.
 * Equality and hash go by content.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class EndValue extends EncodedPrimitive implements Asn1String {
  private byte[] bytes;

  EndValue(final byte[] bytes) {
    // Stores the array without copying, so the caller must not change it afterwards.
    this.bytes = bytes;
  }

  @Override
  final boolean isConstructed() {
    return false;
  }

  @Override
  final boolean primitiveEquals(EncodedPrimitive b) {
    if (!(b instanceof EndValue)) {
      return false;
    }
    final EndValue t = (EndValue)b;
    return ArrayOps.areEqual(this.bytes, t.bytes);
  }

  @Override
  final int encodedLength() {
    return 1 + LengthUtil.lengthOfLength(this.bytes.length) + this.bytes.length;
  }

  @Override
  final void encode(DerOutputStream out) throws IOException {
    final byte[] bytes = this.bytes;
    out.writeByte(27);
    out.writeLength(bytes.length);
    out.out.write(bytes);
  }

  @Override
  public final int hashCode() {
    return ArrayOps.calculateHash(this.bytes);
  }

  @Override
  public final String getString() {
    // Each byte maps to the char of the same value, for example 0x41 to 'A' and 0xE9 to 'é', and
    // no byte is rejected.
    return new String(this.bytes, StandardCharsets.ISO_8859_1);
  }

  @Override
  public final String toString() {
    return this.getString();
  }
}
