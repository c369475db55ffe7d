/*
 * Package-private final class implementing ByteUtil.Validated for message types, with no body.
 */
package com.fensatia.sdk.internal;

final class MessageTypeValueMap implements ByteUtil.Validated<MessageModels.MessageType> {
}
