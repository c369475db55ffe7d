/*
 * Runs one SDK operation whose request payload comes from requestFactory.getChallenge applied to
 * the stored DataEvent, and reports failures back to a TDataCallback on the supplied
 * RunnablePoster. The constructor installs a ResponseHandler$1 as the base class callback. Errors
 * reach the user callback on the poster's thread and are then passed on to SdkOperation. The class
 * token is the operation key, so every instance shares that key. Other classes in the package,
 * such as SuccessNotifier, read the user callback through the static getCallback accessor.
 */
package com.fensatia.sdk.internal;

import app.nativeloader.u;

/**
 * Sends TData to a service (a t_data_event request) and tells the callback how it went.
 */
class DataCallbackOperation extends SdkOperation {
    static int counter;
    static int sequence = 1;
    /**
     * One shared key object for all instances, returned by getOperationKey.
     */
    static final java.lang.Object classToken = DataCallbackOperation.class;
    com.fensatia.sdk.callback.TDataCallback callback;
    /**
     * Passed to getChallenge each time readResult runs.
     */
    private DataEvent httpService;

    /**
     * Runs the error-delivery Runnable.
     */
    final RunnablePoster executor;

    static {
        int i = 0 + 91;
        sequence = i % 128;
        int i1 = i % 2;
    }

    /**
     * Package-level accessor for the user callback, used by the anonymous error Runnable and by
     * SuccessNotifier; it may return null.
     */
    static com.fensatia.sdk.callback.TDataCallback getCallback(DataCallbackOperation operation)
    {
        int i = sequence + 119;
        int i1 = counter = i % 128;
        int i2 = i % 2;
        com.fensatia.sdk.callback.TDataCallback callback = operation.callback;
        int i3 = i1 + 109;
        sequence = i3 % 128;
        if ((i3 % 2 == 0 ? 36 : 48) != 48)
        {
            try
            {
                ((DataCallbackOperation) null).superHashCode();
                return callback;
            }
            catch (Throwable e)
            {
                throw e;
            }
        }
        return callback;
    }

    /**
     * The user callback may be null; delivery code checks for this before each call.
     */
    DataCallbackOperation(OfflineAppPinListener unlockListener, com.fensatia.sdk.callback.TDataCallback callback, DataEvent httpService, RunnablePoster executor)
    {
        super(unlockListener);
        this.callback = callback;
        this.httpService = httpService;
        this.executor = executor;
        // Replaces the base class callback with a handler bound to this operation.
        super.callback = new ResponseHandler$1(this);
    }

    /**
     * Posts error delivery to the executor before calling the base handler, so the base handling
     * may run before the user callback fires.
     */
    @Override
    final void handleError(final com.fensatia.sdk.Error error)
    {
        executor.post(new Runnable() {
            private static int index;
            private static int sequence = 1;

            @Override
            public final void run() {
                int i2 = sequence + 1;
                index = i2 % 128;
                deliver:
                {
                    if ((i2 % 2 != 0 ? 1 : 0) != 1)
                    {
                        // With no user callback registered, delivery is skipped but the error is
                        // still logged below.
                        if (DataCallbackOperation.getCallback(DataCallbackOperation.this) == null)
                        {
                            break deliver;
                        }
                    }
                    else
                    {
                        com.fensatia.sdk.callback.TDataCallback current = DataCallbackOperation.getCallback(DataCallbackOperation.this);
                        try
                        {
                            int length = ((java.lang.Object[]) null).length;
                        }
                        catch (Throwable e)
                        {
                            throw e;
                        }
                        if (current == null)
                        {
                            break deliver;
                        }
                    }
                    // Creates a new SdkServiceImpl around the current serviceContext for each
                    // delivery.
                    DataCallbackOperation.getCallback(DataCallbackOperation.this).onError(new SdkServiceImpl(DataCallbackOperation.this.serviceContext), error);
                }
                String message = error.toString();
                String[] parts = {u.a(32), "onError"};
                // Logs at level 3 as the joined tag and method name, then " - ", then the error's
                // toString.
                SdkLog.log(3, new StringBuilder().append(SdkLog.join(parts)).append(" - ").append(message).toString());
                int i3 = sequence + 97;
                index = i3 % 128;
                int i4 = i3 % 2;
            }
        });
        super.handleError(error);
        int i = counter + 51;
        sequence = i % 128;
        int i1 = i % 2;
    }

    /**
     * The request body is whatever readResult yields, which is null if getChallenge threw
     * PinnerException.
     */
    @Override
    final java.lang.Object createRequest()
    {
        int i = counter + 113;
        sequence = i % 128;
        int i1 = i % 2;
        java.lang.Object obj = readResult();
        int i2 = sequence + 101;
        counter = i2 % 128;
        if ((i2 % 2 != 0 ? 29 : 59) != 29)
        {
            return obj;
        }
        try
        {
            int i3 = 18 / 0;
            return obj;
        }
        catch (Throwable e)
        {
            throw e;
        }
    }

    /**
     * Reports success only when a challenge can be produced; this calls getChallenge separately
     * from createRequest.
     */
    @Override
    final boolean tryExecute()
    {
        int i = sequence + 85;
        counter = i % 128;
        int i1 = i % 2;
        if ((readResult() != null ? 94 : 34) != 94)
        {
            int i2 = counter + 3;
            sequence = i2 % 128;
            int i3 = i2 % 2;
            return false;
        }
        return true;
    }

    /**
     * Returns classToken on both paths.
     */
    @Override
    final java.lang.Object getOperationKey()
    {
        int i = counter;
        int i1 = i + 29;
        sequence = i1 % 128;
        java.lang.Object token;
        if ((i1 % 2 == 0 ? 43 : 33) != 33)
        {
            token = classToken;
            try
            {
                int length = ((java.lang.Object[]) null).length;
            }
            catch (Throwable e)
            {
                throw e;
            }
        }
        else
        {
            token = classToken;
        }
        i += 115;
        sequence = i % 128;
        if ((i % 2 == 0 ? 0 : 1) != 1)
        {
            try
            {
                ((DataCallbackOperation) null).superHashCode();
                return token;
            }
            catch (Throwable e)
            {
                throw e;
            }
        }
        return token;
    }

    /**
     * Turns a PinnerException into a null result, so callers test for null instead of catching.
     */
    private java.lang.Object readResult()
    {
        int i = sequence + 81;
        counter = i % 128;
        int i1 = i % 2;
        java.lang.Object obj;
        try
        {
            obj = requestFactory.getChallenge(httpService);
        }
        catch (PinnerException ex)
        {
            return null;
        }

        int i2 = sequence + 45;
        counter = i2 % 128;
        int i3 = i2 % 2;
        return obj;
    }

    private int superHashCode()
    {
        return super.hashCode();
    }
}
