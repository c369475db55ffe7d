package com.fensatia.sdk.internal;

/**
 * Creates and initializes {@link RequestSender}s.
 */
public final class RequestSenderFactory {

    /**
     * Creates and initializes a {@link RequestSender}.
     *
     * @param version       the version that selects the sender type
     * @param channel       the request channel
     * @param deviceManager the device manager
     * @param serviceId     the service id
     * @return the initialized sender
     */
    public static RequestSender create(int version, RequestChannel channel,
            DeviceManager deviceManager, byte[] serviceId) {
        RequestSender sender;

        if (ProtocolVersions.isExtended(version)) {
            sender = new ExtendedRequestSender(channel, deviceManager, serviceId);
        } else {
            sender = new BasicRequestSender(channel, deviceManager, serviceId);
        }

        sender.initialize();

        return sender;
    }
}
