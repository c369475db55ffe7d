/*
 * Request message carrying a session id for profiling and expecting an empty response. Its name
 * comes from NativeUtils.nativeLookup(442), a different index from the same-named class in the
 * parent package, so the two are distinct message types.
 */
package com.selrinix.rbs.threatmetrix.messages;

import ch.clx.map.messaging.EmptyResponse;
import ch.clx.map.messaging.RequestMessage;

import app.nativeloader.NativeUtils;

public class DoProfileRequestMessage extends RequestMessage<EmptyResponse>
{
    public final static String TAG = "DoProfileRequestMessage";
    public final String sessionID;

    public DoProfileRequestMessage(String sessionID)
    {
        super(NativeUtils.nativeLookup(442));
        this.sessionID = sessionID;
    }
}
