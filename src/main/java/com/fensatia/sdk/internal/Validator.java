package com.fensatia.sdk.internal;

import java.util.Vector;

/**
 * A command backend that also tells whether a response is the one it expects.
 */
public interface Validator extends CommandBackend {
    boolean matches(Vector response);
}
