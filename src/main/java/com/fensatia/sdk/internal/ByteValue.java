package com.fensatia.sdk.internal;

import java.io.IOException;

import app.nativeloader.NativeUtils;

public class ByteValue extends EncodedValue {
  // Shared instances for single-byte values below the cache size.
  private static IndexedValue[] cache = new IndexedValue[12];

  byte[] bytes;

  public ByteValue(final byte[] bytes) {
    this.bytes = bytes;
  }

  static IndexedValue cachedValue(byte[] bytes) {
    if (bytes.length > 1) {
      return new IndexedValue(ByteArrays.copyOf(bytes));
    } else if (bytes.length == 0) {
      throw new IllegalArgumentException(NativeUtils.nativeLookup(368));
    }
    int val = bytes[0] & 0xff;
    if (val >= cache.length) {
      return new IndexedValue(ByteArrays.copyOf(bytes));
    }
    IndexedValue ac = cache[val];
    if (ac == null) {
      cache[val] = ac = new IndexedValue(ByteArrays.copyOf(bytes));
    }
    return ac;
  }

  @Override
  final boolean isCompound() {
    return false;
  }

  @Override
  final boolean sameValue(EncodedValue b) {
    if (!(b instanceof ByteValue)) {
      return false;
    }
    final ByteValue t = (ByteValue)b;
    return ByteArrays.areEqual(this.bytes, t.bytes);
  }

  @Override
  final int encodedLength() {
    return 1 + LengthEncoding.sizeOf(this.bytes.length) + this.bytes.length;
  }

  @Override
  final void encode(ValueWriter out)
    throws IOException
  {
    final byte[] bytes = this.bytes;
    out.writeTag(10);
    out.writeLength(bytes.length);
    out.stream.write(bytes);
  }

  @Override
  public int hashCode() {
    return ByteArrays.hashOf(this.bytes);
  }
}
