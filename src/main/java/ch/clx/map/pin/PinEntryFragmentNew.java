/*
 * Shows the native-design PIN dialog as a passive view driven by a presenter. showWithPromise
 * creates the promise and locks the orientation, then packs validator, promise, action and title
 * into InitialParams before showing the fragment. onCreateView binds the views and hands itself to
 * the presenter, which reads those params through getInitialParams. Button presses go to
 * presenter.onButtonPressed, and the presenter drives the screen through update and
 * setDesignParameters. onDismiss restores the orientation and detaches the presenter.
 */
package ch.clx.map.pin;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import ch.clx.map.app.IActivityProvider;
import ch.clx.map.core.Function;
import ch.clx.map.core.MapPromise;
import ch.clx.map.core.MapResponse;
import ch.clx.map.service.IPluginProvider;
import ch.clx.map.service.PluginLocator;

import java.util.Arrays;
import java.util.Objects;

import app.nativeloader.u;

public class PinEntryFragmentNew extends DialogFragment implements PinEntryContract.IPinView
{
    private static final String TAG = "pinDialogTag";
    private View rootView;
    private TextView titleView;
    private Button submitButton;
    private Button eraseButton;
    /**
     * Slot i holds the button for digit i and pairs with the enum at the same index, e.g. slot 3
     * with THREE.
     */
    private final Button[] pinEntryDigitButtons = new Button[10];
    /**
     * The order must stay ZERO to NINE, because preparePinEntryButtons matches index i to the view
     * whose resource name ends in i.
     */
    private final PinEntryButton[] pinEntryDigitButtonsEnum = new PinEntryButton[]{
            PinEntryButton.ZERO, PinEntryButton.ONE, PinEntryButton.TWO, PinEntryButton.THREE, PinEntryButton.FOUR,
            PinEntryButton.FIVE, PinEntryButton.SIX, PinEntryButton.SEVEN, PinEntryButton.EIGHT, PinEntryButton.NINE
    };

    private int oldOrientation;
    private PinView pinView;
    private IPluginProvider pluginProvider = PluginLocator.getInstance();
    /**
     * Resolved during construction, so a copy the system re-creates also resolves one, though it
     * never gives it a view.
     */
    private PinEntryContract.IPinPresenter presenter = pluginProvider.resolve(PinEntryContract.IPinPresenter.class);
    /**
     * Set only in showWithPromise; null marks a re-created copy, which onCreateView and onDismiss
     * check.
     */
    private PinEntryPresenter.InitialParams initialParams;

