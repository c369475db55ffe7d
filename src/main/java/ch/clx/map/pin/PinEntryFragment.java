package ch.clx.map.pin;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import ch.clx.map.core.Function;
import ch.clx.map.core.MapPromise;
import ch.clx.map.core.MapResponse;
import ch.clx.map.design.DesignButtonAttributes;
import ch.clx.map.design.IDesignService;
import ch.clx.map.design.MapPinEditText;
import ch.clx.map.translation.ITranslationProvider;

import app.nativeloader.u;

/**
 * The PinEntryFragment is contained in the dialog fragment in the @PinDialogService.
 * This fragment contains all the input fields
 */
public class PinEntryFragment extends DialogFragment implements TextWatcher
{
    private static final String TAG = "pinDialogTag";
    /**
     * Settled at most once: by OK, by cancel, or by onDismiss if it is still pending.
     */
    private final MapResponse<String> promise = new MapResponse<>();
    private Button okButton;
    private ITranslationProvider translationProvider;
    private MapPinEditText editText;
    private int oldOrientation;
    private Integer maxInputLength;
    private Integer minInputLength;
    private String title;
    private IDesignService designService;
    private PinStorageAction pinStorageAction;
    private Function<String, String> validator; //Function that takes pin as argument and returns an error message or null if successful

