/*
 * Stand-in for the shield SDK: an event and its kind.
 */
package nativeloader;

import app.nativeloader.ConfigKeys2;

public class ShieldEvent {

    private final ConfigKeys2 type;

    protected ShieldEvent(ConfigKeys2 type) {
        this.type = type;
    }

    public ConfigKeys2 getType() {
        return type;
    }
}
