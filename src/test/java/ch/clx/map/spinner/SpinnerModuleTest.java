package ch.clx.map.spinner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import ch.clx.map.app.TestMapApplication;
import ch.clx.map.service.PluginLocator;

import com.airbnb.lottie.LottieAnimationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import selrinix.map.core.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestMapApplication.class)
public class SpinnerModuleTest {

    @Test
    public void spinnerShowsUntilItsLastHandleCloses() {
        // The library's own spinner, which the app replaces by the Coutts one.
        TestMapApplication.startWithoutKeyActions(
                registry -> registry.registerSingle(ISpinnerFactory.class, SpinnerFactory.class));
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ISpinnerService spinnerService = PluginLocator.getInstance().resolve(ISpinnerService.class);

        ActiveSpinner first = spinnerService.show();
        ActiveSpinner second = spinnerService.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        Fragment spinner = activity.getSupportFragmentManager().getFragments().get(0);
        LottieAnimationView animation = spinner.requireView().findViewById(R.id.launchScreenImage);
        assertNotNull("configured animation plays", animation.getComposition());

        first.close();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(spinner.isAdded());
        second.close();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void theSpinnerOfAStoppedActivityIsRemovedWithoutCrash() {
        ActivityController<AppCompatActivity> left = Robolectric.buildActivity(AppCompatActivity.class).setup();
        left.get().getSupportFragmentManager().beginTransaction().add(new SpinnerFragment(), "spinner").commitNow();
        left.pause().stop();

        SpinnerFragment.removeFragment(left.get());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(left.get().getSupportFragmentManager().getFragments().isEmpty());
    }
}
