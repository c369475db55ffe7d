package com.fensatia.sdk.internal;

import java.util.HashSet;
import java.util.Set;

public final class OtpStore {

    public Set<String> otps = new HashSet<>();
}
