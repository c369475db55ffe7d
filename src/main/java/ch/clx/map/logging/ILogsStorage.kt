package ch.clx.map.logging

/**
 * Utility class for logging and later acquiring the logs in the application.
 */
interface ILogsStorage {

    /**
     * Log a message.
     * The time stamp does not need to be passed,
     * each implementation may decide to prepend its own time stamp.
     *
     * @param log Message to log.
     */
    fun saveLog(log: String)

    /**
     * Returns all the logs stored.
     * This should be a single string with each log entry separated by a new line.
     *
     * @return All of the logs as a large string, with new lines to identify each separate log
     */
    fun getLogs(): String
}
