package com.selrinix.rbs.meltatec;

import ch.clx.map.messaging.EmptyResponse;
import ch.clx.map.messaging.RequestMessage;

import app.nativeloader.NativeUtils;

public class UpdateMeltaTecContextMessage extends RequestMessage<EmptyResponse> {

    public static final String TAG = "UpdateMeltaTecContextMessage";

    public final String context;

    public UpdateMeltaTecContextMessage(String context) {
        // The name passed to super comes from nativeLookup, not from TAG. MeltaTecModule registers
        // its handler for this class.
        super(NativeUtils.nativeLookup(1401));
        this.context = context;
    }
}
