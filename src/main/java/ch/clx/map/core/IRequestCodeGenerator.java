package ch.clx.map.core;

/**
 * The default implementation counts up from zero.
 */
public interface IRequestCodeGenerator {

    /**
     * @return A unique request code for the lifetime of the application.
     */
    int getRequestCode();
}
