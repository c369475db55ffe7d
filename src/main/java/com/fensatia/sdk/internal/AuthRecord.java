package com.fensatia.sdk.internal;

/**
 * The stored fields of an auth, one per column of SqlAuthStore's table (c to m).
 */
public final class AuthRecord {
    public byte[] blobC;
    public byte[] blobD;
    public byte[] blobE;
    public long longF;
    public String stringG;
    public byte[] blobH;
    public int intI;
    public long longJ;
    public int intK;
    public int intL;
    public long longM;
}
