package com.fensatia.sdk.internal;

import java.util.HashSet;
import java.util.Set;

/**
 * The OTP generators of the services, one record per service id in the given table.
 */
public final class OtpStore {

    public Set<String> otps = new HashSet<>();

    private final MigratableDao dao;

    public OtpStore(MigratableDao dao) {
        this.dao = dao;
    }

    /**
     * @return The service's OTP state; one that is not valid when the service has no OTP.
     */
    public OtpState load(String id) {
        byte[] bytes = dao.get(id, "otp");
        OtpState state = new OtpState(bytes == null ? null : OtpState.Record.decode(bytes));
        if (state.isValid()) {
            otps.add(id);
        }
        return state;
    }

    public void save(String id, OtpState.Record record) {
        dao.put(id, "otp", record.encode());
        otps.add(id);
    }
}
