/*
 * Returns 0, 1, 2 and so on, one higher on each call.
 */
package ch.clx.map.core;

public class RequestCodeGenerator implements IRequestCodeGenerator {

    private int current = 0;

    @Override
    public int getRequestCode() {
        return current++;
    }
}
