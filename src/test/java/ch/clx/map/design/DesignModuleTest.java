package ch.clx.map.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import ch.clx.map.app.IActivityProvider;
import ch.clx.map.app.TestMapApplication;
import ch.clx.map.configuration.IConfigurationProvider;
import ch.clx.map.logging.ILogsStorage;
import ch.clx.map.logging.LogLevel;
import ch.clx.map.logging.NullLogger;
import ch.clx.map.nativedesign.INativeDesignConfigurationProvider;
import ch.clx.map.service.IPluginProvider;
import ch.clx.map.service.PluginLocator;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import selrinix.map.core.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestMapApplication.class)
public class DesignModuleTest {

    private AppCompatActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private static AttributeSet attrs() {
        return Robolectric.buildAttributeSet().build();
    }

    private static int defaultColor(StateListDrawable background, int child) {
        DrawableContainer.DrawableContainerState state =
                (DrawableContainer.DrawableContainerState) background.getConstantState();
        return ((GradientDrawable) state.getChildren()[child]).getColor().getDefaultColor();
    }

    @Test
    public void buttonsTakeTheConfiguredPrimaryOrSecondaryColours() {
        MapButton primary = new MapButton(activity, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.background, "@drawable/map_button_background")
                .addAttribute(android.R.attr.tag, "@string/primary_action_button").build());
        MapButton secondary = new MapButton(activity, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.background, "@drawable/map_button_background").build());

        StateListDrawable primaryBackground = (StateListDrawable) primary.getBackground();
        assertEquals(Color.parseColor("#06391F"), defaultColor(primaryBackground, 0));
        assertEquals(Color.parseColor("#0A5C36"), defaultColor(primaryBackground, 1));
        assertEquals(Color.WHITE, primary.getTextColors().getDefaultColor());
        assertEquals(Color.parseColor("#CCCCCC"), primary.getTextColors()
                .getColorForState(new int[]{android.R.attr.state_pressed}, 0));
        // Each button recolours its own copy of the shared drawable.
        assertEquals(Color.WHITE, defaultColor((StateListDrawable) secondary.getBackground(), 1));
        assertEquals(Color.parseColor("#0A5C36"), secondary.getTextColors().getDefaultColor());
    }

    @Test
    public void frameLayoutPutsTheLogoAboveItsChildrenOnTheBackgroundColour() {
        MapFrameLayout layout = new MapFrameLayout(activity, attrs());
        MapTextView text = new MapTextView(activity, attrs());

        assertEquals(R.id.map_frame_layout, layout.getId());
        assertEquals(LinearLayout.VERTICAL, layout.getOrientation());
        ImageView logo = (ImageView) layout.getChildAt(0);
        assertEquals(R.id.logo_view, logo.getId());
        assertNotNull(((BitmapDrawable) logo.getDrawable()).getBitmap());
        assertEquals(Gravity.CENTER_HORIZONTAL, ((LinearLayout.LayoutParams) logo.getLayoutParams()).gravity);
        assertEquals(Color.parseColor("#595959"), ((ColorDrawable) layout.getBackground()).getColor());
        assertEquals(Color.WHITE, text.getCurrentTextColor());
    }

    @Test
    public void pinFieldKeepsSingleCharacterDeletionsAndUpperCasesInput() {
        MapPinEditText pin = new MapPinEditText(activity, attrs());
        pin.setFullText("12ab");
        pin.getText().append("c");
        assertEquals("12ABC", pin.getText().toString());
        pin.getText().delete(4, 5);
        assertEquals("12AB", pin.getText().toString());
    }

    @Test
    public void copyPastePinFieldTakesAnyTextUpToItsLimit() {
        MapPinEditText pin = new MapPinEditText(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.isCopyPasteAllowed, "true").build());
        pin.setMaxLength(3);
        pin.setText("ab-d");
        assertEquals("AB-", pin.getText().toString());
    }

    @Test
    public void nativeDesignIsReadFromItsRawConfiguration() {
        IPluginProvider provider = PluginLocator.getInstance();
        INativeDesignConfigurationProvider nativeDesign = provider.resolve(INativeDesignConfigurationProvider.class);
        assertFalse(nativeDesign.useNativeDesign("PinEntry"));
        assertNull(nativeDesign.get("Design", Object.class));
        IDesignProvider design = provider.resolve(IDesignProvider.class);
        assertEquals(Color.parseColor("#ffa814"), design.getColor(DesignColor.PRIMARY_COLOR));
        assertSame(android.graphics.Typeface.DEFAULT, design.getTitleFont().getFont());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void logoIsLookedUpAtThreeTimesDensityFirstOnDenseScreens() {
        List<String> failed = new ArrayList<>();
        IPluginProvider provider = PluginLocator.getInstance();
        DesignService service = new DesignService(provider.resolve(IConfigurationProvider.class),
                provider.resolve(IActivityProvider.class), RuntimeEnvironment.getApplication(),
                new NullLogger(provider.resolve(ILogsStorage.class)) {
                    @Override
                    public void log(String message, LogLevel level) {
                        failed.add(message.substring(message.indexOf("-> ") + 3));
                    }
                });

        assertNotNull(service.getLogo());
        assertEquals(List.of("logo@3x.png", "logo@2x.png"), failed);
    }

    @Test
    public void aButtonWithTheThemeBackgroundTakesTheDesignTextColours() {
        MapButton button = new MapButton(activity, attrs());
        assertEquals(Color.parseColor("#0A5C36"), button.getTextColors().getDefaultColor());
    }

    @Test
    public void aCroppedBackgroundFillsTheScreenWhateverTheImageSize() {
        Bitmap small = DesignService.cropToFitScreen(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888), 200, 400);
        assertEquals(200, small.getWidth());
        assertEquals(400, small.getHeight());
        Bitmap wide = DesignService.cropToFitScreen(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888), 100, 200);
        assertEquals(100, wide.getWidth());
        assertEquals(200, wide.getHeight());
    }
}
