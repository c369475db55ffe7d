package com.fensatia.sdk.internal;

/**
 * The OTP settings a service sends: the seed (values), the counter, whether a PIN is asked and for
 * how long it holds (ms), the display name, the code's length, its constraints, how long the
 * settings hold (ms), the OTP type, its time step (s, 0 when not sent) and when they came (ms).
 */
public final class OtpTokenData {
    public byte[] values;
    public byte[] counter;
    public boolean pinEnabled;
    public long pinTimeout;
    public String displayName;
    public byte length;
    public int constraints;
    public long ttl;
    public int otpType;
    public int timeStep;
    public long createdAt;
}
