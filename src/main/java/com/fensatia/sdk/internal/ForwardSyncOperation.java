/*
 * Wraps a forward sync request: createRequest builds it with requestFactory.getPadding from the
 * SyncParams given at construction, and any exception that call throws reaches the caller
 * uncaught. getOperationKey returns ForwardSyncType.class as the key. handleError logs the error,
 * passes it to the PayloadSyncListener and then runs the base handling. report logs a fixed tag
 * pair on its own. cbIndex and cbSeed are static and shared, and the methods write cbIndex from
 * cbSeed.
 */
package com.fensatia.sdk.internal;

import com.fensatia.sdk.Error;

import strings.StringPool;

/**
 * Sends a forward sync message to the service; a failure goes to the sync callback.
 */
public final class ForwardSyncOperation extends SdkOperation {

    private static int cbSeed;
    static final Object cbClass;
    private static int cbIndex;
    /**
     * The sync parameters that createRequest passes to getPadding.
     */
    private final SyncParams clipHolder;
    /**
     * The callback told of each error that handleError receives.
     */
    private final PayloadSyncListener matrixHolder;

    static {
        cbIndex = 1;
        // getOperationKey returns ForwardSyncType.class, not this class.
        cbClass = ForwardSyncProtos.ForwardSyncType.class;
        int seed = 0 + 47;
        // After this cbIndex is 47 and cbSeed keeps its default 0.
        cbIndex = seed % 128;
        int flag = seed % 2;
    }

    ForwardSyncOperation(OfflineAppPinListener listener, SyncParams request,
            PayloadSyncListener syncCallback) {
        super(listener);
        this.clipHolder = request;
        this.matrixHolder = syncCallback;
        super.callback = new ResponseHandler$1(this);
    }

    @Override
    final Object createRequest() {
        Object loadResult;
        // With cbSeed 0, loadIdx is 15, so cbIndex becomes 15 and the odd branch builds the
        // request.
        int loadIdx = cbSeed + 15;
        cbIndex = loadIdx % 128;

        if (loadIdx % 2 == 0) {
            loadResult = requestFactory.getPadding(this.clipHolder);
            int length = ((Object[]) null).length;
        } else {
            loadResult = requestFactory.getPadding(this.clipHolder);
        }

        int idx = cbSeed + 39;
        cbIndex = idx % 128;
        int flag = idx % 2;

        return loadResult;
    }

    @Override
    final Object getOperationKey() {
        Object resultClass;
        int idxCheck = cbSeed + 33;
        cbIndex = idxCheck % 128;

        if (idxCheck % 2 == 0) {
            resultClass = cbClass;
            ((ForwardSyncOperation) null).superHashCode();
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
        // Logs at level 3 a line made of the joined tags, " - " and the error's text.
        SdkLog.log(3,
                new StringBuilder().append(SdkLog.join(tags)).append(" - ")
                        .append(errorText).toString());
        // The sync callback is told before super.handleError runs.
        this.matrixHolder.onError(e);

        super.handleError(e);

        int idx = cbSeed + 101;
        cbIndex = idx % 128;
        int mod = idx % 2;
    }

    static void report() {
        // With cbSeed 0, idx is 5 and odd, so cond is 91 and the two-element branch logs
        // "forwardSync" with the string at index 1860 of StringPool.
        int idx = cbSeed + 5;
        cbIndex = idx % 128;
        int cond = idx % 2 == 0 ? 93 : 91;

        String tagStr = StringPool.get(1860);

        if (cond != 91) {
            String[] list = new String[4];
            list[1] = "forwardSync";
            list[1] = tagStr;
            SdkLog.log(list);
        } else {
            SdkLog.log(new String[]{"forwardSync", tagStr});
        }
    }

    /**
     * Returns the superclass's hash code, bypassing any override in this class.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
