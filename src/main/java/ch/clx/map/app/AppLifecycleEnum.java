package ch.clx.map.app;

/**
 * Whether the application has an activity on screen.
 */
public enum AppLifecycleEnum {
    FOREGROUND,
    BACKGROUND
}
