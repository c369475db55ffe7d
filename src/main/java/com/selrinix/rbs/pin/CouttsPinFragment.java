/*
 * Shows a full-screen PIN dialog with an on-screen keypad and settles a single promise with the
 * entered PIN or with an error. showWithPromise builds the fragment, locks the activity
 * orientation and hands over its collaborators. onCreateView then inflates a layout chosen by the
 * storage action and device, and wires and styles the OK, cancel and keypad buttons. Each entry
 * goes through the caller's validator, which returns null to accept or a message shown in place of
 * the title, and onDismiss restores the saved orientation.
 */
package com.selrinix.rbs.pin;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import ch.clx.map.configuration.IConfigurationProvider;
import ch.clx.map.core.Function;
import ch.clx.map.core.MapPromise;
import ch.clx.map.core.MapResponse;
import ch.clx.map.design.DesignButtonAttributes;
import ch.clx.map.design.IDesignService;
import ch.clx.map.device_properties.IDeviceProperties;
import ch.clx.map.pin.PinError;
import ch.clx.map.pin.PinStorageAction;
import ch.clx.map.translation.ITranslationProvider;

import com.selrinix.rbs.CouttsFontService;
import com.selrinix.rbs.EBankingActivity;
import com.selrinix.rbs.R;

import app.nativeloader.u;

/**
 * The pin fragment.
 */
public class CouttsPinFragment extends DialogFragment {

    /**
     * Tag under which the dialog is added to the activity's fragment manager.
     */
    private static final String TAG = "pinDialogTag";

    private EditText editText;
    private PinStorageAction pinStorageAction;
    private TextView titleView;
    private String title;
    private ITranslationProvider translationProvider;
    private IDesignService designService;
    private Function<String, String> validator;
    private boolean isFtb;
    private String packageName = u.a(1009);

    /**
     * Settled once: resolved with the PIN by validateAndSubmitPin, rejected by the cancel button,
     * or rejected as canceled in onDismiss if still pending; callers get it from showWithPromise.
     */
    private final MapResponse<String> promise = new MapResponse<>();
    private IConfigurationProvider configurationProvider;
    private IDeviceProperties deviceProperties;

    /**
     * Requested orientation from before the dialog locked it, put back in onDismiss.
     */
    private int oldOrientation;
    /**
     * Both limits are unboxed when the view is built, so neither may be null; the maximum caps the
     * field length and the minimum enables OK and triggers auto-submit.
     */
    private Integer maxInputLength;
    private Integer minInputLength;

    /**
     * Instantiates a new pin fragment.
     */
    public CouttsPinFragment() {
        // Frameless full-screen style, so the inflated layout covers the activity.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Light);
    }

