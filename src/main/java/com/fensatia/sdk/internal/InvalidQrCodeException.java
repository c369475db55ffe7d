/*
 * Serves numbered commands passed as a Vector whose first element is an Integer code. Each command
 * is forwarded to the CommandBackend, and the 65531 command wraps its outcome in a status vector
 * whose first element is 65402.
 */
package com.fensatia.sdk.internal;

import java.util.Vector;

public class InvalidQrCodeException extends StreamConnectionRunner$FingerprintPolicy implements Describable {

    CommandBackend version;

    public InvalidQrCodeException(CommandBackend version) {
        this.version = version;
    }

    public Object handle(Object inData) {
        Vector input = (Vector) inData;
        // Element 0 must be an Integer, so an empty vector or another type throws before any case
        // runs; unknown codes return null.
        switch (((Integer) input.elementAt(0)).intValue()) {
            case 65531:
                // check inputs
                if (input.size() != 4) {
                    Vector output = new Vector();
                    output.addElement(65402);
                    output.addElement(-2);
                    return output;
                }
                if (!(input.elementAt(1) instanceof Integer)
                || !(input.elementAt(2) instanceof String)
                || !(input.elementAt(3) instanceof String)) {
                    Vector output = new Vector();
                    output.addElement(65402);
                    output.addElement(-3);
                    return output;
                 }

                 // On success the caller gets a two-element array holding the status vector
                 // [65402, 0] and the result of execute; an Exception from execute returns only
                 // [65402, Integer.MIN_VALUE].
                 try {
                     Object[] result = new Object[2];
                     Vector output = new Vector();
                     output.addElement(65402);
                     output.addElement(0);
                     result[0] = output;
                     input.elementAt(1);
                     input.elementAt(2);
                     input.elementAt(3);
                     result[1] = version.execute();
                     return result;
                 } catch(Exception e) {
                     Vector output = new Vector();
                     output.addElement(65402);
                     output.addElement(Integer.MIN_VALUE);
                     return output;
                 }

            case 65530:
                // Reading elements 1 and 2 throws ArrayIndexOutOfBoundsException before apply runs
                // when the vector has fewer than three elements.
                input.elementAt(1);
                input.elementAt(2);
                return version.apply();

            case 65409:
                return version.read();
        }
        return null;
    }

    @Override
    public final Object describe() {
        Vector inout = new Vector();
        inout.addElement(65281);
        return inout;
    }
}
