/*
 * Non-instantiable holder for a static check method taking a predicate and a message.
 */
package ch.clx.map.logging;

public final class Assertion
{
    private Assertion() {

    }

    public static void check(boolean predicate, String message)
    {
    }
}
