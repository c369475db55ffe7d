package com.selrinix.rbs.meltatec.messages;

import ch.clx.map.messaging.EmptyResponse;
import ch.clx.map.messaging.RequestMessage;

import app.nativeloader.NativeUtils;

public class UpdateMeltaTecContextMessage extends RequestMessage<EmptyResponse> {

    public static final String TAG = "UpdateMeltaTecContextMessage";

    public final String context;

    public UpdateMeltaTecContextMessage(String context) {
        // MeltaTecModule registers handlers for the same-named classes in the parent package, not
        // for this one.
        super(NativeUtils.nativeLookup(947));
        this.context = context;
    }
}