    public PinEntryFragment()
    {
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Light);
    }

    /**
     * Create new PinEntryFragment
     *
     * @param activity            that is needed for FragmentManager
     * @param translationProvider that is needed to display translated
     *                            messages in the ui
     * @param title               of the dialog
     */
    public static MapPromise<String> showWithPromise(FragmentActivity activity,
                                                     ITranslationProvider translationProvider,
                                                     String title,
                                                     Integer maxInputLength,
                                                     Integer minInputLength,
                                                     IDesignService designService,
                                                     Function<String, String> validator,
                                                     PinStorageAction pinStorageAction)
    {
        PinEntryFragment pinEntryFragment = new PinEntryFragment();
        pinEntryFragment.pinStorageAction = pinStorageAction;
        // Not cancelable, so the back key cannot dismiss it; closing goes through the cancel
        // button.
        pinEntryFragment.setCancelable(false);
        pinEntryFragment.maxInputLength = maxInputLength;
        pinEntryFragment.minInputLength = minInputLength;
        // show() only schedules the fragment transaction, so the fields assigned below are set by
        // the time onCreateView reads them.
        pinEntryFragment.show(activity.getSupportFragmentManager(), TAG);
        pinEntryFragment.title = title;
        // Stored so that onDismiss can restore the activity's orientation request.
        pinEntryFragment.oldOrientation = activity.getRequestedOrientation();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        pinEntryFragment.translationProvider = translationProvider;
        pinEntryFragment.designService = designService;
        pinEntryFragment.validator = validator;

        return pinEntryFragment.promise;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // A copy the system re-creates (configuration change, process restore) lacks the fields
        // showWithPromise set, so it closes at once. The original's onDismiss settled the promise.
        if (translationProvider == null)
        {
            dismissAllowingStateLoss();
            return null;
        }
        //remove title, set transparent background and fill the screen
        Window window = this.getDialog().getWindow();
        if (window != null)
        {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // OK and cancel receive their translated texts before the scan, which only wires buttons
        // whose text is one character long.
        View rootView = attachOkAndCancelListener(inflater, container);
        attachInputListeners((ViewGroup) rootView.getRootView());
        return rootView;
    }

    /**
     * Listener for all the custom keyboard buttons.
     * When a button is pressed the text of the button will be added to the edit text.
     * Except when the delete sign is pressed = the last char will be deleted.
     */
    private final View.OnClickListener inputListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            Button button = (Button) v;
            // The "<" key erases the last character and does nothing on empty input. Every other
            // key appends its text.
            if (button.getText().equals("<"))
            {
                if (editText.getText().length() > 0)
                    editText.setFullText(editText.getText().subSequence(0, editText.getText().length() - 1));
            }
            else
                editText.setFullText(editText.getEditableText().append(button.getText()));
        }
    };

    /**
     * Search for all the single character Button components in our custom alpha numeric keyboard
     * and attach the inputListener to the buttons
     */
    private void attachInputListeners(ViewGroup v)
    {
        for (int i = 0; i < v.getChildCount(); i++)
        {
            View child = v.getChildAt(i);
            // Only one-character buttons count as keys; other view groups are searched
            // recursively.
            if (child instanceof Button && ((Button) child).getText().length() == 1)
            {
                child.setOnClickListener(inputListener);
            }
            else if (child instanceof ViewGroup)
                attachInputListeners(((ViewGroup) child));
        }
    }

    /**
     * Inflate the layout and attach the ok and cancel listener to its buttons
     *
     * @return The view which contains all the needed attached listeners
     */
    private View attachOkAndCancelListener(LayoutInflater inflater, ViewGroup container)
    {
        View rootView = inflater.inflate(R.layout.fragment_pin_entry, container, false);

        editText = rootView.findViewById(R.id.pinEntryEditText);
        // Caps input at the configured maximum pin length.
        editText.setMaxLength(maxInputLength);
        final TextView titleTextView = rootView.findViewById(R.id.pinEntryTitle);
        titleTextView.setText(title);


        Button cancelButton = rootView.findViewById(R.id.pinFragmentCancelButton);
        cancelButton.setText(translationProvider.get(u.a(370), "pin_cancel_button"));

        okButton = rootView.findViewById(R.id.pinFragmentOkButton);
        // AUTHENTICATE_PIN and AUTHENTICATE_CHANGE_PIN share the same label.
        switch (pinStorageAction)
        {
            case SET_PIN:
                okButton.setText(translationProvider.get(u.a(370), "pin_setpin_ok_button"));
                break;
            case CONFIRM_PIN:
                okButton.setText(translationProvider.get(u.a(370), "pin_confirmpin_ok_button"));
                break;
            case AUTHENTICATE_PIN:
                okButton.setText(translationProvider.get(u.a(370), "pin_authenticatepin_ok_button"));
                break;
            case AUTHENTICATE_CHANGE_PIN:
                okButton.setText(translationProvider.get(u.a(370), "pin_authenticatepin_ok_button"));
                break;
        }

        applyPrimaryDesign(okButton);
        // Starts disabled until afterTextChanged sees the minimum length.
        updateEnabled(okButton, false);

        editText = rootView.findViewById(R.id.pinEntryEditText);
        applyEditTextDesign(editText);

        editText.addTextChangedListener(this);

        okButton.setOnClickListener(v ->
        {
            // A non-null result is an error. It replaces the title and clears the input, and the
            // promise stays pending.
            String error = validator.invoke(editText.getText().toString());

            if (error != null)
            {
                titleTextView.setText(error);
                editText.setFullText(null);
            }
            else
            {
                // Resolve before dismissing, so onDismiss finds the promise settled and does not
                // reject it.
                promise.resolve(editText.getText().toString());
                dismissAllowingStateLoss();
            }
        });

        // When confirming, cancel rejects with GOBACK instead of CANCELED.
        if (pinStorageAction == PinStorageAction.CONFIRM_PIN)
        {
            //Add goback button
            cancelButton.setText(translationProvider.get(u.a(370), "pin_cancel_button"));
            cancelButton.setOnClickListener(v ->
            {
                promise.reject(PinError.GOBACK);
                dismissAllowingStateLoss();
            });
        }
        else
        {
            cancelButton.setOnClickListener(v ->
            {
                promise.reject(PinError.CANCELED);
                dismissAllowingStateLoss();
            });
        }

        return rootView;
    }

    /**
     * Enables the ok button once the entered pin reaches the minimum length
     */
    @Override
    public void afterTextChanged(Editable s)
    {
        // Trimmed, so spaces do not count toward the minimum.
        int length = s.toString().trim().length();

        updateEnabled(okButton, length >= minInputLength);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    /**
     * Restores the previous orientation (a re-created copy has none) and rejects the promise as
     * canceled if the dialog is dismissed without a result.
     */
    @Override
    public void onDismiss(DialogInterface dialog)
    {
        Activity activity = getActivity();
        if (activity != null && translationProvider != null)
        {
            activity.setRequestedOrientation(oldOrientation);
        }
        super.onDismiss(dialog);
        // Covers dismissals that bypassed the buttons; a promise that is already settled is left
        // as is.
        if (promise.isPending())
        {
            promise.reject(PinError.CANCELED);
        }
    }

    /**
     * Sets the enabled state of the ok button and sets the alpha factor to 0.5 to indicate
     * that the button is disabled
     */
    private void updateEnabled(Button button, boolean enabled)
    {
        button.setEnabled(enabled);
        button.setAlpha(enabled ? 1.0f : 0.5f);
    }

    private void applyPrimaryDesign(Button button)
    {
        DesignButtonAttributes buttonDesign = designService.getPrimaryButton();

        StateListDrawable sd = (StateListDrawable) button.getBackground();
        sd = designService.getStateDrawableColors(sd, buttonDesign);
        button.setBackground(designService.getStateDrawableColors(sd, buttonDesign));
        button.setTextColor(designService.getColorStateDrawableColors(buttonDesign));
    }

    private void applyEditTextDesign(MapPinEditText textInputEditText)
    {
        // The text color also colors the one dynamic-pixel border when the background is a
        // GradientDrawable.
        int color = Color.parseColor(designService.getTextColor());
        textInputEditText.setTextColor(color);

        Drawable background = textInputEditText.getBackground();

        if (background instanceof GradientDrawable)
        {
            GradientDrawable gradientDrawable = (GradientDrawable) background;
            gradientDrawable.setStroke(designService.getDynamicPixels(1), color);
        }

        // Keeps the layout's bold weight while switching to the design font.
        if (textInputEditText.getTypeface() != null && textInputEditText.getTypeface().isBold())
            textInputEditText.setTypeface(designService.getBoldFont());
        else
            textInputEditText.setTypeface(designService.getFont());
    }
}
