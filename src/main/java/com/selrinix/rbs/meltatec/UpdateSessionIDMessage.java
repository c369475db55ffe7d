package com.selrinix.rbs.meltatec;

import ch.clx.map.messaging.EmptyResponse;
import ch.clx.map.messaging.RequestMessage;

import app.nativeloader.NativeUtils;

public class UpdateSessionIDMessage extends RequestMessage<EmptyResponse> {

    public static final String TAG = "UpdateSessionIDMessage";

    public final String sessionID;

    public UpdateSessionIDMessage(String sessionID) {
        // The name passed to super comes from nativeLookup, not from TAG. MeltaTecModule registers
        // its handler for this class.
        super(NativeUtils.nativeLookup(427));
        this.sessionID = sessionID;
    }
}
