/*
 * Certificate record whose identity is its id alone: equals and hashCode ignore every other field,
 * so records with equal ids match in sets and maps. The id must be set before either method is
 * used.
 */
package com.fensatia.sdk.internal;

public final class TrustedCertificateCallback {


    public String issuer;

    
    public String alias;

    
    public String subject;

    
    public String id;

    
    public int type;

    
    public int status;


    
    @Override
    public final boolean equals(java.lang.Object other) {
        return (other instanceof TrustedCertificateCallback && ((TrustedCertificateCallback) other).id.equals(this.id));
    }

    
    @Override
    public final int hashCode() {
        return this.id.hashCode();
    }

}
