/*
 * A full-screen dialog that shows the busy screen and cannot be cancelled. createFragment shows it
 * at once through the activity's support fragment manager. onCreateView then asks the factory for
 * either a background image, or a background colour with the Lottie animation or the static logo.
 * removeFragment dismisses a given instance, or otherwise looks one up by the TAG constant.
 */
package ch.clx.map.spinner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import ch.clx.map.util.ViewUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;

import selrinix.map.core.R;

import app.nativeloader.NativeUtils;

public class SpinnerFragment extends DialogFragment {
    private static final String TAG = "spinner";
    /**
     * Set only by createFragment. A fragment created any other way has a null factory, and
     * onCreateView then returns the plain layout.
     */
    private ISpinnerFactory spinnerFactory;
    public SpinnerFragment(){
        super();
        // STYLE_NO_FRAME with a light theme removes the dialog frame so the screen fills the
        // window.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Light);
    }

    public static Fragment createFragment(Activity activity, ISpinnerFactory spinnerFactory){
        SpinnerFragment fragment = new SpinnerFragment();
        // Back presses and outside touches will not dismiss the busy screen, so only
        // removeFragment ends it.
        fragment.setCancelable(false);
        fragment.spinnerFactory = spinnerFactory;
        // The activity must be a FragmentActivity, otherwise the cast throws. The show tag comes
        // from a NativeUtils lookup.
        fragment.show(((FragmentActivity)activity).getSupportFragmentManager(), NativeUtils.nativeLookup(1487));
        return fragment;
    }

    public static void removeFragment(Activity activity){
        removeFragment(null,activity);
    }

    public static void removeFragment(Fragment busyScreen, Activity activity){
        if (busyScreen != null) {
            DialogFragment dialog = (DialogFragment)busyScreen;
            // Dismissing with state loss allowed still works after the activity has saved its
            // state.
            dialog.dismissAllowingStateLoss();
        } else {
            FragmentManager fm = ((FragmentActivity)activity).getSupportFragmentManager();
            // If nothing is registered under TAG, the call does nothing.
            Fragment prev = fm.findFragmentByTag(TAG);
            if (prev != null) {
                fm.beginTransaction().remove(prev).commitAllowingStateLoss();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_spinner_entry, container, false);
        if (rootView != null && spinnerFactory != null){
            // A positive background image id takes precedence, and then neither the colour nor the
            // animation or logo is applied.
            if (spinnerFactory.getBackgroundImageId() > 0){
                ImageView backgroundImageView = rootView.findViewById(R.id.backgroundImageView);
                backgroundImageView.setImageResource(spinnerFactory.getBackgroundImageId());
            } else {
                // parseColor needs text such as "#RRGGBB" and throws an IllegalArgumentException
                // for anything it cannot parse.
                rootView.setBackgroundColor(Color.parseColor(spinnerFactory.getBackgroundColor()));
                LottieAnimationView imageView = rootView.findViewById(R.id.launchScreenImage);
                LottieComposition lc = spinnerFactory.getAnimationComposition();
                if (lc != null){
                    imageView.setComposition(lc);
                    // Playback starts at 19% of the animation, which skips its opening frames.
                    imageView.setMinProgress(0.19f);
                    imageView.playAnimation();
                } else {
                    imageView.setImageResource(spinnerFactory.getLogoResourceId());
                }
                ViewUtils.applyLogoPadding(imageView);
            }
        }
        return rootView;
    }
}
