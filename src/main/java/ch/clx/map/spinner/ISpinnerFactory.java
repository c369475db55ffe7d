/*
 * Contract for showing and removing the busy-screen fragment and supplying its animation, logo,
 * background image and background colour.
 */
package ch.clx.map.spinner;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieComposition;

public interface ISpinnerFactory {
    LottieComposition getAnimationComposition();
    Fragment createBusyScreen();
    void removeBusyScreen(Activity activity);
    void removeBusyScreen(Fragment fragment);
    void removeBusyScreen(Fragment fragment, Activity activity);
    int getLogoResourceId();
    int getBackgroundImageId();
    String getLogoName();
    String getBackgroundImageName();
    String getBackgroundColor();
}
