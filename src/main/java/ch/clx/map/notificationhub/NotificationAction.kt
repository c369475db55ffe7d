package ch.clx.map.notificationhub

/**
 * NotificationAction
 * Notification action object
 */
enum class NotificationAction(private val value: String) {

    /**
     * from matches these strings exactly and case-sensitively, so "dismissAll" must keep its
     * camelCase.
     */
    POSITIVE("positive"),

    NEGATIVE("negative"),

    NEUTRAL("neutral"),

    NEXT("next"),

    DISMISS_ALL("dismissAll"),

    OPEN("open");

    companion object {
        /** Returns the action whose value matches [value], or throws if there is none. */
        @JvmStatic
        fun from(value: String): NotificationAction =
            values().find { obj: NotificationAction -> obj.value == value }
                ?: throw IllegalArgumentException("Invalid NotificationAction value: $value")
    }
}
