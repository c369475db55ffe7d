package com.fensatia.sdk.internal;

/**
 * A named value reported beside a signal.
 */
public final class ResultDetail {
    final String key;
    final String value;

    ResultDetail(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
