package ch.clx.map.activation_code_authenticator;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import ch.clx.map.app.IActivityProvider;
import ch.clx.map.configuration.IConfigurationProvider;
import ch.clx.map.core.MapError;
import ch.clx.map.core.MapPromise;
import ch.clx.map.core.MapResponse;
import ch.clx.map.design.IDesignService;
import ch.clx.map.logging.ILogger;
import ch.clx.map.nativedesign.INativeDesignConfigurationProvider;
import ch.clx.map.translation.ITranslationProvider;

import app.nativeloader.NativeUtils;

/**
 * Chooses between the native design screen and the fragment dialog. The native screen receives no
 * resendAvailable flag.
 */
class ActivationCodeDialogService implements IActivationCodeDialogService {
    private final IActivityProvider activityProvider;
    private final ITranslationProvider translationProvider;
    private final ILogger logger;
    private final ActivationCodeAuthenticatorConfiguration authenticatorConfiguration;
    private final IActivationCodeLayoutFactory layoutFactory;
    private final boolean nativeScreenEnabled;
    private final IDesignService designService;

    public ActivationCodeDialogService(IActivityProvider activityProvider, ITranslationProvider translationProvider, ILogger logger, IConfigurationProvider configurationProvider, INativeDesignConfigurationProvider nativeDesignConfigurationProvider, IActivationCodeLayoutFactory layoutFactory, IDesignService designService) {
        this.activityProvider = activityProvider;
        this.translationProvider = translationProvider;
        this.logger = logger;
        // Read once at construction; later configuration changes are not seen by this instance.
        this.authenticatorConfiguration = configurationProvider.get(NativeUtils.nativeLookup(114), ActivationCodeAuthenticatorConfiguration.class);
        this.layoutFactory = layoutFactory;
        this.designService = designService;
        // Also fixed at construction, so switching designs needs a new instance.
        nativeScreenEnabled = nativeDesignConfigurationProvider.useNativeDesign("ActivationDialog");
    }

    @Override
    public MapPromise<String> askForActivationCode(ActivationCodeStatus codeStatus, boolean resendAvailable) {
        // Only the fragment path uses the activity.
        Activity activity = activityProvider.getActivity();
        if (nativeScreenEnabled) {
            return ActivationCodeFragmentNew.showWithPromise(authenticatorConfiguration.getMinActivationCodeLength(), codeStatus);
        } else {
            if (activity instanceof FragmentActivity) {
                return ActivationCodeFragment.showWithPromise((FragmentActivity) activity, logger, translationProvider, authenticatorConfiguration.getMinActivationCodeLength(), codeStatus, layoutFactory, designService, resendAvailable);
            } else {
                // Rejected at once when the activity is missing or not a FragmentActivity. The
                // authenticator reports this as CANCELED.
                return MapResponse.rejected(MapError.NO_ACTIVITY_AVAILABLE);
            }
        }


    }
}
