/*
 * Supplies the activation-code screen's layout and styles its views each time a status is applied.
 * Buttons, the entry field and the title get fonts, the resend button gets the secondary-button
 * design, and the entry text gets its color. For INVALID it shows and colors the two error views,
 * rewrites parts of the error message when EBankingActivity.isAdam() or isCCD() is true, and hides
 * the soft keyboard. When isAdam() is false, the OK button's background follows its enabled state
 * and is recomputed after every edit of the entry field.
 */
package com.selrinix.rbs.activationCode;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import ch.clx.map.activation_code_authenticator.ActivationCodeStatus;
import ch.clx.map.activation_code_authenticator.IActivationCodeLayoutFactory;
import ch.clx.map.design.DesignButtonAttributes;
import ch.clx.map.design.IDesignService;

import com.selrinix.rbs.CouttsFontService;
import com.selrinix.rbs.EBankingActivity;
import com.selrinix.rbs.R;

import app.nativeloader.NativeUtils;

public class CouttsActivationCodeLayoutFactory implements IActivationCodeLayoutFactory {
    /**
     * Source of the fonts, button colors and state drawables used by every styling call in this
     * class.
     */
    private final IDesignService designService;

    public CouttsActivationCodeLayoutFactory(IDesignService designService) {
        this.designService = designService;
    }

    @Override
    public int getLayout() {
        return R.layout.coutts_activation_code_layout;
    }

    @Override
    public void applyStateCustomization(View rootView, ActivationCodeStatus status) {
        TextView titleTextView = rootView.findViewById(R.id.activationEntryTitle);
        EditText editText = rootView.findViewById(R.id.activationEntryEditText);
        // Typed letters are uppercased; setFilters replaces the whole filter array, so any filters
        // already on the field are dropped.
        editText.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        if (status == ActivationCodeStatus.INVALID) {
            TextView errorText = rootView.findViewById(R.id.errorText);
            TextView errorTitle = rootView.findViewById(R.id.errorTitle);

            // Layouts lacking either error view skip the whole INVALID branch, including hiding
            // the keyboard.
            if (errorText != null && errorTitle != null) {
                errorText.setVisibility(View.VISIBLE);
                errorTitle.setVisibility(View.VISIBLE);
                // Both error views share one color: Color.RED when isAdam() is true, otherwise the
                // gray parsed from the hex string.
                final int textColor = EBankingActivity.isAdam() ? Color.RED : Color.parseColor("#E0E0E0");
                errorText.setTextColor(textColor);
                errorTitle.setTextColor(textColor);

                CouttsFontService.applyH5(designService, errorTitle);
                CouttsFontService.applyH12(designService, errorText);

                // The message is rewritten by plain substring replacement on its current text, so
                // text without those substrings stays unchanged, and a second call on the same
                // view finds nothing left to replace.
                if (EBankingActivity.isAdam()) {
                    errorText.setText(errorText.getText().toString().replace("Northgate", "Elmfield")
                            .replace("+44 (0)20 0000 0001", "+44 (0)131 000 0002"));
                } else if (EBankingActivity.isCCD()) {
                    errorText.setText(errorText.getText().toString().replace("Northgate", "Harbour Isles Bank")
                            .replace("+44 (0)20 0000 0001", "+44 (0)1534 000003"));
                }

                Context ctx = rootView.getContext();
                // getSystemService can return null, hence the check; the keyboard is hidden for
                // the root view's window token with no flags.
                InputMethodManager inputMethodManager = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null){
                    inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                }
            }
        }

        Button resendCodeButton = rootView.findViewById(R.id.activationFragmentResendCodeButton);
        Button okButton = rootView.findViewById(R.id.activationFragmentOkButton);
        Button cancelButton = rootView.findViewById(R.id.activationFragmentCancelButton);

        CouttsFontService.applyH4Regular(designService, resendCodeButton);
        CouttsFontService.applyH4Regular(designService, okButton);
        CouttsFontService.applyH4Regular(designService, cancelButton);
        CouttsFontService.applyH4Regular(designService, editText);
        CouttsFontService.applyBodyFont(designService, titleTextView);

        Button button = rootView.findViewById(R.id.activationFragmentResendCodeButton);
        // applyDesign casts the current background, so the layout must give this button a
        // StateListDrawable or a ClassCastException is thrown.
        applyDesign(button, designService.getSecondaryButton());

        editText.setTextColor(rootView.getResources().getColor(R.color.coutts_activation_code_text_color, rootView.getContext().getTheme()));

        // When isAdam() is true, the OK button keeps its layout background. Otherwise the
        // background is set now and again after each edit, so it matches isEnabled() at that
        // moment.
        if (!EBankingActivity.isAdam()) {
            applyCouttsOkButtonBackground(okButton);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    applyCouttsOkButtonBackground(okButton);
                }
            });
        }
    }

    /**
     * Enabled buttons get the primary button's background color and disabled ones the color string
     * from nativeLookup(1076). Color.parseColor throws IllegalArgumentException on a string it
     * cannot parse. Alpha is forced to 1 in both branches, so the disabled look comes from the
     * color alone.
     */
    private void applyCouttsOkButtonBackground(Button button) {
        if (button.isEnabled()) {
            final ColorDrawable background = new ColorDrawable(Color.parseColor(designService.getPrimaryButton().getBackgroundColor()));
            button.setBackground(background);
            button.setAlpha(1);
        } else {
            final ColorDrawable background = new ColorDrawable(Color.parseColor(NativeUtils.nativeLookup(1076)));
            button.setBackground(background);
            button.setAlpha(1);
        }
    }

    /**
     * Rebuilds the button's state-list background from the given attributes through designService
     * and sets text colors derived from the same attributes.
     */
    private void applyDesign(Button button, DesignButtonAttributes buttonAttributes) {
        StateListDrawable stateListDrawable = (StateListDrawable) button.getBackground();
        stateListDrawable = designService.getStateDrawableColors(stateListDrawable, buttonAttributes);
        stateListDrawable = designService.getStateDrawableColors(stateListDrawable, buttonAttributes);
        button.setBackground(stateListDrawable);
        button.setTextColor(designService.getColorStateDrawableColors(buttonAttributes));
    }
}
