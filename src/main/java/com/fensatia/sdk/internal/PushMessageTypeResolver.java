/*
 * Maps a received PushProto.Push message to a PushMessageType.
 */
package com.fensatia.sdk.internal;

import com.fensatia.sdk.push.PushMessageType;

public interface PushMessageTypeResolver {

    PushMessageType resolveType(PushProto.Push remotePushProto);
}
