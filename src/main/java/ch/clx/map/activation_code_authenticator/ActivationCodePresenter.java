/*
 * Drives the activation code view by turning configuration, translations, build type and typed
 * text into view models, and button presses into the outcome of the promise carried in the view's
 * initial params. When a view is attached it reads the minimum code length from the
 * "ActivationCodeAuthenticator" configuration, pushes a first view model and then the design
 * parameters. Each pin change stores the text and pushes a new view model. Submit resolves the
 * promise and dismisses the view, and cancel rejects it with CANCELED and dismisses it. Every path
 * reaches the view through getView(), so it relies on onTakeView having attached one.
 */
package ch.clx.map.activation_code_authenticator;

import androidx.annotation.Nullable;

import ch.clx.map.app.BasePresenter;
import ch.clx.map.app.BuildType;
import ch.clx.map.app.IBuildTypeProvider;
import ch.clx.map.configuration.IConfigurationProvider;
import ch.clx.map.design.IDesignProvider;
import ch.clx.map.translation.ITranslationProvider;

import java.util.Locale;

import app.nativeloader.NativeUtils;

/**
 * Presenter ensures communication between the activation code view
 * and the app specific logic.
 */
class ActivationCodePresenter extends BasePresenter<ActivationCodeContract.IActivationCodeView>
        implements ActivationCodeContract.IActivationCodePresenter {
    /**
     * The minimum number of characters the pin input field must contain
     * so that the submit button can be enabled.
     */
    private int minActivationCodeLength;

    /**
     * The current value of the activation code.
     */
    private String pinValue;

    private final ITranslationProvider translationProvider;
    private final IConfigurationProvider configurationProvider;
    private final IDesignProvider designProvider;
    private final IBuildTypeProvider buildTypeProvider;

    public ActivationCodePresenter(ITranslationProvider translationProvider,
                                   IConfigurationProvider configurationProvider,
                                   IDesignProvider designProvider,
                                   IBuildTypeProvider buildTypeProvider) {
        this.translationProvider = translationProvider;
        this.configurationProvider = configurationProvider;
        this.designProvider = designProvider;
        this.buildTypeProvider = buildTypeProvider;
    }

    @Override
    public void onTakeView(ActivationCodeContract.IActivationCodeView view) {
        super.onTakeView(view);

        // Read again on every attach, before the first view model is built, because the
        // submit-enabled flag compares against this value.
        minActivationCodeLength = configurationProvider
                .get("ActivationCodeAuthenticator",
                        ActivationCodeAuthenticatorConfiguration.class)
                .getMinActivationCodeLength();

        // Runs before setDesignParameters because the fragment's update inflates the pin field,
        // which setDesignParameters then styles.
        updateViewModel();

        // Arguments follow the constructor order: the title and pin both get the text colour, the
        // enabled and disabled OK text get the neutral and secondary colours, and the enabled and
        // disabled OK backgrounds get the primary and neutral colours.
        ActivationCodeScreenDesignParameters designParameters = new ActivationCodeScreenDesignParameters(
                designProvider.getBackgroundColor(),
                designProvider.getTextColor(),
                designProvider.getTextColor(),
                designProvider.getNeutralColor(),
                designProvider.getSecondaryColor(),
                designProvider.getPrimaryColor(),
                designProvider.getNeutralColor(),
                designProvider.getSubtitleSmallFont(),
                designProvider.getSubtitleRegularFont(),
                designProvider.getCopyTextBoldFont()
        );
        view.setDesignParameters(designParameters);
    }

    @Override
    public void onButtonPressed(ActivationCodeButton button) {
        // Any other button value does nothing.
        switch (button) {
            case SUBMIT:
                onSubmitButtonPressed();
                break;
            case CANCEL:
                onCancelButtonPressed();
                break;
        }
    }

    @Override
    public void onPinChanged(String pinValue) {
        this.pinValue = pinValue;
        updateViewModel();
    }

    private void onSubmitButtonPressed() {
        // Before the first pin change pinValue is null, so submit does nothing; a typed " ab12 "
        // is resolved as "AB12".
        if (pinValue != null) {
            // Resolving comes before dismiss because the fragment's onDismiss rejects a promise
            // that is still pending.
            getView().getInitialParams().promiseResponse.resolve(pinValue.trim().toUpperCase(Locale.ROOT));
            getView().dismiss();
        }
    }

    private void onCancelButtonPressed() {
        // Rejected before dismiss, so onDismiss finds the promise already settled and does not
        // reject it a second time.
        getView().getInitialParams().promiseResponse.reject(ActivationCodeAuthenticatorError.CANCELED);
        getView().dismiss();
    }

    private void updateViewModel() {
        // Submit is enabled once the untrimmed text reaches the minimum, e.g. with a minimum of 6,
        // "12345" leaves it disabled and "123456" enables it. Copy and paste is allowed only in a
        // DEBUG build.
        ActivationCodeViewModel viewModel = new ActivationCodeViewModel(
                getTitleText(getView().getInitialParams().codeStatus),
                "",
                translationProvider.get("ActivationCodeActivator", "button_ok"),
                pinValue != null && pinValue.length() >= minActivationCodeLength,
                buildTypeProvider.getBuildType() == BuildType.DEBUG
        );
        getView().update(viewModel);
    }

    private String getTitleText(@Nullable ActivationCodeStatus activationCodeStatus) {
        // This key is used both for a null status and for any status other than EXPIRED or
        // INVALID.
        String defaultTranslationKey = NativeUtils.nativeLookup(747);
        if (activationCodeStatus != null) {
            switch (activationCodeStatus) {
                case EXPIRED:
                    return translationProvider.get("ActivationCodeActivator", "expiredCodeError");
                case INVALID:
                    return translationProvider.get("ActivationCodeActivator", "invalidCodeError");
                default:
                    return translationProvider.get("ActivationCodeActivator", defaultTranslationKey);
            }
        } else {
            return translationProvider.get("ActivationCodeActivator", defaultTranslationKey);
        }
    }
}
