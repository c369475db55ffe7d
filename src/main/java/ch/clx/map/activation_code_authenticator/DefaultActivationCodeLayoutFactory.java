/*
 * Supplies the default activation entry layout. Whatever the status, its only customization is
 * moving focus to the text field.
 */
package ch.clx.map.activation_code_authenticator;

import android.view.View;

public class DefaultActivationCodeLayoutFactory implements IActivationCodeLayoutFactory {

    @Override
    public int getLayout() {
        return R.layout.fragment_activation_entry;
    }

    @Override
    public void applyStateCustomization(View view, ActivationCodeStatus status) {
        view.findViewById(R.id.activationEntryEditText).requestFocus();
    }
}
