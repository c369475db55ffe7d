package com.fensatia.sdk.internal;

import java.util.Vector;

/**
 * Dispatches what the gateway's service manager answers. Its requests go as the event 13568
 * (0x3500) with JSON text, so its answers come as 13696 (0x3580), as a service's 16384 requests
 * are answered by 16512 events.
 */
final class MessageDecoder {

    /**
     * Hands the message to the handler by its name. Returns false for another event or a name no
     * parser takes, true once a parser ran.
     */
    static boolean getChallenge(MessageHandler handler, Vector message) {
        if (((Integer) message.elementAt(0)).intValue() != 13696) {
            return false;
        }

        String json = (String) message.elementAt(1);
        String name = JsonMessages.parseName(json);
        if ("registered_services_status".equals(name)) {
            CallToActionServiceCallback.parseServices(handler, json);
            return true;
        }

        if ("service_info".equals(name)) {
            ServiceInfo.parse(handler, json);
            return true;
        }

        return false;
    }
}
