package com.fensatia.sdk.internal;

/**
 * The receipt of a context request, with the context's id when the gateway names it.
 */
public final class ContextReceipt extends Receipt {
    public String contextId;
}
