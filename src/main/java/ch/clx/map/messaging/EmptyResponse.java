/*
 * Response that carries no data beyond the unique message id it inherits.
 */
package ch.clx.map.messaging;

public final class EmptyResponse extends ResponseBase
{
    public EmptyResponse()
    {
    }
}
