package com.fensatia.sdk.internal

/**
 * Handles the stored payload of one forward sync model.
 */
interface PayloadHandler
