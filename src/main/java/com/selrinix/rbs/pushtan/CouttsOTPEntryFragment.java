/*
 * Shows a full-screen dialog with a one-time code from the secure channel, a countdown bar and
 * label, and an OK button, and reports the result through a promise. showWithPromise shows the
 * fragment, locks the orientation and injects the collaborators. onResume requests a code, and
 * each code's timer requests the next when it expires; onPause cancels the timer. The promise
 * resolves on the first code delivered or on OK. It is rejected with the channel's error, or with
 * OTP_SERVICE_NOT_AVAILABLE when the dialog closes while still pending, and closing also restores
 * the saved orientation.
 */
package com.selrinix.rbs.pushtan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ch.clx.map.core.IMapError;
import ch.clx.map.core.MapPromise;
import ch.clx.map.core.MapResponse;
import ch.clx.map.design.IDesignService;
import ch.clx.map.messaging.EmptyResponse;
import ch.clx.map.transakt.ISecureChannel;
import ch.clx.map.transakt.TransaktError;
import ch.clx.map.translation.ITranslationProvider;

import com.selrinix.rbs.CouttsFontService;
import com.selrinix.rbs.EBankingActivity;
import com.selrinix.rbs.R;
import com.fensatia.sdk.Otp;

import java.util.Locale;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.Promise;

import app.nativeloader.NativeUtils;

public class CouttsOTPEntryFragment extends DialogFragment {

    /**
     * Fallback code lifetime in milliseconds (60,000), used when the code's expiresInMillis is not
     * positive.
     */
    private static final int DEFAULT_DURATION = 60 * 1000;
    private static final String TAG = "OTPEntryFragment";

    /**
     * Settled at most once: every resolve or reject below checks isPending first, so later codes
     * or a later OK leave it as it is.
     */
    private final MapResponse<EmptyResponse> promise = new MapResponse<>();

    @Nullable
    private ProgressBar countdownProgressBar;

    @Nullable
    private TextView countdownLabel;

    /**
     * Translated text placed after the seconds count in the countdown label; set once in
     * showWithPromise.
     */
    private String secondsRemainingLabel;

    @Nullable
    private TextView otpCode;

    @Nullable
    private ITranslationProvider translationProvider;

    @Nullable
    private CountDownTimer countDownTimer;

