package com.fensatia.sdk.internal;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * The protobuf messages of offline auths. OfflineAuthPayload { string service_id = 1; } is the
 * head of a scanned offline auth code.
 */
public final class OfflineAuthProtos {
    private OfflineAuthProtos() {
    }

    public static final class OfflineAuthPayload {
        private final String serviceId;

        private OfflineAuthPayload(String serviceId) {
            this.serviceId = serviceId;
        }

        public String getServiceId() {
            return serviceId;
        }

        public static OfflineAuthPayload parseFrom(byte[] data) throws InvalidProtocolBufferException {
            String serviceId = "";
            try {
                CodedInputStream in = CodedInputStream.newInstance(data);
                for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                    if (tag >>> 3 == 1) {
                        serviceId = in.readString();
                    } else {
                        in.skipField(tag);
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e);
            }
            return new OfflineAuthPayload(serviceId);
        }
    }
}
