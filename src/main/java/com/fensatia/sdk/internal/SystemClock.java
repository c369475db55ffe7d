/*
 * Describes a clock source by its name and id, whether it is enabled, and its list of samples.
 */
package com.fensatia.sdk.internal;

import java.util.List;

interface SystemClock {
    List<ClockSample> getSamples();
    String getName();
    String getId();
    boolean isEnabled();
}
