package com.fensatia.sdk.internal;

/**
 * Base of KeyStoreBase.
 */
public class BaseComponent {
}
