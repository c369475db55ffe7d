package com.fensatia.sdk.internal;

/**
 * Adds no members; it only fixes ValueMap to TitleState.
 */
final class TitleStateValueMap implements EnumSupport.ValueMap<MessageModels.TitleMessage.TitleState> {
}
