package com.fensatia.sdk.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields of a message that its type does not declare, by tag, in the order read.
 */
final class UnknownFieldSet {
    private final List<Integer> tags = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    /**
     * One line a field, named by its field number, as MessageTextFormat prints fields.
     */
    void printWithIndent(StringBuilder sb, int indent) {
        for (int i = 0; i < tags.size(); i++) {
            MessageTextFormat.getAuthId(sb, indent, String.valueOf(tags.get(i) >>> 3), values.get(i));
        }
    }
}
