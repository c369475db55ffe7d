/*
 * A token handed out by show. Closing it, for example at the end of try-with-resources, hands it
 * back to its service.
 */
package ch.clx.map.spinner;

public class ActiveSpinner implements AutoCloseable{
    private final ISpinnerService spinnerService;
    public ActiveSpinner(ISpinnerService service){
        spinnerService = service;
    }
    @Override
    public void close() {
        spinnerService.close(this);
    }
}
