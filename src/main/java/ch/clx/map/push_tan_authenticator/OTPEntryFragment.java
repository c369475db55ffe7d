/*
 * Runs a full-screen dialog that asks the secure channel for an OTP, shows the code with a
 * countdown bar, and asks for a new code each time the countdown ends. showWithPromise creates it,
 * locks the activity orientation and returns a promise. The promise resolves when the first code
 * is shown or OK is pressed. It rejects if generation fails or the dialog is dismissed first.
 * onResume starts a code request and onPause cancels the timer. A code that arrives while the
 * dialog is not resumed is not shown, so no countdown runs while it is hidden.
 */
package ch.clx.map.push_tan_authenticator;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import ch.clx.map.core.MapPromise;
import ch.clx.map.core.MapResponse;
import ch.clx.map.messaging.EmptyResponse;
import ch.clx.map.pushtan.R;
import ch.clx.map.transakt.ISecureChannel;
import ch.clx.map.transakt.TransaktError;
import ch.clx.map.translation.ITranslationProvider;

import com.fensatia.sdk.Otp;

import java.util.Locale;

import app.nativeloader.NativeUtils;

import org.jdeferred.Promise;

/***
 * A Fragment to display a Push TAN OTP. Construct using the static
 * {@link #showWithPromise(FragmentActivity, ITranslationProvider, ISecureChannel)} method.
 */
public class OTPEntryFragment extends DialogFragment {
    private static final String TAG = "OTPEntryFragment";
    /**
     * Fallback countdown length in milliseconds, used when the OTP reports no positive expiry.
     */
    private static final int DEFAULT_DURATION = 60 * 1000; // 1 minute

    private ProgressBar countdownProgressBar;
    private TextView otpCode;
    private TextView countdownLabel;
    private CountDownTimer countDownTimer;

    private ISecureChannel secureChannel;
    private ITranslationProvider translationProvider;
    private String secondsRemainingLabel;
    private int oldOrientation;

    /**
     * Settled at most once, since every resolve or reject call first checks isPending.
     */
    private final MapResponse<EmptyResponse> promise = new MapResponse<>();

    /***
     * Shows the OTP String and the OTP Code based on the secure channel.
     *
     * @param activity            The UI component, where the fragment will be injected
     * @param translationProvider The provider, which is responsible for translation of the text
     * @param secureChannel       The secure channel generating the OTP
     * @return a Promise with an EmptyResponse
     */
    public static MapPromise<EmptyResponse> showWithPromise(FragmentActivity activity,
                                                            ITranslationProvider translationProvider,
                                                            ISecureChannel secureChannel) {
        OTPEntryFragment fragment = new OTPEntryFragment();
        fragment.setCancelable(true);
        // show() commits its fragment transaction asynchronously, so the fields assigned below are
        // set before onCreateView runs.
        fragment.show(activity.getSupportFragmentManager(), NativeUtils.nativeLookup(1993));
        fragment.oldOrientation = activity.getRequestedOrientation();
        // The previous orientation is kept so onDismiss can restore it. Locking stops rotation
        // while the dialog is open.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        fragment.translationProvider = translationProvider;
        fragment.secureChannel = secureChannel;
        fragment.secondsRemainingLabel = translationProvider.get(TranslationConstants.PUSH_TAN_MODULE_NAME,
            TranslationConstants.OTP_SECONDS_REMAINING);
        return fragment.promise;
    }

    /***
     * Use showWithPromise to create and show the fragment.
     */
    public OTPEntryFragment() {
        // Fragments need a public no-argument constructor so the system can re-create them. The
        // style gives a title-less, light, full-screen dialog.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Light);
    }

    public void onResume() {
        super.onResume();
        // A new code is requested on every resume, so the dialog shows a fresh code when it comes
        // back.
        generateOTP();
    }

