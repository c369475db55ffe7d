/*
 * Immutable snapshot of the screen, rebuilt by the presenter on view attach and on each pin
 * change, then applied by the view's update.
 */
package ch.clx.map.activation_code_authenticator;

final class ActivationCodeViewModel {
    public final String title;
    /**
     * The presenter always passes an empty string here, and the view's update never reads it.
     */
    public final String submittedValue;
    public final String submitButtonText;
    public final boolean submitButtonEnabled;
    public final boolean isCopyPasteAllowed;

    ActivationCodeViewModel(String title,
                            String submittedValue,
                            String submitButtonText,
                            boolean submitButtonEnabled,
                            boolean isCopyPasteAllowed) {
        this.title = title;
        this.submittedValue = submittedValue;
        this.submitButtonText = submitButtonText;
        this.submitButtonEnabled = submitButtonEnabled;
        this.isCopyPasteAllowed = isCopyPasteAllowed;
    }
}
