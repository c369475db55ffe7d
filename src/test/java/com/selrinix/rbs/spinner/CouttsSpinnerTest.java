package com.selrinix.rbs.spinner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import ch.clx.map.app.TestMapApplication;
import ch.clx.map.spinner.ActiveSpinner;
import ch.clx.map.spinner.ISpinnerService;
import ch.clx.map.service.PluginLocator;

import com.selrinix.rbs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestMapApplication.class)
public class CouttsSpinnerTest {

    @Test
    public void theBusyScreenTurnsTheCouttsImageOnBlackUntilItsHandleCloses() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ActiveSpinner spinner = PluginLocator.getInstance().resolve(ISpinnerService.class).show();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment busy = activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(busy instanceof CouttsSpinnerFragment);
        View root = busy.requireView();
        assertEquals(Color.BLACK, ((ColorDrawable) root.getBackground()).getColor());
        ImageView image = root.findViewById(R.id.launchScreenImage);
        assertEquals(R.drawable.loading_coutts, shadowOf(image.getDrawable()).getCreatedFromResId());
        Animation rotation = image.getAnimation();
        assertEquals(Animation.INFINITE, rotation.getRepeatCount());
        assertEquals(1000, rotation.getDuration());

        spinner.close();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }
}
