/*
 * Contract for counting an object and finding a ReplacementHolder's index.
 */
package com.fensatia.sdk.internal;

public interface ItemCounter {
    int count(Object item);

    int indexOf(ReplacementHolder replacementHolder);
}
