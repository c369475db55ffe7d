/*
 * Reasons the messenger gives for rejecting unhandled messages and JSON requests it cannot decode.
 */
package ch.clx.map.messaging;

import ch.clx.map.core.IMapError;

public enum MessengerError implements IMapError
{
    BROADCAST_RESPONSE_NOT_SUPPORTED,
    INVALID_FORMAT,
    MISSING_TAG,
    UNRECOGNIZED_TAG,
    INVALID_DATA

}
