/*
 * Stand-in for the shield SDK: a check's result; an enabled threshold means the check hit.
 */
package app.nativeloader;

import nativeloader.ShieldEvent;

public class ThresholdConfig extends ShieldEvent {

    private final boolean thresholdEnabled;

    public ThresholdConfig(ConfigKeys2 type, boolean thresholdEnabled) {
        super(type);
        this.thresholdEnabled = thresholdEnabled;
    }

    public boolean isThresholdEnabled() {
        return thresholdEnabled;
    }
}