    /**
     * Show with promise map promise.
     *
     * @param activity              the activity
     * @param translationProvider   the translation provider
     * @param title                 the title
     * @param maxInputLength        the max input length
     * @param minInputLength        the min input length
     * @param designService         the design service
     * @param deviceProperties      the device properties
     * @param validatePinInput      the validate pin input callback
     * @param pinStorageAction      the pin storage action
     * @param configurationProvider the configuration provider
     * @param isFtb                 the isFtb
     * @return the map promise
     */
    public static MapPromise<String> showWithPromise(AppCompatActivity activity,
                                                     ITranslationProvider translationProvider,
                                                     String title, Integer maxInputLength,
                                                     Integer minInputLength,
                                                     IDesignService designService,
                                                     IDeviceProperties deviceProperties,
                                                     Function<String, String> validatePinInput,
                                                     PinStorageAction pinStorageAction,
                                                     IConfigurationProvider configurationProvider,
                                                     boolean isFtb) {
        CouttsPinFragment fragment = new CouttsPinFragment();
        fragment.pinStorageAction = pinStorageAction;
        // Not cancelable, so back presses and outside touches do not dismiss it; the promise
        // settles through the buttons or a programmatic dismissal.
        fragment.setCancelable(false);
        fragment.configurationProvider = configurationProvider;
        fragment.deviceProperties = deviceProperties;
        fragment.maxInputLength = maxInputLength;
        fragment.minInputLength = minInputLength;
        fragment.show(activity.getSupportFragmentManager(), TAG);
        fragment.title = title;
        fragment.oldOrientation = activity.getRequestedOrientation();
        // The current orientation is saved first so that onDismiss can put it back.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        fragment.translationProvider = translationProvider;
        fragment.designService = designService;
        fragment.validator = validatePinInput;
        fragment.packageName = activity.getPackageName();
        fragment.isFtb = isFtb;

        return fragment.promise;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A copy the system re-creates (configuration change, process restore) lacks the fields
        // showWithPromise set, so it closes at once. The original's onDismiss settled the promise.
        if (translationProvider == null) {
            dismissAllowingStateLoss();
            return null;
        }
        // The title bar is removed, the background made transparent and the window stretched to
        // full screen, so the layout's own background shows.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // The OK and cancel setup runs first because it inflates the view and assigns editText,
        // which the keypad listener writes to.
        View rootView = attachOkAndCancelListener(inflater, container);
        // rootView has no parent yet, so getRootView returns it and the walk covers the whole
        // inflated layout.
        attachInputListeners((ViewGroup) rootView.getRootView());

        applyLogoMargin(rootView);

        if (EBankingActivity.isAdam()) {
            rootView.setBackground(new ColorDrawable(Color.WHITE));
        }

        return rootView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Re-applies the tablet logo padding after a configuration change, since that padding
        // depends on the current orientation.
        if (getView() != null) applyLogoMargin(getView());
    }

