/*
 * Shows the splash animation and reports its progress to the application-wide splash observable.
 * When the activity is the root of its task, onCreate inflates the layout and takes the observable
 * from the MapBase application. It then starts a background thread that loads the raw "logo"
 * resource as a Lottie composition and hands the result back to the UI thread. There the animation
 * either plays and marks the splash ended from the animator's end callback, or the splash is
 * marked ended at once. onStart and onStop set and clear this activity on the MapBase instance
 * while it is visible.
 */
package ch.clx.map.splash_screen;

import android.animation.Animator;
import android.app.Activity;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import ch.clx.map.app.MapBase;
import ch.clx.map.util.ViewUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;

import selrinix.map.core.R;

import app.nativeloader.NativeUtils;

public class SplashActivity extends AppCompatActivity {

    private static final String ANIMATION_KEY = "splash";

    private LottieAnimationView lottieAnimationView;
    private ISplashScreenObservable observable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When another activity already sits below this one in the task, the splash closes at
        // once, and no layout, observable or animation is set up.
        if (!isTaskRoot()) {
            finish();
        } else {
            setContentView(R.layout.splash_screen);

            this.lottieAnimationView = findViewById(R.id.splashScreenAnimation);
            this.observable = ((MapBase) getApplication()).getSplashScreenObservable();

            loadAnimationComposition(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        MapBase.getInstance().setSplashActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        MapBase.getInstance().setSplashActivity(null);
    }

    private void onAnimationLoaded(LottieComposition lottieComposition) {
        // Three cases end the splash without playing: loading failed (null composition), the view
        // was not found, or the system animation setting is zero. In each case the observable is
        // still set to ended, so its observers are notified.
        if (lottieComposition != null && lottieAnimationView != null && getAreAnimationsEnabled()) {
            lottieAnimationView.setComposition(lottieComposition);
            ViewUtils.applyLogoPadding(lottieAnimationView);

            // The started flag is set before playback and notifies nobody; only setAnimationEnded
            // triggers observers.
            this.observable.setAnimationStarted(true);
            lottieAnimationView.playAnimation();
            lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    SplashActivity.this.observable.setAnimationEnded(true);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        } else {
            this.observable.setAnimationEnded(true);
        }
    }

    private void loadAnimationComposition(Activity activity) {
        // fromRawResSync blocks, so loading runs on its own thread. Any exception leaves the
        // composition null, and the result is posted with runOnUiThread because the view may only
        // be touched on the UI thread.
        Thread thread = new Thread(() -> {
            LottieComposition composition = null;
            try {
                composition = LottieCompositionFactory.fromRawResSync(activity,
                        getResources().getIdentifier("logo", "raw", getPackageName()),
                        ANIMATION_KEY).getValue();
            } catch (Exception ex) {
                // on any failure the splash screen ends without playing the animation
            }
            final LottieComposition lottieComposition = composition;

            runOnUiThread(() -> onAnimationLoaded(lottieComposition));
        });
        thread.start();
    }

    /**
     * Reads a global float setting whose name comes from the native lookup, defaulting to 1 when
     * it is absent. Any value except exactly 0 counts as enabled, so 0.5 plays the animation and 0
     * skips it.
     */
    private boolean getAreAnimationsEnabled() {
        String lookup49 = NativeUtils.nativeLookup(49);
        return Settings.Global.getFloat(getContentResolver(), lookup49, 1F) != 0F;
    }
}
