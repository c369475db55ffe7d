package com.fensatia.sdk.internal;

// Maps each message type's ordinal to its switch case number.
public final class DirectionProvider {
	public static final int[] MESSAGE_TYPE_INDEX = new int[MessageModels.MessageType.values().length];

	static {
		// There are no guards here, so a missing constant fails class initialization. Other types
		// keep 0.
		MESSAGE_TYPE_INDEX[MessageModels.MessageType.CALL_TO_ACTION.ordinal()] = 1;
		MESSAGE_TYPE_INDEX[MessageModels.MessageType.USER_NOTIFICATION.ordinal()] = 2;
	}
}
