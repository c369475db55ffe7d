/*
 * Request message that asks for a device profiling run for one session and expects an empty
 * response; its message name comes from a native lookup.
 */
package com.selrinix.rbs.threatmetrix;

import ch.clx.map.messaging.EmptyResponse;
import ch.clx.map.messaging.RequestMessage;

import app.nativeloader.NativeUtils;

public class DoProfileRequestMessage extends RequestMessage<EmptyResponse>
{
    public final static String TAG = "DoProfileRequestMessage";
    /**
     * ThreatmetrixModule's handler passes this value unchanged to the provider's doProfileRequest.
     */
    public final String sessionID;

    public DoProfileRequestMessage(String sessionID)
    {
        super(NativeUtils.nativeLookup(920));
        this.sessionID = sessionID;
    }
}