    /**
     * Orientation the activity requested before the dialog locked it; onDismiss puts it back.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    private int oldOrientation;

    @Nullable
    private ISecureChannel secureChannel;

    @Nullable
    private IDesignService designService;

    @SuppressLint("SyntheticAccessor")
    public static MapPromise<EmptyResponse> showWithPromise(Activity activity, ITranslationProvider translationProvider, ISecureChannel secureChannel, IDesignService designService) {

        CouttsOTPEntryFragment dialog = new CouttsOTPEntryFragment();
        dialog.setCancelable(true);
        dialog.show(activity.getFragmentManager(), NativeUtils.nativeLookup(695));
        // Saved before the lock so that dismissal can undo it.
        dialog.oldOrientation = activity.getRequestedOrientation();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);

        dialog.translationProvider = translationProvider;

        dialog.secureChannel = secureChannel;

        dialog.designService = designService;

        dialog.secondsRemainingLabel = translationProvider.get("PushTAN", "pushtan_seconds_remaining");

        return dialog.promise;
    }

    public CouttsOTPEntryFragment() {
        // No frame and a light theme; onCreateView also makes the window transparent and
        // full-size.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Light);
    }

    @Override
    public void onResume() {
        // Requests a fresh code each time the dialog becomes visible, because onPause stopped the
        // previous countdown.
        super.onResume();

        generateOTP();
    }

    @Override
    public void onPause() {
        // Cancelling here stops an expiring code from requesting a new one while the dialog is
        // paused.
        super.onPause();

        cancelTimer();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A copy the system re-creates (configuration change, process restore) lacks the fields
        // showWithPromise set, so it closes at once. Showing no dialog keeps onActivityCreated off
        // the dialog the dismissal dropped. The original's onDismiss settles the promise.
        if (translationProvider == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
            return null;
        }
        // The window is adjusted before the view is returned, while the dialog's content is not
        // yet set, which requestFeature requires.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }

        View view = inflater.inflate(R.layout.coutts_pushtan_fragment_otp, container, false);

        TextView titleLabel = view.findViewById(R.id.pushtan_otp_title);
        titleLabel.setText(translationProvider.get("PushTAN", "pushtan_otp_title"));

        otpCode = view.findViewById(R.id.pushtan_otp_code);
        countdownProgressBar = view.findViewById(R.id.pushtan_countdown_bar);
        countdownLabel = view.findViewById(R.id.pushtan_countdown_label);

        Button okButton = view.findViewById(R.id.pushtan_otp_ok_button);
        okButton.setText(translationProvider.get("Core", "button_ok"));
        okButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK resolves the promise only if no code has done so yet, then closes; onDismiss
                // then finds it settled and does not reject.
                if (promise.isPending()) {
                    promise.resolve(new EmptyResponse());
                }

                dismissAllowingStateLoss();
            }
        });

        CouttsFontService.applyH3Regular(designService, titleLabel);
        CouttsFontService.applyH9(designService, otpCode);

        // One accent colour, chosen by isAdam, is used for the code text and the filled part of
        // the bar.
        int tintBackgroundColor = Color.parseColor(EBankingActivity.isAdam() ? "#005157" : "#89774D");

        otpCode.setTextColor(tintBackgroundColor);
        countdownProgressBar.setProgressBackgroundTintList(ColorStateList.valueOf(Color.WHITE));
        countdownProgressBar.setProgressTintList(ColorStateList.valueOf(tintBackgroundColor));
        CouttsFontService.applyH4Regular(designService, okButton);

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Closing before any code arrived and before OK, for example by back press since the
        // dialog is cancelable, rejects with OTP_SERVICE_NOT_AVAILABLE.
        super.onDismiss(dialog);

        if (promise.isPending()) {
            promise.reject(TransaktError.OTP_SERVICE_NOT_AVAILABLE);
        }

        // Skipped once the fragment is detached, and the orientation then stays locked by this
        // dialog.
        if (getActivity() != null) {
            //noinspection ResourceType
            getActivity().setRequestedOrientation(oldOrientation);
        }
    }

    /**
     * Called from onResume and from each timer's onFinish. The always callback receives the state
     * together with either the code or the error.
     */
    private void generateOTP() {

        secureChannel.generateOtp().always(new AlwaysCallback<Otp, IMapError>() {
            @Override
            public void onAlways(Promise.State state, Otp result, IMapError resolved) {

                // A failed request ends the dialog: it rejects with the channel's error if still
                // pending, then dismisses, so the rejection in onDismiss is skipped.
                if (state == Promise.State.REJECTED) {

                    if (promise.isPending()) {
                        promise.reject(resolved);
                    }
                    dismissAllowingStateLoss();

                } else if (isResumed()) {

                    // A code that arrives while paused or after dismissal is dropped: nothing would
                    // cancel its timer, and onResume asks for a new code.
                    setOTP(result);

                    // Only the first delivered code resolves the promise; codes fetched after an
                    // expiry only refresh the display and timer.
                    if (promise.isPending()) {
                        promise.resolve(new EmptyResponse());
                    }
                }
            }
        });
    }

    @SuppressLint("DefaultLocale")
    private void setOTP(Otp otp) {

        //noinspection ConstantConditions
        int expiresIn = otp.expiresInMillis() > 0 ? otp.expiresInMillis() : DEFAULT_DURATION;
        // Example: expiresInMillis 0 and timestep 0 give expiresIn 60,000 and interval 60,000. A
        // positive timestep, such as 30, sets the interval to 30,000 instead.
        int interval = otp.getTimestepSeconds() > 0 ? otp.getTimestepSeconds() * 1000 : expiresIn;

        otpCode.setText(otp.getValue());

        countdownProgressBar.setVisibility(View.VISIBLE);
        // The bar's maximum is the interval in milliseconds, and its progress counts elapsed
        // milliseconds from 0.
        countdownProgressBar.setMax(interval);

        countdownProgressBar.setProgress(0);
        // The old timer is stopped before being replaced, so only one countdown updates the views
        // and triggers a refresh.
        cancelTimer();
        // Ticks every 1000 ms over expiresIn. Example: expiresIn 60,000 with 42,300 ms left gives
        // progress 17,700 and a label count of 42, by integer division.
        countDownTimer = new CountDownTimer(expiresIn, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countdownProgressBar.animate();
                countdownProgressBar.setProgress((int) (expiresIn - millisUntilFinished));

                // The format comes from nativeLookup and receives the whole seconds left and the
                // translated text.
                countdownLabel.setText(String.format(Locale.getDefault(), NativeUtils.nativeLookup(2072), millisUntilFinished / 1000, secondsRemainingLabel));
            }

            @Override
            public void onFinish() {
                // When the code expires, a new one is requested, and on success setOTP restarts
                // this countdown.
                generateOTP();
            }

        }.start();
    }

    /**
     * The field keeps the cancelled timer; setOTP replaces it with a new one.
     */
    private void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
