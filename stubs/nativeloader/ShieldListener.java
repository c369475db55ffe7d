/*
 * Stand-in for the shield SDK: receives the shield's events.
 */
package nativeloader;

public interface ShieldListener extends IShieldDelegate {

    void onEvent(ShieldEvent event);
}
