/*
 * Hands out spinner tokens and is told when each one is closed.
 */
package ch.clx.map.spinner;

public interface ISpinnerService {
    ActiveSpinner show();
    void close(ActiveSpinner spinnerBusyScreen);
}
