/*
 * Holds bytes written with tag byte 18 and read as text, one ISO-8859-1 char per byte. Equality
 * and hash depend only on the bytes, not on identity.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class Title extends EncodedPrimitive implements Asn1String {
  private byte[] data;

  Title(byte[] bytes) {
    // The array is kept as given, not copied.
    this.data = bytes;
  }

  @Override
  final boolean isConstructed() {
    return false;
  }

  @Override
  final boolean primitiveEquals(EncodedPrimitive b) {
    if (!(b instanceof Title)) {
      return false;
    }
    final Title t = (Title)b;
    return ArrayOps.areEqual(this.data, t.data);
  }

  @Override
  final int encodedLength() {
    // The tag byte, then the size of the length field, then the content bytes, matching what
    // encode writes.
    return 1 + LengthUtil.lengthOfLength(this.data.length) + this.data.length;
  }

  @Override
  final void encode(DerOutputStream out) throws IOException {
    final byte[] bytes = this.data;
    out.writeByte(18);
    out.writeLength(bytes.length);
    out.out.write(bytes);
  }

  @Override
  public final int hashCode() {
    return ArrayOps.calculateHash(this.data);
  }

  @Override
  public final String getString() {
    return new String(this.data, StandardCharsets.ISO_8859_1);
  }

  @Override
  public final String toString() {
    return this.getString();
  }
}
