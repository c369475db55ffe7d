/*
 * Maps each level-specific method onto the log overloads with the matching LogLevel and leaves the
 * actual output to subclasses. It keeps the logs storage passed in at construction.
 */
package ch.clx.map.logging;

public abstract class BaseLogger implements ILogger
{
    private ILogsStorage logsStorage;

    protected BaseLogger(ILogsStorage logsStorage)
    {
        this.logsStorage = logsStorage;
    }

    @Override
    public void logDebug(String message)
    {
        this.log(message, LogLevel.DEBUG);
        // Only debug messages are also handed to the storage; warnings, errors and rejections go
        // to log alone.
        this.logsStorage.saveLog(message);
    }

    @Override
    public void logWarning(String message)
    {
        this.log(message, LogLevel.WARNING);
    }

    @Override
    public void logError(String message)
    {
        this.log(message, LogLevel.ERROR);
    }

    @Override
    public void logRejection(String message)
    {
        this.log(message, LogLevel.REJECTION);
    }

    @Override
    public void logError(String message, Throwable e)
    {
        this.log(message, LogLevel.ERROR, e);
    }
}
