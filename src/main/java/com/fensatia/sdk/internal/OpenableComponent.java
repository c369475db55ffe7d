/*
 * Data collector that has to be opened; opening may fail with IllegalArgumentException or
 * IOException.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;

public interface OpenableComponent extends DataCollector {

    void open() throws IllegalArgumentException, IOException;
}
