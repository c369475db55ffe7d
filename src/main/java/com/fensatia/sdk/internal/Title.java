package com.fensatia.sdk.internal;

import java.io.IOException;

public final class Title extends EncodedValue implements TextValue {
  private byte[] data;

  Title(byte[] bytes) {
    this.data = bytes;
  }

  @Override
  final boolean isCompound() {
    return false;
  }

  @Override
  final boolean sameValue(EncodedValue b) {
    if (!(b instanceof Title)) {
      return false;
    }
    final Title t = (Title)b;
    return ByteArrays.areEqual(this.data, t.data);
  }

  @Override
  final int encodedLength() {
    return 1 + LengthEncoding.sizeOf(this.data.length) + this.data.length;
  }

  @Override
  final void encode(ValueWriter out) throws IOException {
    final byte[] bytes = this.data;
    out.writeTag(18);
    out.writeLength(bytes.length);
    out.stream.write(bytes);
  }

  @Override
  public final int hashCode() {
    return ByteArrays.hashOf(this.data);
  }

  @Override
  public final String getString() {
    return new String(TextDecoder.toChars(this.data));
  }

  @Override
  public final String toString() {
    return this.getString();
  }
}
