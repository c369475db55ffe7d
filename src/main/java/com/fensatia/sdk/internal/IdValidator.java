/*
 * Checks whether a string is a non-negative decimal long.
 */
package com.fensatia.sdk.internal;

public final class IdValidator
{
    public static boolean isValidId(String idToValidate)
    {
        int i = guardA + 71;
        guardB = i % 128;
        i = i  % 2;
        try
        {
            // Long.valueOf throws NumberFormatException on null, empty or out-of-range text, and
            // the catch turns that into false; "-5" parses but is then rejected by the sign check.
            Long e = Long.valueOf(idToValidate);
            if (e < 0)
                throw new NumberFormatException();
            else if (e > Long.MAX_VALUE)
                throw new NumberFormatException();
            i = guardA + 35;
            guardB = i % 128;
            return i % 2 != 0;
        }
        catch (NumberFormatException e)
        {
            return false;
        }
    }

    private static int guardB;

    static
    {
        guardB = 1;
    }

    private static int guardA;
}
