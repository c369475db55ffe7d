/*
 * Supplies a ResultData on demand; obtaining it may fail with IOException.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;

public interface ResultSupplier {
    ResultData getResult() throws IOException;
}
