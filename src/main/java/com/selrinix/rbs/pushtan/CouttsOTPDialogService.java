/*
 * Connects the push-TAN authenticator's request for a one-time code to the code entry dialog.
 * generateOTP asks the activity provider for the current activity. If there is one, it opens the
 * dialog there and returns the dialog's promise. If there is none, it returns a promise already
 * rejected with NO_ACTIVITY_AVAILABLE. The four collaborators are fixed at construction and passed
 * through to the dialog on every call.
 */
package com.selrinix.rbs.pushtan;

import android.app.Activity;

import androidx.annotation.NonNull;

import ch.clx.map.app.IActivityProvider;
import ch.clx.map.core.MapError;
import ch.clx.map.core.MapPromise;
import ch.clx.map.core.MapResponse;
import ch.clx.map.design.IDesignService;
import ch.clx.map.messaging.EmptyResponse;
import ch.clx.map.push_tan_authenticator.IOTPDialogService;
import ch.clx.map.transakt.ISecureChannel;
import ch.clx.map.translation.ITranslationProvider;

public class CouttsOTPDialogService implements IOTPDialogService {

    @NonNull
    private final ITranslationProvider translationProvider;
    @NonNull
    private final IActivityProvider activityProvider;
    @NonNull
    private final ISecureChannel secureChannel;
    @NonNull
    private final IDesignService designService;

    public CouttsOTPDialogService(@NonNull IActivityProvider activityProvider, @NonNull ITranslationProvider translationProvider, @NonNull ISecureChannel secureChannel, @NonNull IDesignService designService) {
        this.activityProvider = activityProvider;
        this.translationProvider = translationProvider;
        this.secureChannel = secureChannel;
        this.designService = designService;
    }

    /**
     * Each call opens a new dialog, so calling twice shows two dialogs, each with its own promise.
     */
    @Override
    public MapPromise<EmptyResponse> generateOTP() {
        Activity activity = activityProvider.getActivity();
        if (activity != null) {
            return CouttsOTPEntryFragment.showWithPromise(activity, translationProvider, secureChannel, designService);
        } else {
            return MapResponse.rejected(MapError.NO_ACTIVITY_AVAILABLE);
        }
    }

}
