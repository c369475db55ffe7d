package com.fensatia.sdk.internal;

/** The structure used to pass connection information around */
public final class ConnectionInfo {

    /**
     * Plain holder with public fields. Each stays null until assigned.
     */
    public String accountId;

    public String sessionPassword;

    public String addresses[];

}
