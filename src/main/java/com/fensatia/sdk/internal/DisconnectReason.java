package com.fensatia.sdk.internal;

/**
 * Why a connection ended (see DisconnectedCallback).
 */
public enum DisconnectReason {
}