    public PinEntryFragmentNew()
    {
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Light);
    }

    /**
     * Create new PinEntryFragment
     *
     * @param title of the dialog
     */
    public static MapPromise<String> showWithPromise(String title,
                                                     Function<String, String> validator,
                                                     PinStorageAction pinStorageAction)
    {
        PinEntryFragmentNew pinEntryFragment = new PinEntryFragmentNew();
        // Back presses and outside touches cannot dismiss the dialog, so it closes only when code
        // dismisses it.
        pinEntryFragment.setCancelable(false);

        // The provided activity must be a non-null FragmentActivity, since it is cast here and its
        // orientation is read right away.
        FragmentActivity activity = (FragmentActivity) pinEntryFragment.pluginProvider.resolve(IActivityProvider.class).getActivity();
        // The orientation is saved before locking so that onDismiss can restore it.
        pinEntryFragment.oldOrientation = activity.getRequestedOrientation();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        MapResponse<String> promise = new MapResponse<>();
        // This class never settles the promise; it reaches the presenter only through
        // getInitialParams.
        pinEntryFragment.initialParams = new PinEntryPresenter.InitialParams(validator, promise, pinStorageAction, title);

        // Shown last, after initialParams is set, so that onCreateView finds them.
        pinEntryFragment.show(Objects.requireNonNull(activity).getSupportFragmentManager(), TAG);

        return promise;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // A copy the system re-creates (configuration change, process restore) has no
        // initialParams, so it closes at once. The original's onDismiss settled the promise.
        if (initialParams == null)
        {
            dismissAllowingStateLoss();
            return null;
        }
        //remove title
        Window window = this.getDialog().getWindow();
        if (window != null)
        {
            // A window feature must be requested before the dialog gets its content, so this
            // happens before the view is returned.
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }

        rootView = inflater.inflate(R.layout.fragment_pin_entry_new, container, false);

        initView(rootView);
        // Called only after initView, so every field that the presenter's update and
        // setDesignParameters calls touch is already bound.
        presenter.onTakeView(this);

        return rootView;
    }

    @Override
    public void update(PinViewModel viewData)
    {
        // Each view model replaces all five shown properties, so nothing from an earlier model
        // survives.
        setPinTitle(viewData.getTitle());
        setSubmitButtonText(viewData.getSubmitButtonText());
        enableSubmitButton(viewData.getSubmitButtonEnabled());
        enableEraseButton(viewData.getEraseButtonEnabled());
        setPassContent(viewData.getSubmittedDigits());
    }

    @Override
    public void setDesignParameters(PinScreenDesignParameters params)
    {
        // Android uses the first state set that matches, so enabled comes first and the negated
        // (disabled) entry second. The colors array lists its values in the same order, so a
        // disabled submit button gets the disabled background color.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_enabled}, // enabled
                new int[]{-android.R.attr.state_enabled}, // disabled
        };

        int[] colors = new int[]{
                params.getSubmitButtonEnabledBackgroundColor(),
                params.getSubmitButtonDisabledBackgroundColor()
        };

        submitButton.setBackgroundTintList(new ColorStateList(states, colors));

        states = new int[][]{
                new int[]{android.R.attr.state_enabled}, // enabled
                new int[]{-android.R.attr.state_enabled}, // disabled
        };

        colors = new int[]{
                params.getSubmitButtonEnabledTextColor(),
                params.getSubmitButtonDisabledTextColor()
        };

        submitButton.setTextColor(new ColorStateList(states, colors));

        // Here the colors are set before their states, but the enabled-then-disabled order still
        // matches.
        colors = new int[]{
                params.getEraseButtonEnabledTextColor(),
                params.getEraseButtonDisabledTextColor()
        };

        states = new int[][]{
                new int[]{android.R.attr.state_enabled}, // enabled
                new int[]{-android.R.attr.state_enabled}, // disabled
        };

        eraseButton.setTextColor(new ColorStateList(states, colors));

        rootView.setBackgroundColor(params.getBackgroundColor());
        titleView.setTextColor(params.getTitleTextColor());
        this.pinView.setDotColor(params.getDotColor());

        // The erase button gets the keyboard font but keeps its state-based text color from above;
        // only the ten digit buttons get the plain keyboard text color.
        params.getKeyboardFont().applyTo(eraseButton);
        Arrays.stream(pinEntryDigitButtons).forEach(b ->
        {
            params.getKeyboardFont().applyTo(b);
            b.setTextColor(params.getKeyboardTextColor());
        });

        params.getTitleFont().applyTo(titleView);
    }

    @Override
    public PinEntryPresenter.InitialParams getInitialParams()
    {
        return this.initialParams;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        // A re-created copy has no orientation to restore and gave the presenter no view.
        Activity activity = getActivity();
        if (activity != null && initialParams != null)
        {
            activity.setRequestedOrientation(oldOrientation);
        }

        // The presenter is detached on every dismissal of a view it took, whatever caused it.
        if (initialParams != null)
        {
            presenter.onDropView();
        }
        super.onDismiss(dialog);
    }

    private void initView(View rootView)
    {
        prepareTitle(rootView);
        preparePasswordInput(rootView);
        prepareCancelButton(rootView);
        prepareSubmitButton(rootView);
        prepareEraseButton(rootView);
        preparePinEntryButtons(rootView);
    }

    private void prepareTitle(View rootView)
    {
        titleView = rootView.findViewById(R.id.pinEntryTitle);
    }

    private void preparePasswordInput(View rootView)
    {
        pinView = rootView.findViewById(R.id.pinView);
    }

    private void prepareCancelButton(View rootView)
    {
        ImageView cancelButton = rootView.findViewById(R.id.pinFragmentCancelButton);
        // The cancel control is an ImageView that only forwards CANCEL; what happens next is up to
        // the presenter.
        cancelButton.setOnClickListener(v -> presenter.onButtonPressed(PinEntryButton.CANCEL));
    }

    private void prepareSubmitButton(View rootView)
    {
        submitButton = rootView.findViewById(R.id.pinFragmentOkButton);
        submitButton.setOnClickListener(v -> presenter.onButtonPressed(PinEntryButton.SUBMIT));
    }

    private void prepareEraseButton(View rootView)
    {
        eraseButton = rootView.findViewById(R.id.pin_button_erase);
        eraseButton.setOnClickListener(v -> presenter.onButtonPressed(PinEntryButton.ERASE));
    }

    private void preparePinEntryButtons(View rootView)
    {
        for (int i = 0; i < 10; ++i)
        {
            final PinEntryButton pinEntryButton = pinEntryDigitButtonsEnum[i];
            // The id is looked up by name at run time, from the prefix given by u.a(1581) followed
            // by the digit i, in the app's own package.
            pinEntryDigitButtons[i] = rootView.findViewById(rootView.getContext().getResources().getIdentifier(u.a(1581) + i, "id", rootView.getContext().getPackageName()));
            // The enum is copied into a final local, so each lambda reports its own digit.
            pinEntryDigitButtons[i].setOnClickListener(v -> presenter.onButtonPressed(pinEntryButton));
        }
    }

    private void enableSubmitButton(boolean enable)
    {
        // Toggling enabled also switches the submit button's colors through the state lists from
        // setDesignParameters.
        submitButton.setEnabled(enable);
    }

    private void enableEraseButton(boolean enable)
    {
        eraseButton.setEnabled(enable);
    }

    private void setPassContent(String digits)
    {
        pinView.setPin(digits);
    }

    private void setPinTitle(String title)
    {
        titleView.setText(title);
    }

    private void setSubmitButtonText(String buttonText)
    {
        submitButton.setText(buttonText);
    }
}
