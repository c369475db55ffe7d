/*
 * Shows a Push TAN OTP on the current screen by handing the activity, translations and secure
 * channel to OTPEntryFragment. Its promise settles on the fragment's events, not when this method
 * returns.
 */
package ch.clx.map.push_tan_authenticator;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import ch.clx.map.app.IActivityProvider;
import ch.clx.map.core.MapError;
import ch.clx.map.core.MapPromise;
import ch.clx.map.core.MapResponse;
import ch.clx.map.messaging.EmptyResponse;
import ch.clx.map.transakt.ISecureChannel;
import ch.clx.map.translation.ITranslationProvider;

class OTPDialogService implements IOTPDialogService {
    private final IActivityProvider activityProvider;
    private final ITranslationProvider translationProvider;
    private final ISecureChannel secureChannel;

    public OTPDialogService(IActivityProvider activityProvider,
                            ITranslationProvider translationProvider,
                            ISecureChannel secureChannel) {
        this.activityProvider = activityProvider;
        this.translationProvider = translationProvider;
        this.secureChannel = secureChannel;
    }

    @Override
    public MapPromise<EmptyResponse> generateOTP() {
        Activity currentActivity = activityProvider.getActivity();
        // A null activity also fails this instanceof check, so both "no activity" and a plain
        // non-FragmentActivity reject at once with NO_ACTIVITY_AVAILABLE, without showing a
        // dialog.
        if(!(currentActivity instanceof FragmentActivity)) {
            return MapResponse.rejected(MapError.NO_ACTIVITY_AVAILABLE);
        }
        FragmentActivity activity = (FragmentActivity) currentActivity;
        return OTPEntryFragment.showWithPromise(activity, translationProvider, secureChannel);
    }
}
