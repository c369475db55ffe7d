package ch.clx.map.activation_code_authenticator;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import ch.clx.map.app.IActivityProvider;
import ch.clx.map.core.MapPromise;
import ch.clx.map.core.MapResponse;
import ch.clx.map.design.DesignUtils;
import ch.clx.map.service.IPluginProvider;
import ch.clx.map.service.PluginLocator;

import java.util.Objects;

/**
 * Full-screen dialog that collects an activation code and hands it back through the promise
 * created in showWithPromise. The presenter makes all decisions; this class only renders,
 * forwards input and cancels the promise when the system closes the dialog.
 */
public class ActivationCodeFragmentNew extends DialogFragment implements ActivationCodeContract.IActivationCodeView {
    private final static String TAG = "ActivationCodeFragmentNew";
    private ActivationCodeContract.InitialParams initialParams;

    private IPluginProvider pluginProvider = PluginLocator.getInstance();
    /**
     * Resolved when the fragment is constructed. The same instance later receives onTakeView and
     * onDropView.
     */
    private ActivationCodeContract.IActivationCodePresenter presenter = pluginProvider
            .resolve(ActivationCodeContract.IActivationCodePresenter.class);

    private View rootView;
    private TextView titleView;
    private Button okButton;
    private EditText pinView;

    private int oldOrientation;

    public ActivationCodeFragmentNew() {
        super();
        // STYLE_NO_FRAME drops the default dialog frame, so the inflated layout draws the whole
        // screen.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Light);
    }

    /**
     * The returned promise stays pending until the presenter resolves it with the code or rejects
     * it on cancel, or until onDismiss rejects it when the system closes the dialog.
     */
    public static MapPromise<String> showWithPromise(Integer minActivationCodeLength,
                                                     ActivationCodeStatus codeStatus) {
        ActivationCodeFragmentNew codeFragment = new ActivationCodeFragmentNew();
        // Non-cancelable, so back press and outside touches do not dismiss it. Only the
        // presenter's submit and cancel paths close it, and both settle the promise first.
        codeFragment.setCancelable(false);

        FragmentActivity activity = (FragmentActivity) codeFragment.pluginProvider
                .resolve(IActivityProvider.class)
                .getActivity();
        // Saved so onDismiss can put the activity's requested orientation back.
        codeFragment.oldOrientation = activity.getRequestedOrientation();
        // Locked while shown, so rotation cannot recreate the fragment without its params.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);

        MapResponse<String> promiseResponse = new MapResponse<>();
        // Must be set before show(), because the presenter reads these params from onCreateView
        // onward.
        codeFragment.initialParams = new ActivationCodeContract.InitialParams(minActivationCodeLength,
                codeStatus, promiseResponse);

        codeFragment.show(Objects.requireNonNull(activity).getSupportFragmentManager(), TAG);
        return promiseResponse;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A copy the system re-creates (configuration change, process restore) has no
        // initialParams, so it closes at once. The original's onDismiss settled the promise.
        if (initialParams == null) {
            dismissAllowingStateLoss();
            return null;
        }
        // requestFeature only works before the window gets its content, so it has to run here,
        // before the view is returned.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }

        rootView = inflater.inflate(R.layout.fragment_activation_entry_new, container,
                false);
        initView(rootView);
        // initView must run first. onTakeView immediately calls update and setDesignParameters,
        // which use titleView and okButton.
        presenter.onTakeView(this);

        return rootView;
    }

    @Override
    public void update(ActivationCodeViewModel viewModel) {
        setActivationCodeTitle(viewModel.title);
        setOkButtonText(viewModel.submitButtonText);
        enableOkButton(viewModel.submitButtonEnabled);
        // update runs on every pin change. The stub is replaced once inflated, so only the first
        // call picks the pin layout; later calls return early.
        preparePinInput(viewModel.isCopyPasteAllowed);
    }

