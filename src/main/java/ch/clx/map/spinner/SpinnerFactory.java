/*
 * Reads the spinner settings once from the configuration provider and serves them to the
 * busy-screen fragment. createBusyScreen needs a current activity. It loads the Lottie animation
 * on first use, then shows a SpinnerFragment that calls back into this factory for its images,
 * colour and animation. Resource ids are resolved against the current activity and are -1 when
 * there is none. Removal passes to SpinnerFragment only when an activity is available.
 */
package ch.clx.map.spinner;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import ch.clx.map.app.IActivityProvider;
import ch.clx.map.configuration.IConfigurationProvider;
import ch.clx.map.design.IResourceIdentifier;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;

import java.io.IOException;

import app.nativeloader.NativeUtils;

public class SpinnerFactory implements ISpinnerFactory {
    /**
     * Lottie's cache key, so later loads under the same key can reuse the cached composition.
     */
    private final static String ANIMATION_KEY = "inidicatorKey";
    private IResourceIdentifier resourceIdentifier;
    private IActivityProvider activityProvider;
    /**
     * Null until loading succeeds, and again after a failed load. createBusyScreen retries loading
     * while it stays null.
     */
    private LottieComposition lottieComposition;
    private SpinnerConfiguration configuration;
    public SpinnerFactory(IConfigurationProvider configurationProvider,
                          IActivityProvider activityProvider,
                          IResourceIdentifier resourceIdentifier){
        // The configuration is read under a key looked up from NativeUtils.
        configuration = configurationProvider.get(NativeUtils.nativeLookup(1084),SpinnerConfiguration.class);
        this.activityProvider = activityProvider;
        this.resourceIdentifier = resourceIdentifier;
    }

    /**
     * Any exception, such as an unresolved raw resource, leaves the composition null, and the
     * fragment then falls back to the static logo.
     */
    private void loadLottieComposition(Context context) {
        try {
            if (configuration.getAnimation() != null) {
                String assetsPath = getAnimationFromAssetsPath(context);
                lottieComposition = LottieCompositionFactory.fromRawResSync(context, this.resourceIdentifier.getRawIdentifier(context,
                                configuration.getAnimation()), ANIMATION_KEY).getValue();
                // An animation shipped in the assets takes precedence over the raw resource
                if (assetsPath != null) {
                    lottieComposition = LottieCompositionFactory.fromAssetSync(context, assetsPath, ANIMATION_KEY).getValue();
                }
            }
        } catch (Exception e) {
            lottieComposition = null;
        }
    }

    @Override
    public String getBackgroundColor() {
        return configuration.getBackgroundColor();
    }

    @Override
    public String getBackgroundImageName() {
        return configuration.getBackgroundImageName();
    }

    @Override
    public String getLogoName() {
        return configuration.getLogoName();
    }

    /**
     * Returns a path only when a listed asset matches the configured animation name plus ".json",
     * so "dots" matches "dots.json". No match or an IOException gives null.
     */
    private String getAnimationFromAssetsPath(Context context){
        String animationName = configuration.getAnimation()+".json";
        try {
            String animations[] = context.getAssets().list("assets/animations");
            for (String animation : animations) {
                if (!animation.equals(animationName)){
                    continue;
                }
                return "assets/animations/"+animationName;
            }
        } catch (IOException e) {}
        return null;
    }

    @Override
    public LottieComposition getAnimationComposition() {
        return lottieComposition;
    }

    @Override
    public int getLogoResourceId() {
        Activity activity = activityProvider.getActivity();
        return activity != null ? this.resourceIdentifier.getDrawableIdentifier(activity,getLogoName()) : -1;
    }

    @Override
    public int getBackgroundImageId() {
        Activity activity = activityProvider.getActivity();
        // Also -1 when the configured image name is empty, which lets the fragment fall back to
        // the colour and animation.
        return activity != null && !getBackgroundImageName().isEmpty() ? resourceIdentifier.getDrawableIdentifier(activity,getBackgroundImageName()) : -1;
    }

    @Override
    public Fragment createBusyScreen() {
        Activity activity = activityProvider.getActivity();
        if (activity == null){
            return null;
        }
        // After a successful load the composition is reused. After a failure, each new busy screen
        // tries again.
        if (lottieComposition == null){
            loadLottieComposition(activityProvider.getActivity());
        }
        // The fragment is shown immediately as part of its creation.
        return SpinnerFragment.createFragment(activity,this);
    }

    @Override
    public void removeBusyScreen(Activity activity) {
        // A null fragment makes SpinnerFragment look up the busy screen by its tag instead.
        removeBusyScreen(null,activity);
    }

    @Override
    public void removeBusyScreen(Fragment fragment) {
        removeBusyScreen(fragment,activityProvider.getActivity());
    }

    @Override
    public void removeBusyScreen(Fragment fragment, Activity activity) {
        // Without an activity there is no fragment manager, so nothing is removed.
        if (activity == null){
            return;
        }
        SpinnerFragment.removeFragment(fragment,activity);
    }
}
