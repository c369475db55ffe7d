package ch.clx.map.activation_code_authenticator;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import ch.clx.map.core.MapPromise;
import ch.clx.map.core.MapResponse;
import ch.clx.map.design.IDesignService;
import ch.clx.map.logging.ILogger;
import ch.clx.map.translation.ITranslationProvider;

import java.util.Locale;

import app.nativeloader.NativeUtils;

/**
 * Full-screen, non-cancelable dialog that settles promise exactly once, with a code, CANCELED or
 * RESEND.
 */
public class ActivationCodeFragment extends DialogFragment implements TextWatcher {
    private static final String TAG = "ActivationCodeFragment";
    private final MapResponse<String> promise = new MapResponse<>();
    private int minActivationCodeLength;
    private int oldOrientation;
    private Button okButton;
    private ILogger logger;
    private ITranslationProvider translationProvider;
    private IDesignService designService;
    private ActivationCodeStatus codeStatus;
    private IActivationCodeLayoutFactory layoutFactory;
    private boolean resendButtonAvailable;

    public ActivationCodeFragment() {
        // No frame on a light theme; onCreateView stretches the window to full size.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Light);
    }


    public static MapPromise<String> showWithPromise(FragmentActivity activity, ILogger logger, ITranslationProvider translationProvider, Integer minActivationCodeLength, ActivationCodeStatus codeStatus, IActivationCodeLayoutFactory layoutFactory, IDesignService designService, boolean resendAvailable) {
        ActivationCodeFragment fragment = new ActivationCodeFragment();
        fragment.layoutFactory = layoutFactory;
        // Back presses and outside touches do not close it; only the buttons or the system do.
        fragment.setCancelable(false);
        // onCreateView reads the fields assigned below, so they must be in place before the show
        // transaction executes.
        fragment.show(activity.getSupportFragmentManager(), TAG);
        fragment.logger = logger;
        // Saved so onDismiss can restore it.
        fragment.oldOrientation = activity.getRequestedOrientation();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        fragment.translationProvider = translationProvider;
        fragment.designService = designService;
        fragment.minActivationCodeLength = minActivationCodeLength;
        fragment.codeStatus = codeStatus;
        fragment.resendButtonAvailable = resendAvailable;
        return fragment.promise;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A copy the system re-creates (configuration change, process restore) lacks the fields
        // showWithPromise set, so it closes at once. The original's onDismiss settled the promise.
        if (layoutFactory == null) {
            dismissAllowingStateLoss();
            return null;
        }
        Window window = getDialog().getWindow();
        if (window != null) {
            // requestFeature only works before content is added, hence here before the layout is
            // returned.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            // Opens the keyboard on show and resizes the layout so the buttons stay above it.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        return attachOkAndCancelListener(inflater, container);
    }

    private View attachOkAndCancelListener(LayoutInflater inflater, ViewGroup container) {
        View dialogLayout = inflater.inflate(layoutFactory.getLayout(), container, false);
        EditText editText = dialogLayout.findViewById(R.id.activationEntryEditText);
        Button cancelButton = dialogLayout.findViewById(R.id.activationFragmentCancelButton);
        okButton = dialogLayout.findViewById(R.id.activationFragmentOkButton);
        TextView titleTextView = dialogLayout.findViewById(R.id.activationEntryTitle);
        Button resendButton = dialogLayout.findViewById(R.id.activationFragmentResendCodeButton);
        // GONE, not INVISIBLE, so a hidden resend button takes no space.
        resendButton.setVisibility(resendButtonAvailable ? View.VISIBLE : View.GONE);
        cancelButton.setText(translationProvider.get(NativeUtils.nativeLookup(565), "button_cancel"));
        okButton.setText(translationProvider.get(NativeUtils.nativeLookup(565), "button_ok"));
        // OK starts disabled; afterTextChanged enables it once the trimmed text reaches the
        // minimum length.
        updateEnabled(okButton, false);
        applyEditTextDesign(editText);
        resendButton.setText(translationProvider.get("Core", "button_resend"));

        // A null status gets the same title as any status other than INVALID or EXPIRED.
        if (codeStatus != null) {
            switch (codeStatus) {
                case INVALID:
                    titleTextView.setText(translationProvider.get(NativeUtils.nativeLookup(565), "invalidCodeError"));
                    break;
                case EXPIRED:
                    titleTextView.setText(translationProvider.get(NativeUtils.nativeLookup(565), "expiredCodeError"));
                    break;
                default:
                    titleTextView.setText(translationProvider.get(NativeUtils.nativeLookup(565), "dialogTitle"));
                    break;
            }
        } else {
            titleTextView.setText(translationProvider.get(NativeUtils.nativeLookup(565), "dialogTitle"));
        }

        editText.addTextChangedListener(this);
        // Any editor action, such as the keyboard's done key, goes through the OK click handler.
        // Returning true consumes the event.
        editText.setOnEditorActionListener((v, actionId, event) -> {
            okButton.performClick();
            return true;
        });

        cancelButton.setOnClickListener(view -> {
            logger.logDebug("AC cancelled");
            promise.reject(ActivationCodeAuthenticatorError.CANCELED);
            // Allowing state loss lets the dialog close even after the activity has saved its
            // state.
            ActivationCodeFragment.this.dismissAllowingStateLoss();
        });

        okButton.setOnClickListener(view -> {
            logger.logDebug("AC entered");
            // Locale.ROOT keeps upper-casing independent of the device language. For example, "
            // ab12 " is delivered as "AB12".
            promise.resolve(editText.getText().toString().trim().toUpperCase(Locale.ROOT));
            ActivationCodeFragment.this.dismissAllowingStateLoss();
        });

        resendButton.setOnClickListener(view -> {
            logger.logDebug("AC code resent");
            // Resend is delivered as a rejection, not as a code, so the caller must start a new
            // request.
            promise.reject(ActivationCodeAuthenticatorError.RESEND);
            ActivationCodeFragment.this.dismissAllowingStateLoss();
        });

        // Applied last, so layout factory customizations override the texts and design set above.
        layoutFactory.applyStateCustomization(dialogLayout, codeStatus);
        return dialogLayout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String pin = s.toString().trim();
        int pinLength = pin.length();
        // Length is taken after trimming. With a minimum of 6, "12345 " keeps OK disabled.
        boolean enabled = pinLength >= minActivationCodeLength;
        updateEnabled(okButton, enabled);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Activity activity = getActivity();
        if (activity != null && layoutFactory != null) {
            // Restores the orientation captured in showWithPromise; a re-created copy has none.
            activity.setRequestedOrientation(oldOrientation);
        }
        super.onDismiss(dialog);
        // A dismissal not caused by a button still settles the promise as CANCELED. The pending
        // check keeps a code or RESEND already delivered from being overwritten.
        if (promise.isPending()) {
            promise.reject(ActivationCodeAuthenticatorError.CANCELED);
        }
    }

    private void updateEnabled(Button button, boolean enabled) {
        button.setEnabled(enabled);
        // A disabled button is also drawn at half opacity.
        button.setAlpha(enabled ? 1 : 0.5f);
    }

    private void applyEditTextDesign(EditText editText) {
        // Color.parseColor throws IllegalArgumentException on an unrecognized color string.
        int textColor = Color.parseColor(designService.getTextColor());
        editText.setTextColor(textColor);
        Drawable editTextBackground = editText.getBackground();
        // Only a GradientDrawable background gets its border recolored to match the text; its
        // width comes from getDynamicPixels(1).
        if (editTextBackground instanceof GradientDrawable) {
            GradientDrawable background = (GradientDrawable) editTextBackground;
            background.setStroke(designService.getDynamicPixels(1), textColor);
        }
        // Keeps the layout's bold style while swapping in the design service font.
        if (editText.getTypeface() != null && editText.getTypeface().isBold()) {
            editText.setTypeface(designService.getBoldFont());
        } else {
            editText.setTypeface(designService.getFont());
        }
    }

}