    private void applyLogoMargin(View view) {
        ImageView logoView = view.findViewById(R.id.logo_view);
        // Only tablets get extra top padding: 200 dynamic pixels in portrait and 75 otherwise,
        // while the bottom padding is kept.
        if (logoView != null && deviceProperties.isTablet()) {
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                logoView.setPadding(0, designService.getDynamicPixels(200), 0, logoView.getPaddingBottom());
            } else {
                logoView.setPadding(0, designService.getDynamicPixels(75), 0, logoView.getPaddingBottom());
            }
        }
    }

    /**
     * Walks the view tree depth first and treats each button whose text is one character long as a
     * keypad key. Each key gets state colors that are transparent at rest and use the primary
     * button color when isAdam is true or white otherwise, plus the H3 font and inputListener;
     * buttons with longer text are left alone.
     */
    private void attachInputListeners(ViewGroup viewGroup) {
        for (int index = 0; index < viewGroup.getChildCount(); index++) {
            View child = viewGroup.getChildAt(index);
            if (child instanceof Button) {
                Button button = ((Button) child);
                if (button.getText().length() == 1) {
                    // Key backgrounds must be StateListDrawables, or this cast fails.
                    StateListDrawable stateListDrawable = (StateListDrawable) button.getBackground();
                    DesignButtonAttributes buttonAttributes = new DesignButtonAttributes("#00FFFFFF", EBankingActivity.isAdam() ? designService.getPrimaryButton().getBackgroundColor() : "#FFFFFF", EBankingActivity.isAdam() ? designService.getPrimaryButton().getBackgroundColor() : "#FFFFFF", EBankingActivity.isAdam() ? designService.getPrimaryButton().getBackgroundColor() : "#FFFFFF", EBankingActivity.isAdam() ? "#FFFFFF" : "#000000", EBankingActivity.isAdam() ? designService.getPrimaryButton().getBackgroundColor() : "#FFFFFF");
                    button.setBackground(designService.getStateDrawableColors(stateListDrawable, buttonAttributes));
                    button.setTextColor(designService.getColorStateDrawableColors(buttonAttributes));
                    CouttsFontService.applyH3Regular(designService, button);
                    button.setOnClickListener(inputListener);
                }

            } else if (child instanceof ViewGroup) {
                attachInputListeners(((ViewGroup) child));
            }
        }
    }

    private View attachOkAndCancelListener(LayoutInflater inflater, ViewGroup container) {
        int pinAuthLayout = R.layout.coutts_fragment_pin_auth;

        // Only AUTHENTICATE_PIN counts as authenticating; it uses the auth layout, or its tablet
        // variant on tablets, while every other action uses the entry layout.
        if (isAuthenticating() && deviceProperties.isTablet()) {
            pinAuthLayout = R.layout.coutts_fragment_pin_auth_tablet;
        }

        View rootView = inflater.inflate(isAuthenticating() ? pinAuthLayout : R.layout.coutts_fragment_pin_entry, container, false);
        editText = rootView.findViewById(R.id.pinEntryEditText);
        // Caps typed and appended characters at maxInputLength; keypad input beyond it is dropped
        // by the filter.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxInputLength)});
        titleView = rootView.findViewById(R.id.pinEntryTitle);
        titleView.setText(title);

        Button cancelButton = rootView.findViewById(R.id.pinFragmentCancelButton);
        cancelButton.setText(pinStorageAction == PinStorageAction.CONFIRM_PIN ? translationProvider.get("Pin", "pin_cancel_button") : translationProvider.get("Core", "button_cancel"));
        final Button okButton = rootView.findViewById(R.id.pinFragmentOkButton);

        // AUTHENTICATE_CHANGE_PIN shares the authenticate label; an action not listed here keeps
        // the label from the layout.
        switch (pinStorageAction) {
            case SET_PIN:
                okButton.setText(translationProvider.get("Pin", "pin_setpin_ok_button"));
                break;
            case CONFIRM_PIN:
                okButton.setText(translationProvider.get("Pin", "pin_confirmpin_ok_button"));
                break;
            case AUTHENTICATE_PIN:
                okButton.setText(translationProvider.get("Pin", "pin_authenticatepin_ok_button"));
                break;
            case AUTHENTICATE_CHANGE_PIN:
                okButton.setText(translationProvider.get("Pin", "pin_authenticatepin_ok_button"));
                break;
        }

        applyPrimaryDesign(okButton);

        // OK starts disabled because the field is empty.
        updateEnabled(okButton, false);
        editText = rootView.findViewById(R.id.pinEntryEditText);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int inputLength = s.toString().trim().length();

                // Length is measured after trimming; with a minimum of 4, for example, OK becomes
                // enabled on the fourth character.
                updateEnabled(okButton, inputLength >= minInputLength);

                // submit automatically once the minimum length is reached while authenticating
                if (isAuthenticating()) {
                    // Auto-submit fires only when the length equals the minimum exactly. With a
                    // minimum of 4 and a maximum of 6, a rejected PIN is cleared and the next
                    // fourth digit submits again. The pending check stops a second submit once the
                    // promise has resolved.
                    if (inputLength == minInputLength && promise.isPending()) {
                        validateAndSubmitPin();
                    }
                }

            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateAndSubmitPin();
            }
        });

        // Cancel rejects with GOBACK during CONFIRM_PIN and with CANCELED otherwise, then
        // dismisses; onDismiss finds the promise settled and adds nothing.
        if (pinStorageAction == PinStorageAction.CONFIRM_PIN) {
            cancelButton.setText(translationProvider.get("Pin", "pin_cancel_button"));
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    promise.reject(PinError.GOBACK);
                    dismissAllowingStateLoss();
                }
            });
        } else {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    promise.reject(PinError.CANCELED);
                    dismissAllowingStateLoss();
                }
            });
        }

        if (isAuthenticating()) {
            // The cancel button is restyled only on phones.
            if (!deviceProperties.isTablet())
                applyAuthenticatingDesign(cancelButton);

            ImageView fscsLogo = rootView.findViewById(R.id.fscsLogo);
            // The badge exists only in some layouts, hence the null check. Tapping it starts an
            // activity for the link read from the FSCS configuration, and it is hidden in FTB mode
            // or when isCCD is true.
            if (fscsLogo != null) {
                if (EBankingActivity.isAdam()) {
                    fscsLogo.setImageResource(R.drawable.fscs_badge_darkgreen);
                }
                fscsLogo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(u.a(655));
                        intent.setData(Uri.parse(configurationProvider.getRaw("FSCS").get("link").getAsString()));
                        getContext().startActivity(intent);
                    }
                });
                if (isFtb || EBankingActivity.isCCD()) {
                    fscsLogo.setVisibility(View.GONE);
                }
            }
        }

        // When isAdam is true, the PIN text takes the primary button's background color.
        if (EBankingActivity.isAdam()) {
            editText.setTextColor(android.graphics.Color.parseColor(designService.getPrimaryButton().getBackgroundColor()));
        }

        CouttsFontService.applyBodyFont(designService, titleView);
        CouttsFontService.applyH4Regular(designService, okButton);
        CouttsFontService.applyH4Regular(designService, cancelButton);

        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        final Activity activity = getActivity();
        // A re-created copy has no orientation to restore.
        if (activity != null && translationProvider != null) {
            activity.setRequestedOrientation(oldOrientation);
        }
        super.onDismiss(dialog);

        // Covers each dismissal that did not settle the promise, such as a re-created copy closing
        // itself, so the caller still gets CANCELED; a resolved or rejected promise is left as it
        // is.
        if (promise.isPending()) promise.reject(PinError.CANCELED);
    }

    private void validateAndSubmitPin() {

        // The validator returns null to accept the text; any other value is an error message.
        String validateResult = validator.invoke(editText.getText().toString());

        if (validateResult != null) {
            // On rejection the message replaces the title and the field is cleared, which runs
            // afterTextChanged again and disables OK.
            titleView.setText(validateResult);
            editText.setText(null);
        } else {
            // The untrimmed text is resolved before dismissing, so onDismiss finds the promise
            // settled.
            promise.resolve(editText.getText().toString());
            dismissAllowingStateLoss();
        }

    }

    private void updateEnabled(Button okButton, boolean isValid) {
        okButton.setEnabled(isValid);
        // A disabled OK button is drawn at half opacity.
        okButton.setAlpha(isValid ? 1.0f : 0.5f);
    }

    /**
     * Colors OK with the primary button attributes; its layout background must be a
     * StateListDrawable for the cast to succeed.
     */
    private void applyPrimaryDesign(Button okButton) {
        DesignButtonAttributes buttonAttributes = designService.getPrimaryButton();
        StateListDrawable background = (StateListDrawable) okButton.getBackground();
        background = designService.getStateDrawableColors(background, buttonAttributes);
        background = designService.getStateDrawableColors(background, buttonAttributes);
        okButton.setBackground(background);
        okButton.setTextColor(designService.getColorStateDrawableColors(buttonAttributes));
    }

    private void applyAuthenticatingDesign(Button cancelButton) {
        // The background is transparent at rest and uses secondary button colors when pressed; the
        // text takes the primary button color when isAdam is true and is white otherwise.
        DesignButtonAttributes buttonAttributes = new DesignButtonAttributes("#00FFFFFF", designService.getSecondaryButton().getTextColor(), "#00FFFFFF", designService.getSecondaryButton().getPressedBackgroundColor(), designService.getSecondaryButton().getPressedTextColor(), designService.getSecondaryButton().getPressedBorderColor());
        StateListDrawable background = (StateListDrawable) cancelButton.getBackground();
        background = designService.getStateDrawableColors(background, buttonAttributes);
        cancelButton.setBackground(background);
        int textColor = Color.parseColor(designService.getPrimaryButton().getBackgroundColor());
        cancelButton.setTextColor(EBankingActivity.isAdam() ? textColor : Color.WHITE);
    }

    private boolean isAuthenticating() {
        return pinStorageAction == PinStorageAction.AUTHENTICATE_PIN;
    }

    /**
     * Keypad handler: a key whose text equals u.a(677) removes the last character if there is one;
     * every other key appends its text, which the length filter may drop.
     */
    private final View.OnClickListener inputListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Button button = (Button) v;
            if (button.getText().equals(u.a(677))) {
                int length = editText.getText().length();
                if (length > 0) {
                    editText.setText(editText.getText().subSequence(0, length - 1));
                }
            } else {
                editText.append(button.getText());
            }
        }
    };
}
