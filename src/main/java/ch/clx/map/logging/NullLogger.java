/*
 * Logger whose log overloads discard everything, so only the save to logs storage in
 * BaseLogger.logDebug has any effect.
 */
package ch.clx.map.logging;

public class NullLogger extends BaseLogger
{
    public NullLogger(ILogsStorage logsStorage) {
        super(logsStorage);
    }

    @Override
    public void log(String message, LogLevel level) {

    }

    @Override
    public void log(String message, LogLevel level, Throwable e) {

    }
}
