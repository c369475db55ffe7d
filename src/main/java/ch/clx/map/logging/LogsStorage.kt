package ch.clx.map.logging

import app.nativeloader.NativeUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Utility class for logging and later acquiring the logs in the application.
 */
class LogsStorage : ILogsStorage {
    // All of the log entries combined into a single string
    private val logsBuilder: StringBuffer = StringBuffer()

    /**
     * Log a message.
     * The time stamp does not need to be passed,
     * each implementation may decide to prepend its own time stamp.
     *
     * @param log Message to log.
     */
    override fun saveLog(log: String) {
        // StringBuffer synchronizes each append, so concurrent saveLog calls cannot interleave
        // within one entry.
        logsBuilder.append("$timeStamp $log\n")
    }

    /**
     * Returns all the logs stored.
     * This should be a single string with each log entry separated by a new line.
     *
     * @return All of the logs as a large string, with new lines to identify each separate log
     */
    override fun getLogs(): String {
        return logsBuilder.toString()
    }

    /**
     * Returns a created time stamp to prepend to the logs.
     *
     * @return Time stamp as a string to prefix to each log
     */
    private val timeStamp: String get() {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe.
        // Locale.US keeps the stamp the same whatever the device locale.
        return SimpleDateFormat(NativeUtils.nativeLookup(2048), Locale.US).format(Date())
    }
}
