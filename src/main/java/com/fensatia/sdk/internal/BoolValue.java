/*
 * Holds a one-byte truth value and encodes it as tag byte 1, length 1 and that byte. Byte 0x00
 * reads as false and any other byte as true. The values 0x00 and 0xff share static arrays, and
 * other bytes are copied so their exact value is kept.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;

import app.nativeloader.NativeUtils;

public class BoolValue extends EncodedPrimitive
{
  private static final byte[] trueBytes = { (byte)0xff };
  private static final byte[] falseBytes = { (byte)0x00 };
  public static final BooleanValue FALSE_FLAG = new BooleanValue(false);
  public static final BooleanValue TRUE_FLAG = new BooleanValue(true);
  private byte[] bytes;

  public BoolValue(final boolean value) {
    this.bytes = (value ? trueBytes : falseBytes);
  }

  BoolValue(final byte[] bytes) {
    if (bytes.length != 1) {
      throw new IllegalArgumentException(NativeUtils.nativeLookup(1851));
    }
    if (bytes[0] == 0) {
      this.bytes = falseBytes;
    } else if (bytes[0] == (byte)0xff) {
      this.bytes = trueBytes;
    } else {
      this.bytes = ArrayOps.copy(bytes);
    }
  }

  /**
   * Returns a shared constant for 0x00 or 0xff and a new instance for any other single byte.
   */
  static BooleanValue fromEncoding(final byte[] bytes) {
    if (bytes.length != 1) {
      throw new IllegalArgumentException("byte value should have 1 byte in it");
    }
    if (bytes[0] == 0) {
      return FALSE_FLAG;
    }
    if (bytes[0] == (byte)0xff) {
      return TRUE_FLAG;
    }
    return new BooleanValue(bytes);
  }

  @Override
  final boolean isConstructed() {
    return false;
  }

  @Override
  protected final boolean primitiveEquals(final EncodedPrimitive other) {
    // Compares the raw bytes, so 0x01 and 0xff both print TRUE yet are not equal.
    return other != null
      && other instanceof BoolValue
      && this.bytes[0] == ((BoolValue)other).bytes[0];
  }

  @Override
  final int encodedLength() {
    return 3;
  }

  @Override
  final void encode(DerOutputStream out)
    throws IOException
  {
    final byte[] bytes = this.bytes;
    out.writeByte(1);
    out.writeLength(bytes.length);
    out.out.write(bytes);
  }

  @Override
  public int hashCode() {
    // The hash is the signed byte: 0xff hashes to -1 and 0x00 to 0.
    return this.bytes[0];
  }

  @Override
  public String toString() {
    return ((this.bytes[0] == 0) ? "FALSE" : "TRUE");
  }
}
