/*
 * Interface with update, which takes one string, and verify, which returns a boolean for two
 * strings.
 */
package com.fensatia.sdk.internal;

public interface StringVerifier {

    void update(String s);

    boolean verify(String s, String s1);
}
