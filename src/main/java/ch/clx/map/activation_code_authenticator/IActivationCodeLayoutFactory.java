/*
 * Supplies a layout resource id and adjusts the inflated root view for a code status.
 */
package ch.clx.map.activation_code_authenticator;

import android.view.View;

public interface IActivationCodeLayoutFactory {
    int getLayout();
    void applyStateCustomization(View rootView, ActivationCodeStatus status);
}
