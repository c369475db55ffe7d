/*
 * Adds a handler to ResultCallback that takes a Vector of data and reports a boolean.
 */
package com.fensatia.sdk.internal;

import java.util.Vector;

public interface Completion extends ResultCallback {

    boolean handle(Vector data);

}
