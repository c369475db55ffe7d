/*
 * Runnable that SignupTask posts when signup fails. If the task has a signup callback, it passes
 * the error to onError along with an SdkServiceImpl built from the task's serviceInfo. In every
 * path that returns normally, it then logs the error text at level 3 under a tag that ends in
 * "onError".
 */
package com.fensatia.sdk.internal;

import app.nativeloader.NativeUtils;

final class SignupTask$3 implements Runnable {
    private static int flowState = 0;
    private static int flowSeed = 1;
    final /* synthetic */ com.fensatia.sdk.Error val$error;
    final /* synthetic */ SignupTask this$0;

    SignupTask$3(SignupTask task, com.fensatia.sdk.Error error) {
        this.this$0 = task;
        this.val$error = error;
    }

    @Override
    public final void run() {
        int i = flowSeed + 67;
        flowState = i % 128;
        deliver: {
            if ((i % 2 != 0 ? 59 : 12) != 12) {
                com.fensatia.sdk.callback.SignupCallback signupCallback = SignupTask.access$4100(this.this$0);
                try {
                    int length = ((java.lang.Object[]) null).length;
                } catch (Throwable e) {
                    throw e;
                }
                if (signupCallback == null) {
                    break deliver;
                }
            } else if (SignupTask.access$4100(this.this$0) == null) {
                break deliver;
            }
            // The callback is read again through the accessor instead of using the value checked
            // above.
            SignupTask.access$4100(this.this$0).onError(new SdkServiceImpl(this.this$0.serviceInfo), this.val$error);
        }
        String errorText = this.val$error.toString();
        // The log tag is joined from a native lookup string and the literal method name.
        String[] parts = {NativeUtils.nativeLookup(457), "onError"};
        SdkLog.log(3, SdkLog.join(parts) + " - " + errorText);
        int i2 = flowState + 55;
        flowSeed = i2 % 128;
        int i3 = i2 % 2;
    }
}
