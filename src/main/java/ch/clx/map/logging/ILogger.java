/*
 * Logging contract: convenience methods for each level, plus general log overloads that take an
 * explicit LogLevel and an optional throwable.
 */
package ch.clx.map.logging;

public interface ILogger
{
    void logDebug(String message);
    void logWarning(String message);
    void logError(String message);
    void logError(String message, Throwable e);
    void logRejection(String message);
    void log(String message, LogLevel level);
    void log(String message, LogLevel level, Throwable e);
}
