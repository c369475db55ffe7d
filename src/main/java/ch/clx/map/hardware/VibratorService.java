/*
 * Plays a vibration waveform through the current activity's system services and picks the vibrator
 * API by platform level. It does nothing when there is no activity or no vibrator.
 */
package ch.clx.map.hardware;

import android.app.Activity;
import android.os.Build;
import android.os.CombinedVibration;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;

import ch.clx.map.app.IActivityProvider;

import app.nativeloader.NativeUtils;

public class VibratorService implements IVibratorService {

    private IActivityProvider activityProvider;

    public VibratorService(IActivityProvider pActivityProvider) {
        activityProvider = pActivityProvider;
    }

    @Override
    public void vibrate(long[] pWaveForm, int pRepeat) {
        Activity wActivity = activityProvider.getActivity();
        if (wActivity != null) {
            // From Android 12 the VibratorManager plays the effect on all vibrators in parallel;
            // it is skipped when the device reports no vibrator ids.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                VibratorManager wVibratorManager = (VibratorManager) wActivity.getSystemService(NativeUtils.nativeLookup(230));
                if (wVibratorManager != null && wVibratorManager.getVibratorIds().length > 0) {
                    wVibratorManager.vibrate(CombinedVibration.createParallel(VibrationEffect.createWaveform(pWaveForm, pRepeat)));
                }
            } else {
                // Older versions fetch the single Vibrator service by name and check hasVibrator
                // first.
                Vibrator wVibrator = (Vibrator) wActivity.getSystemService("vibrator");
                if (wVibrator != null && wVibrator.hasVibrator()) {
                    wVibrator.vibrate(VibrationEffect.createWaveform(pWaveForm, pRepeat));
                }
            }
        }
    }

}
