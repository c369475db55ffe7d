/*
 * Package-private final class implementing ByteUtil.Validated for challenge states, with no body.
 */
package com.fensatia.sdk.internal;

final class ChallengeStateValueMap
		implements ByteUtil.Validated<MessageModels.ChallengeMessage.ChallengeState> {
}
