package com.fensatia.sdk.internal;

import com.fensatia.sdk.Error;

import strings.StringPool;

public final class PushMessageServiceCallback extends BaseOperation {

    private static int cbSeed;
    static final Object cbClass;
    private static int cbIndex;
    private final ForwardSyncRequest clipHolder;
    private final ForwardSyncCallback matrixHolder;

    static {
        cbIndex = 1;
        // getTag returns ForwardSyncType.class, not this class.
        cbClass = ForwardSyncType.class;
        int seed = 0 + 47;
        // cbIndex ends at 47, and cbSeed starts at 0.
        cbIndex = seed % 128;
        int flag = seed % 2;
    }

    PushMessageServiceCallback(OfflineAppPinListener listener, ForwardSyncRequest request,
            ForwardSyncCallback syncCallback) {
        super(listener);
        this.clipHolder = request;
        this.matrixHolder = syncCallback;
        super.callback = new OperationCallback(this);
    }

    @Override
    final Object execute() {
        Object loadResult;
        int loadIdx = cbSeed + 15;
        cbIndex = loadIdx % 128;

        if (loadIdx % 2 == 0) {
            // Only clipHolder is sent. matrixHolder is used only when reporting errors.
            loadResult = AppMultifactor.forwardSync(this.clipHolder);
            int length = ((Object[]) null).length;
        } else {
            loadResult = AppMultifactor.forwardSync(this.clipHolder);
        }

        int idx = cbSeed + 39;
        cbIndex = idx % 128;
        int flag = idx % 2;

        return loadResult;
    }

    @Override
    final Object getTag() {
        Object resultClass;
        int idxCheck = cbSeed + 33;
        cbIndex = idxCheck % 128;

        if (idxCheck % 2 == 0) {
            resultClass = cbClass;
            ((PushMessageServiceCallback) null).superHashCode();
        } else {
            resultClass = cbClass;
        }

        return resultClass;
    }

    // Logs the error, forwards it to the sync callback and then runs the base handling.
    @Override
    final void handleError(final Error e) {
        String errorText = e.toString();
        String[] tags = {"forwardSync", "onError"};
        UserNotificationServiceCallback.log(3,
                new StringBuilder().append(UserNotificationServiceCallback.joinTags(tags)).append(" - ")
                        .append(errorText).toString());
        // Every error, including OPERATION_NOT_SUPPORTED, reaches the sync callback before the
        // base handling.
        this.matrixHolder.onError(e);

        super.handleError(e);

        int idx = cbSeed + 101;
        cbIndex = idx % 128;
        int mod = idx % 2;
    }

    static void report() {
        int idx = cbSeed + 5;
        cbIndex = idx % 128;
        // cond is 93 for an even idx and 91 for an odd one. With cbSeed 0, idx is 5, so cond is 91
        // and the two-tag trace runs.
        int cond = idx % 2 == 0 ? 93 : 91;

        String tagStr = StringPool.get(1860);

        if (cond != 91) {
            String[] list = new String[4];
            list[1] = "forwardSync";
            list[1] = tagStr;
            UserNotificationServiceCallback.trace(list);
        } else {
            UserNotificationServiceCallback.trace(new String[]{"forwardSync", tagStr});
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
