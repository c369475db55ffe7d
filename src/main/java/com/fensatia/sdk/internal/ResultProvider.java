/*
 * Declares one method through which an implementer hands back its result as an untyped Object.
 */
package com.fensatia.sdk.internal;

public interface ResultProvider {

    Object getResult();
}
