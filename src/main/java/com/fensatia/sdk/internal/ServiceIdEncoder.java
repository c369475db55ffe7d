package com.fensatia.sdk.internal;

import java.nio.charset.StandardCharsets;

/**
 * The bytes of a service id that offline answer keys are derived from.
 */
public interface ServiceIdEncoder {
    ServiceIdEncoder UTF8 = new ServiceIdEncoder() {
        @Override
        public byte[] encode(String serviceId) {
            return serviceId.getBytes(StandardCharsets.UTF_8);
        }
    };

    byte[] encode(String serviceId);
}
