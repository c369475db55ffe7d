package com.selrinix.rbs.meltatec.messages;

import ch.clx.map.messaging.EmptyResponse;
import ch.clx.map.messaging.RequestMessage;

import app.nativeloader.NativeUtils;

public class UpdateSessionIDMessage extends RequestMessage<EmptyResponse> {

    public static final String TAG = "UpdateSessionIDMessage";

    public final String sessionID;

    public UpdateSessionIDMessage(String sessionID) {
        // MeltaTecModule registers handlers for the same-named classes in the parent package, not
        // for this one.
        super(NativeUtils.nativeLookup(999));
        this.sessionID = sessionID;
    }
}
