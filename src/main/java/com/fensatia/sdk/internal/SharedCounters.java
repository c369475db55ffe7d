/*
 * Groups three AtomicIntegers, an AtomicReference to a String and a TaskGroup.Listener into one
 * object. The references are final, but the atomics can still change, and any holder of the same
 * atomics sees each update.
 */
package com.fensatia.sdk.internal;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

final class SharedCounters {

    final AtomicInteger countA;
    final AtomicInteger countB;
    final AtomicInteger countC;
    final AtomicReference<String> text;
    final TaskGroup.Listener listener;

    SharedCounters(AtomicInteger countA,
                   AtomicInteger countB,
                   AtomicInteger countC,
                   AtomicReference<String> text,
                   TaskGroup.Listener listener) {
        this.countA = countA;
        this.countB = countB;
        this.countC = countC;
        this.text = text;
        this.listener = listener;
    }
}
