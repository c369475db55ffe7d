package com.selrinix.rbs.pin;

import static ch.clx.map.pin.PinEntryTest.key;
import static ch.clx.map.pin.PinEntryTest.text;
import static ch.clx.map.pin.PinEntryTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import ch.clx.map.app.TestMapApplication;
import ch.clx.map.configuration.IConfigurationProvider;
import ch.clx.map.core.IMapError;
import ch.clx.map.core.MapPromise;
import ch.clx.map.design.IDesignService;
import ch.clx.map.design.MapFrameLayout;
import ch.clx.map.file.IFileService;
import ch.clx.map.pin.IPinDialogService;
import ch.clx.map.pin.PinError;
import ch.clx.map.pin.PinStorageAction;
import ch.clx.map.service.PluginLocator;

import com.selrinix.rbs.R;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.nativeloader.u;

/** The Coutts PIN screen, as the app's PIN dialog service shows it (minimum 6 digits, maximum 8). */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMapApplication.class)
public class CouttsPinTest {

    private ActivityController<AppCompatActivity> controller;
    private AppCompatActivity activity;
    private IPinDialogService dialogs;
    private final List<String> pins = new ArrayList<>();
    private final List<IMapError> errors = new ArrayList<>();

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        activity = controller.get();
        dialogs = resolve(IPinDialogService.class);
    }

    private static <T> T resolve(Class<T> type) {
        return PluginLocator.getInstance().resolve(type);
    }

    private View show(String message, PinStorageAction action) {
        MapPromise<String> promise = dialogs.getPin(message, pin -> pin.startsWith("135790") ? null : "Wrong PIN", action);
        promise.done(pins::add).fail(errors::add);
        idleMainLooper();
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("pinDialogTag")).requireView();
    }

    @Test
    public void aNewPinIsTypedOnTheCouttsKeypadUpToItsMaximumLength() {
        View root = show("Choose a PIN", PinStorageAction.SET_PIN);
        assertTrue("the design's frame", root instanceof MapFrameLayout);
        assertNull("no FSCS badge when setting a PIN", root.findViewById(R.id.fscsLogo));
        assertEquals("Choose a PIN", text(root, R.id.pinEntryTitle));
        assertEquals("Cancel", text(root, R.id.pinFragmentCancelButton));
        Button ok = root.findViewById(R.id.pinFragmentOkButton);
        assertEquals("Next", ok.getText().toString());
        assertEquals(Color.WHITE, key(root, "1").getTextColors().getDefaultColor());
        assertEquals(resolve(IDesignService.class).getFont(), key(root, "1").getTypeface());

        type(root, "13579");
        assertFalse(ok.isEnabled());
        assertEquals(0.5f, ok.getAlpha(), 0f);
        type(root, "0246");
        assertEquals("13579024", text(root, R.id.pinEntryEditText));
        assertTrue(ok.isEnabled());
        ok.performClick();
        idleMainLooper();
        assertEquals(List.of("13579024"), pins);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("pinDialogTag"));
    }

    @Test
    public void authenticatingSubmitsAtTheMinimumLengthAndTheBadgeOpensTheFscsLink() {
        View root = show("Enter your PIN", PinStorageAction.AUTHENTICATE_PIN);
        View badge = root.findViewById(R.id.fscsLogo);
        assertEquals(View.VISIBLE, badge.getVisibility());
        badge.performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(u.a(655), link.getAction());
        assertEquals(Uri.parse("https://example.com/fscs"), link.getData());
        assertEquals(Color.WHITE, ((Button) root.findViewById(R.id.pinFragmentCancelButton)).getCurrentTextColor());

        type(root, "135791");
        assertEquals("Wrong PIN", text(root, R.id.pinEntryTitle));
        assertEquals("", text(root, R.id.pinEntryEditText));
        type(root, "135790");
        assertEquals(List.of("135790"), pins);

        root = show("Enter the PIN again", PinStorageAction.CONFIRM_PIN);
        root.findViewById(R.id.pinFragmentCancelButton).performClick();
        show("Enter your PIN", PinStorageAction.AUTHENTICATE_PIN).findViewById(R.id.pinFragmentCancelButton).performClick();
        idleMainLooper();
        assertEquals(List.of(PinError.GOBACK, PinError.CANCELED), errors);
    }

    @Test
    public void aWrongPinTypedOnTheKeypadIsCheckedOnce() {
        List<String> checked = new ArrayList<>();
        dialogs.getPin("Enter your PIN", pin -> {
            checked.add(pin);
            return "Wrong PIN";
        }, PinStorageAction.AUTHENTICATE_PIN);
        idleMainLooper();
        View root = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("pinDialogTag")).requireView();

        type(root, "135791");

        assertEquals(List.of("135791"), checked);
        assertEquals("", text(root, R.id.pinEntryEditText));
    }

    private String ftbTitle(String retryCount) throws Exception {
        if (retryCount != null) {
            resolve(IFileService.class).saveFile("retryCountFile", retryCount.getBytes(StandardCharsets.UTF_8), false);
        }
        View root = show("Enter your PIN", PinStorageAction.AUTHENTICATE_PIN);
        assertEquals("no FSCS badge in FTB mode", View.GONE, root.findViewById(R.id.fscsLogo).getVisibility());
        root.findViewById(R.id.pinFragmentCancelButton).performClick();
        idleMainLooper();
        return text(root, R.id.pinEntryTitle);
    }

    @Test
    public void inFtbModeTheTitleFollowsTheStoredRetryCount() throws Exception {
        resolve(IConfigurationProvider.class).set("FTB", "{\"enabled\":true}");

        assertEquals("Enter your PIN to continue", ftbTitle(null));
        assertEquals("0", new String(resolve(IFileService.class).loadFile("retryCountFile", false), StandardCharsets.UTF_8));
        assertEquals("Wrong PIN. Try again", ftbTitle("2"));
        assertEquals("Wrong PIN. This is your last attempt", ftbTitle("5"));
    }

    @Test
    @Config(qualifiers = "sw600dp-port")
    public void onATabletTheAuthenticationScreenPadsItsLogo() {
        View root = show("Enter your PIN", PinStorageAction.AUTHENTICATE_PIN);
        View logo = root.findViewById(R.id.logo_view);
        assertEquals(resolve(IDesignService.class).getDynamicPixels(200), logo.getPaddingTop());
        assertNotEquals("the tablet layout keeps its cancel button's look", Color.WHITE,
                ((Button) root.findViewById(R.id.pinFragmentCancelButton)).getCurrentTextColor());
    }

    @Test
    public void aPinScreenTheSystemRecreatesClosesAndTheCallerHearsCanceled() {
        show("Enter your PIN", PinStorageAction.AUTHENTICATE_PIN);
        activity = controller.recreate().get();
        idleMainLooper();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("pinDialogTag"));
        assertEquals(List.of(PinError.CANCELED), errors);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
    }
}
