/*
 * Runnable that reports a successful signup. If the task has a signup callback, it calls onSuccess
 * with an SdkServiceImpl built from the task's serviceInfo. Every path that returns normally logs
 * the onSuccess call once, whether or not a callback was set.
 */
package com.fensatia.sdk.internal;

import app.nativeloader.NativeUtils;

final class SignupTask$5 implements Runnable {
    private static int flowState = 0;
    private static int flowSeed = 1;
    final /* synthetic */ SignupTask val$task;

    SignupTask$5(SignupTask task) {
        this.val$task = task;
    }

    @Override
    public final void run() {
        int i = flowState + 97;
        flowSeed = i % 128;
        if ((i % 2 == 0 ? 0 : 1) != 1) {
            com.fensatia.sdk.callback.SignupCallback signupCallback = SignupTask.access$4100(this.val$task);
            try {
                ((SignupTask$5) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
            if (signupCallback == null) {
                SdkLog.logCall(new String[]{NativeUtils.nativeLookup(459), "onSuccess"});
                return;
            }
        } else if (SignupTask.access$4100(this.val$task) == null) {
            SdkLog.logCall(new String[]{NativeUtils.nativeLookup(459), "onSuccess"});
            return;
        }
        // SdkServiceImpl wraps the task's serviceInfo, the same way the error path does.
        SignupTask.access$4100(this.val$task).onSuccess(new SdkServiceImpl(this.val$task.serviceInfo));
        int i5 = flowState + 81;
        flowSeed = i5 % 128;
        int i6 = i5 % 2;
        SdkLog.logCall(new String[]{NativeUtils.nativeLookup(459), "onSuccess"});
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
