/*
 * Writes every message to Android's Log at debug priority whatever its LogLevel. The overload with
 * a throwable uses TAG and passes the exception along.
 */
package ch.clx.map.logging;

import android.util.Log;

import app.nativeloader.u;

public class DebugLogger extends BaseLogger
{
    public static final String TAG = "PortalApp";

    public DebugLogger(ILogsStorage logsStorage)
    {
        super(logsStorage);
    }

    @Override
    public void log(String message, LogLevel level)
    {
        Log.d(u.a(1494), message);
    }

    @Override
    public void log(String message, LogLevel level, Throwable e)
    {
        Log.d(TAG, message, e);
    }

}
