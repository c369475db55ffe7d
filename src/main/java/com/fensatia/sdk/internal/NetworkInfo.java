package com.fensatia.sdk.internal;

/**
 * The network an older auth names for its answer: its type and name.
 */
final class NetworkInfo {
    String type;
    String name;
}
