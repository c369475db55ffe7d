/*
 * Holds a Digest with its output size, its block length and two pad buffers of that block length,
 * zero-filled as new Java arrays are. A static table, built once when the class loads, maps digest
 * names to block sizes in bytes.
 */
package com.fensatia.sdk.internal;

import java.util.Hashtable;

import app.nativeloader.NativeUtils;

public final class DigestWrapper {
   public Digest digest;
   public int digestSize;
   public int blockLength;
   public byte[] inputPad;
   public byte[] outputPad;
   /**
    * Raw Hashtable from name keys to Integer block sizes. The static initializer puts 13 entries
    * into it.
    */
   private static Hashtable blockSizes = new Hashtable();

   public DigestWrapper(Digest digest) {
      // The pads take the digest's block length.
      this(digest, digest.getByteLength());
   }

   /**
    * blockLength sets the size of both pads, while digestSize is asked of the digest itself.
    */
   private DigestWrapper(Digest digest, int blockLength) {
      this.digest = digest;
      this.digestSize = digest.getDigestSize();
      this.blockLength = blockLength;
      this.inputPad = new byte[blockLength];
      this.outputPad = new byte[blockLength];
   }

   static {
      blockSizes.put(NativeUtils.nativeLookup(2025), Integer.valueOf(32));
      blockSizes.put("MD2", Integer.valueOf(16));
      blockSizes.put("MD4", Integer.valueOf(64));
      blockSizes.put("MD5", Integer.valueOf(64));
      blockSizes.put("RIPEMD128", Integer.valueOf(64));
      blockSizes.put("RIPEMD160", Integer.valueOf(64));
      blockSizes.put("SHA-1", Integer.valueOf(64));
      blockSizes.put("SHA-224", Integer.valueOf(64));
      blockSizes.put("SHA-256", Integer.valueOf(64));
      // SHA-384 and SHA-512 map to 128, MD2 to 16, and the named ones after them to 64.
      blockSizes.put("SHA-384", Integer.valueOf(128));
      blockSizes.put("SHA-512", Integer.valueOf(128));
      blockSizes.put("Tiger", Integer.valueOf(64));
      blockSizes.put("Whirlpool", Integer.valueOf(64));
   }
}
