/*
 * Runnable that reports success to the TDataCallback of a DataCallbackOperation, then logs the
 * call.
 */
package com.fensatia.sdk.internal;

import app.nativeloader.u;

final class SuccessNotifier implements Runnable
{
    final DataCallbackOperation senderId;
    private static int index;
    private static int sequence = 1;

    SuccessNotifier(DataCallbackOperation senderId)
    {
        this.senderId = senderId;
    }

    @Override
    public final void run()
    {
        int i = index + 37;
        sequence = i % 128;
        int challenge = i % 2;

        // Calls onSuccess only when a callback is set; the log entry below is written either way.
        if (DataCallbackOperation.getCallback(senderId) != null)
        {
            DataCallbackOperation.getCallback(senderId).onSuccess(new SdkServiceImpl(senderId.serviceContext));
            int i0 = index + 19;
            sequence = i0 % 128;
            int j = i0 % 2;
        }
        String[] strings = new String[2];
        strings[0] = u.a(34);
        strings[1] = "onSuccess";
        SdkLog.logCall(strings);
    }
}
