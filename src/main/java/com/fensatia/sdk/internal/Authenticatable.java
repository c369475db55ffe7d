/*
 * Declares a single accessor that supplies an object's credential string.
 */
package com.fensatia.sdk.internal;

public interface Authenticatable {

    String getCredential();

}
