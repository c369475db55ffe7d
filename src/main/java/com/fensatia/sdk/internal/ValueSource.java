package com.fensatia.sdk.internal;

/**
 * Gives the request an operation sends (DurationBase): a Vector of the event code and the JSON
 * text, as the service's request factory builds them.
 */
interface ValueSource {
    Object get();
}
