/*
 * Operation whose execute step gets a follow-up operation from createNext. It links that operation
 * to the current context and then links this operation to it, so a subclass only supplies the next
 * step.
 */
package com.fensatia.sdk.internal;

abstract class ChainedOperation extends Operation {
    private static int flowSeed = 1;
    private static int flowState = 0;

    abstract Operation createNext();

    @Override
    final void execute() {
        // flowSeed is only read here and stays 1, so i is 22. The even branch is the one taken.
        int i = flowSeed + 21;
        flowState = i % 128;
        if ((i % 2 != 0 ? 9 : 5) != 9) {
            Operation next = createNext();
            next.link(context);
            link(next);
        } else {
            Operation next = createNext();
            next.link(context);
            link(next);
            try {
                int i1 = 49 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        int i1 = flowSeed + 111;
        flowState = i1 % 128;
        int i2 = i1 % 2;
    }
}
