/*
 * Shows a non-cancelable full-screen dialog with a rotating loading image while the app is busy.
 * createFragment shows it on the activity's support fragment manager and returns it to the
 * factory. onCreateView inflates the layout and applies the factory's background color when a
 * factory is present. It then chooses the image and background by isAdam and starts an endless
 * rotation.
 */
package com.selrinix.rbs.spinner;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ch.clx.map.spinner.ISpinnerFactory;

import com.selrinix.rbs.EBankingActivity;
import com.selrinix.rbs.R;

import app.nativeloader.NativeUtils;

public class CouttsSpinnerFragment extends DialogFragment {

    private static final String TAG = "spinner";


    @Nullable
    private ISpinnerFactory spinnerFactory;

    public CouttsSpinnerFragment() {
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Light);
    }

    @NonNull
    public static Fragment createFragment(@NonNull Activity activity, ISpinnerFactory spinnerFactory) {
        CouttsSpinnerFragment dialog = new CouttsSpinnerFragment();
        // Not cancelable, so back press cannot close it; removal is left to the factory.
        dialog.setCancelable(false);
        dialog.spinnerFactory = spinnerFactory;
        // The cast throws ClassCastException unless the activity is a FragmentActivity.
        dialog.show(((FragmentActivity)activity).getSupportFragmentManager(), NativeUtils.nativeLookup(648));

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.coutts_spinner_layout, container, false);

        // spinnerFactory is set only in createFragment, so a copy the system re-creates has none
        // and skips this color step.
        if (spinnerFactory != null) {
            view.setBackgroundColor(Color.parseColor(spinnerFactory.getBackgroundColor()));
        }

        ImageView image = view.findViewById(R.id.launchScreenImage);
        image.setImageResource(EBankingActivity.isAdam() ? R.drawable.loading_adam : R.drawable.loading_coutts);

        view.setBackground(new ColorDrawable(EBankingActivity.isAdam() ? Color.WHITE : Color.BLACK));

        // Rotates about the image's own center (0.5, 0.5 relative to itself) by a full turn every
        // 1000 ms; linear interpolation and infinite repeats keep the speed constant with no
        // pause.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setInterpolator(new LinearInterpolator());

        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setDuration(1000);

        image.startAnimation(rotate);

        return view;
    }
}
