/*
 * Package-private final class implementing ByteUtil.Validated for title states, with no body.
 */
package com.fensatia.sdk.internal;

final class TitleStateValueMap implements ByteUtil.Validated<MessageModels.TitleMessage.TitleState> {
}
