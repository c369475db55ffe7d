package com.fensatia.sdk.internal;

import java.util.Collections;

/**
 * The collector of a data id this SDK has no collector for: it reports the id with no data and
 * the status that its parameters are unexpected.
 */
final class NamedComponent implements DataCollector {
    private final String name;

    NamedComponent(String name) {
        this.name = name;
    }

    @Override
    public void collect(long timeoutMillis, Callback callback) {
        callback.onResult(name, Collections.<String, String>emptyMap(),
                ResultStatuses.withParameter(ResultStatuses.ParameterError.UNEXPECTED, name));
    }
}
