/*
 * Wraps bytes encoded as tag byte 10, their length and the bytes, and compares and hashes them by
 * content. Single bytes below 12 come from a shared cache that fills as values are first used.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;

import app.nativeloader.NativeUtils;

public class ByteValue extends EncodedPrimitive {
  // Shared instances for single-byte values below the cache size.
  private static ByteValue[] cache = new ByteValue[12];

  byte[] bytes;

  /**
   * Keeps the caller's array itself, and getBytes returns that same array, so a write through
   * either changes this value.
   */
  public ByteValue(final byte[] bytes) {
    this.bytes = bytes;
  }

  public final byte[] getBytes() {
    return bytes;
  }

  /**
   * Empty input throws, and longer input or a byte of 12 or more gets a copy. For example, {0x05}
   * returns cache[5], made on first use, while {0x80} reads as 128 and gets a new instance.
   */
  static ByteValue cachedValue(byte[] bytes) {
    if (bytes.length > 1) {
      return new ByteValue(ArrayOps.copy(bytes));
    } else if (bytes.length == 0) {
      throw new IllegalArgumentException(NativeUtils.nativeLookup(368));
    }
    int val = bytes[0] & 0xff;
    if (val >= cache.length) {
      return new ByteValue(ArrayOps.copy(bytes));
    }
    ByteValue ac = cache[val];
    if (ac == null) {
      cache[val] = ac = new ByteValue(ArrayOps.copy(bytes));
    }
    return ac;
  }

  @Override
  final boolean isConstructed() {
    return false;
  }

  @Override
  final boolean primitiveEquals(EncodedPrimitive b) {
    if (!(b instanceof ByteValue)) {
      return false;
    }
    final ByteValue t = (ByteValue)b;
    return ArrayOps.areEqual(this.bytes, t.bytes);
  }

  @Override
  final int encodedLength() {
    return 1 + LengthUtil.lengthOfLength(this.bytes.length) + this.bytes.length;
  }

  @Override
  final void encode(DerOutputStream out)
    throws IOException
  {
    final byte[] bytes = this.bytes;
    out.writeByte(10);
    out.writeLength(bytes.length);
    out.out.write(bytes);
  }

  @Override
  public int hashCode() {
    return ArrayOps.calculateHash(this.bytes);
  }
}
