package ch.clx.map.messaging;

/**
 * Null response that will never be used or serialized
 */
public final class NullResponse extends ResponseBase
{
    /**
     * The private constructor means no instance can be created outside this class.
     */
    private NullResponse()
    {
    }
}
