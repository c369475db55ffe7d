/*
 * Wraps a SecretKey's encoded bytes with the wrapping key held by a WrapSettings instance, using
 * the given AesGcmCipher, and offers a string test against one string-table entry.
 */
package com.fensatia.sdk.internal;

import javax.crypto.AEADBadTagException;
import javax.crypto.SecretKey;

import strings.StringTable;

public final class KeySelector
{
   private static int opA;
   private static int opB;
    final WrapSettings observer;
    final AesGcmCipher wrapper;
    
    public KeySelector(final WrapSettings observer, final AesGcmCipher wrapper) {
        this.observer = observer;
        this.wrapper = wrapper;
    }
    
    static {
        KeySelector.opB = 1;
    }
    
    static boolean isMatch(final String s) {
        final int n = KeySelector.opB + 51;
        KeySelector.opA = n % 128;
        final int n2 = n % 2;
        // True only when s exactly equals table entry 182; since equals is called on the looked-up
        // string, a null s yields false.
        final boolean equals = StringTable.lookup(182).equals(s);
        final int n3 = KeySelector.opA + 15;
        KeySelector.opB = n3 % 128;
        final int n4 = n3 % 2;
        return equals;
    }
    
    public final byte[] wrapKey(final SecretKey secretKey) throws AEADBadTagException {
        final int n = KeySelector.opA + 57;
        KeySelector.opB = n % 128;
        byte[] array;
        if ((n % 2 == 0 ? 40 : 14) != 14) {
            array = this.wrapper.encrypt(this.observer.wrappingKey, secretKey.getEncoded(), null);
            try {
                ((KeySelector)null).superHashCode();
            }
            catch (Throwable e) {
                throw e;
            }
        }
        else {
            // Encrypts the key's raw encoding with null as the third argument; an
            // AEADBadTagException from encrypt propagates to the caller.
            array = this.wrapper.encrypt(this.observer.wrappingKey, secretKey.getEncoded(), null);
        }
        return array;
    }
    
    private int superHashCode() {
        return super.hashCode();
    }
}