    public void onPause() {
        super.onPause();
        // Stops the countdown so its onFinish cannot request a code while the dialog is paused.
        cancelTimer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A copy the system re-creates (configuration change, process restore) lacks the fields
        // showWithPromise set, so it closes at once. The original's onDismiss settled the promise.
        if (translationProvider == null) {
            dismissAllowingStateLoss();
            return null;
        }
        Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        }
        View view = inflater.inflate(R.layout.pushtan_fragment_otp, container, false);
        TextView titleView = view.findViewById(R.id.pushtan_otp_title);
        String title = translationProvider.get(TranslationConstants.PUSH_TAN_MODULE_NAME,
            TranslationConstants.OTP_TITLE);
        titleView.setText(title);

        // Fetches references
        otpCode = view.findViewById(R.id.pushtan_otp_code);
        countdownProgressBar = view.findViewById(R.id.pushtan_countdown_bar);
        countdownLabel = view.findViewById(R.id.pushtan_countdown_label);

        Button okButton = view.findViewById(R.id.pushtan_otp_ok_button);
        okButton.setText(translationProvider.get("Core", "button_ok"));
        okButton.setOnClickListener(v -> {
            // The first displayed code may already have resolved the promise. In that case OK only
            // closes the dialog.
            if (promise.isPending()) {
                promise.resolve(new EmptyResponse());
            }
            dismissAllowingStateLoss();
        });
        return view;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        // Covers closing before any code was shown, for example by back press, since the dialog is
        // cancelable. Once resolved or rejected, the promise is left as it is.
        if (promise.isPending()) {
            promise.reject(TransaktError.OTP_SERVICE_NOT_AVAILABLE);
        }
        // A re-created copy has no orientation to restore.
        if (getActivity() != null && translationProvider != null) {
            getActivity().setRequestedOrientation(oldOrientation);
        }
    }

    private void generateOTP() {
        secureChannel.generateOtp().always((state, otp, error) -> {
            if (state == Promise.State.REJECTED) {
                if (promise.isPending()) {
                    promise.reject(error);
                }
                // The promise has already been rejected with the channel error. onDismiss then
                // finds it settled and does not replace that error.
                dismissAllowingStateLoss();
            } else if (isResumed()) {
                // A code that arrives while paused or after dismissal is dropped: nothing would
                // cancel its timer, and onResume asks for a new code.
                setOTP(otp);
                if (promise.isPending()) {
                    promise.resolve(new EmptyResponse());
                }
            }
        });
    }

    private void setOTP(final Otp otp) {
        // For example, expiresInMillis 25000 with timestep 30 gives a 25 s timer and a bar max of
        // 30000. Expiry 0 and timestep 0 give 60000 for both.
        final int expiresIn = otp.expiresInMillis() > 0
            ? otp.expiresInMillis()
            : DEFAULT_DURATION;
        final int step = otp.getTimestepSeconds() > 0
            ? otp.getTimestepSeconds() * 1000
            : expiresIn;
        otpCode.setText(otp.getValue());

        countdownProgressBar.setVisibility(View.VISIBLE);
        // The bar counts elapsed time up from 0 toward step rather than counting down.
        countdownProgressBar.setMax(step);
        countdownProgressBar.setProgress(0);

        // Drops any countdown still running before a new one replaces it, so only one timer drives
        // the views.
        cancelTimer();
        countDownTimer = new CountDownTimer(expiresIn, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countdownProgressBar.animate();
                // With expiresIn 25000 and 24000 ms left, progress becomes 1000. The label shows
                // 24 whole seconds, because of integer division.
                countdownProgressBar.setProgress((int) (expiresIn - millisUntilFinished));
                countdownLabel.setText(String.format(
                    Locale.getDefault(), NativeUtils.nativeLookup(863),
                    millisUntilFinished / 1000, secondsRemainingLabel));
            }

            @Override
            public void onFinish() {
                // Expiry starts the next request. This repeats until pause cancels the timer or
                // the dialog is no longer resumed when a code arrives.
                generateOTP();
            }
        }.start();
    }

    private void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
