package com.fensatia.sdk.internal;

/**
 * Adds no members; it only fixes ValueMap to TitleState.
 */
final class TitleStateValueMap implements Internal.EnumLiteMap<MessageModels.TitleMessage.TitleState> {
}
