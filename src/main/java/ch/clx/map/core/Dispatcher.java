package ch.clx.map.core;

import android.os.Handler;
import android.os.Looper;

/**
 * Dispatches calls to the main UI thread.
 */
public class Dispatcher implements IDispatcher {

    /**
     * Bound to the main looper.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Invoke the runnable in the correct UI thread.
     */
    @Override
    public void invoke(Runnable runnable) {
        // Always queued, even from the main thread, so it never runs inline.
        handler.post(runnable);
    }
}
