package com.fensatia.sdk.internal;

/**
 * Declares no members of its own; everything comes from ArrowKeyMapper.
 */
public interface UrlHandler extends ArrowKeyMapper {}