    /**
     * Needs pinView, so it relies on update having run once before this call.
     */
    @Override
    public void setDesignParameters(ActivationCodeScreenDesignParameters designParameters) {
        rootView.setBackgroundColor(designParameters.getBackgroundColor());

        titleView.setTextColor(designParameters.getTitleTextColor());
        designParameters.getTitleFont().applyTo(titleView);

        pinView.setTextColor(designParameters.getPinColor());
        designParameters.getPinFont().applyTo(pinView);
        // Assumes the pin layout's background is a GradientDrawable; any other drawable type
        // throws here.
        GradientDrawable pinBackground = (GradientDrawable)pinView.getBackground();
        if(pinBackground != null && getContext() != null){
            // 1 dp stroke, converted to pixels for the current screen density.
            pinBackground.setStroke(
                    DesignUtils.getDynamicPixels(1, getContext()),
                    rootView.getContext().getColor(R.color.activation_code_password_stroke_color)
            );
        }

        // ColorStateList uses the first matching entry. The negated attribute therefore covers
        // every disabled state.
        int[][] backgroundColorStates = new int[][] {
                new int[] { android.R.attr.state_enabled},
                new int[] {-android.R.attr.state_enabled}
        };
        int[] backgroundColors = new int[] {
                designParameters.getOkButtonEnabledBackgroundColor(),
                designParameters.getOkButtonDisabledBackgroundColor()
        };
        okButton.setBackgroundTintList(new ColorStateList(backgroundColorStates, backgroundColors));

        int[][] colorStates = new int[][] {
                new int[] { android.R.attr.state_enabled},
                new int[] {-android.R.attr.state_enabled}
        };
        int[] colors = new int[] {
                designParameters.getOkButtonEnabledTextColor(),
                designParameters.getOkButtonDisabledTextColor()
        };
        okButton.setTextColor(new ColorStateList(colorStates, colors));
        designParameters.getButtonFont().applyTo(okButton, true);
    }

    @Override
    public ActivationCodeContract.InitialParams getInitialParams() {
        return initialParams;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The activity can already be gone on dismiss, so the orientation is only restored when
        // one is attached. A re-created copy has no orientation to restore and no promise.
        Activity activity = getActivity();
        if(activity != null && initialParams != null) {
            activity.setRequestedOrientation(oldOrientation);
        }
        // The system closing the dialog, as when it re-creates the activity, bypasses the
        // presenter, so a promise still pending is rejected here.
        if (initialParams != null && initialParams.promiseResponse.isPending()) {
            initialParams.promiseResponse.reject(ActivationCodeAuthenticatorError.CANCELED);
        }
        // Detaches the view so the presenter stops calling into a dismissed fragment.
        presenter.onDropView();
        super.onDismiss(dialog);
    }

    private void initView(View rootView) {
        prepareTitle(rootView);
        prepareCancelButton(rootView);
        prepareOkButton(rootView);
    }

    /////////
    // Setup UI elements.
    /////////

    private void prepareTitle(View rootView) {
        titleView = rootView.findViewById(R.id.activationCodeTitle);
    }

    /**
     * Prepare pin input field to use the proper style according to the BuildType
     * For debug we allow copy and paste functions. For release those options are disabled.
     * @param isCopyPasteAllowed A boolean value indicating if copy and paste are allowed.
     */
    private void preparePinInput(boolean isCopyPasteAllowed) {
        ViewStub pinViewStub = rootView.findViewById(R.id.activationCodeEditTextViewStub);
        // Null once the stub has been inflated, which makes repeated calls no-ops.
        if(pinViewStub == null){
            return;
        }

        int pinLayout = R.layout.activation_code_map_pin_edit_text;

        if (isCopyPasteAllowed) {
            pinLayout = R.layout.activation_code_map_pin_edit_text_copy_paste;
        }

        pinViewStub.setLayoutResource(pinLayout);
        pinView = (EditText) pinViewStub.inflate();

        // Every edit sends the full text, so the presenter can recompute whether submit is
        // enabled.
        pinView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { /* Noop */ }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { /* Noop */}

            @Override
            public void afterTextChanged(Editable s) {
                presenter.onPinChanged(s.toString());
            }
        });

        // Any editor action (for example the keyboard's Done key) takes the same path as tapping
        // OK. Returning true consumes the action.
        pinView.setOnEditorActionListener((v, actionId, event) -> {
            okButton.performClick();
            return true;
        });
    }

    private void prepareCancelButton(View rootView) {
        ImageView cancelButton = rootView.findViewById(R.id.activationCodeFragmentCloseButton);
        cancelButton.setOnClickListener(v -> presenter.onButtonPressed(ActivationCodeButton.CANCEL));
    }

    private void prepareOkButton(View rootView) {
        okButton = rootView.findViewById(R.id.activationCodeFragmentOkButton);
        okButton.setOnClickListener(v -> presenter.onButtonPressed(ActivationCodeButton.SUBMIT));
    }

    /////////
    // Update UI.
    /////////

    private void enableOkButton(boolean enabled) {
        okButton.setEnabled(enabled);
    }

    private void setActivationCodeTitle(String title) {
        titleView.setText(title);
    }

    private void setOkButtonText(String text) {
        okButton.setText(text);
    }
}
