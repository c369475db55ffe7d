/*
 * Stand-in for the shield SDK: the kinds of shield events.
 */
package app.nativeloader;

public enum ConfigKeys2 {
    ROOT_CHECK
}
