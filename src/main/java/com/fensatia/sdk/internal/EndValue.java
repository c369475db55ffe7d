package com.fensatia.sdk.internal;

import java.io.IOException;

public final class EndValue extends EncodedValue implements TextValue {
  private byte[] bytes;

  EndValue(final byte[] bytes) {
    this.bytes = bytes;
  }

  @Override
  final boolean isCompound() {
    return false;
  }

  @Override
  final boolean sameValue(EncodedValue b) {
    if (!(b instanceof EndValue)) {
      return false;
    }
    final EndValue t = (EndValue)b;
    return ByteArrays.areEqual(this.bytes, t.bytes);
  }

  @Override
  final int encodedLength() {
    return 1 + LengthEncoding.sizeOf(this.bytes.length) + this.bytes.length;
  }

  @Override
  final void encode(ValueWriter out) throws IOException {
    final byte[] bytes = this.bytes;
    out.writeTag(27);
    out.writeLength(bytes.length);
    out.stream.write(bytes);
  }

  @Override
  public final int hashCode() {
    return ByteArrays.hashOf(this.bytes);
  }

  @Override
  public final String getString() {
    return new String(TextDecoder.toChars(this.bytes));
  }

  @Override
  public final String toString() {
    return this.getString();
  }
}
