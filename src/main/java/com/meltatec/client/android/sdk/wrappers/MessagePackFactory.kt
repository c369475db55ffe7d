package com.meltatec.client.android.sdk.wrappers

import org.msgpack.core.MessageBufferPacker
import org.msgpack.core.MessagePack

/**
 * Wrapper around the static method of MessagePack classes.
 *
 * e.g. newDefaultBufferPacker inside the MessagePack class.
 */
class MessagePackFactory {

    /**
     * Defines a packer using default packer configuration.
     */
    fun newDefaultBufferPacker(): MessageBufferPacker {
        // Each call returns a new packer with its own buffer.
        return MessagePack.newDefaultBufferPacker()
    }
}
