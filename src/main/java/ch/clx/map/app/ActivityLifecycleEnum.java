package ch.clx.map.app;

/**
 * The activity callbacks that ActivityLifecycleChangedMessage reports.
 */
public enum ActivityLifecycleEnum {
    CREATED,
    STARTED,
    RESUMED,
    PAUSED,
    STOPPED,
    DESTROYED
}
