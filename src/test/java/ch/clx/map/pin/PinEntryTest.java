package ch.clx.map.pin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import ch.clx.map.app.TestMapApplication;
import ch.clx.map.core.IMapError;
import ch.clx.map.core.MapPromise;
import ch.clx.map.service.IPluginProvider;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The PIN entry screens as the PIN module registers them. The storage behind them cannot be built
 * under the string stand-in (KeyGenerator's algorithm is a hidden string), so the start here leaves
 * out the commit actions that resolve the PIN and biometric storages (their message handlers).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMapApplication.class)
public class PinEntryTest {

    private IPluginProvider provider;
    private ActivityController<AppCompatActivity> controller;
    private FragmentActivity activity;
    private final List<String> pins = new ArrayList<>();
    private final List<IMapError> errors = new ArrayList<>();

    @Before
    public void setUp() {
        // The library's own PIN dialogs, which the app replaces by the Coutts one.
        provider = TestMapApplication.startWithoutKeyActions(
                registry -> registry.registerSingle(IPinDialogService.class, PinDialogService.class));
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        activity = controller.get();
    }

    private View show(MapPromise<String> promise) {
        promise.done(pins::add).fail(errors::add);
        idleMainLooper();
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("pinDialogTag")).requireView();
    }

    /** Presses the keypad keys labelled with the given characters. */
    public static void type(View root, String keys) {
        for (char key : keys.toCharArray()) {
            key(root, String.valueOf(key)).performClick();
        }
        idleMainLooper();
    }

    public static Button key(View view, String label) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(label)) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = key(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void keypadScreenTakesThePinOnceItHasTheMinimumLength() {
        View root = show(provider.resolve(IPinDialogService.class).getPin("Choose a PIN", pin -> null,
                PinStorageAction.SET_PIN));
        Button ok = root.findViewById(R.id.pinFragmentOkButton);
        assertEquals("Choose a PIN", text(root, R.id.pinEntryTitle));
        assertEquals("Next", ok.getText().toString());
        assertEquals("Cancel", text(root, R.id.pinFragmentCancelButton));

        type(root, "13579");
        assertFalse("five digits are too short", ok.isEnabled());
        type(root, "9<0");
        assertEquals("135790", text(root, R.id.pinEntryEditText));
        assertTrue(ok.isEnabled());
        ok.performClick();
        idleMainLooper();
        assertEquals(List.of("135790"), pins);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("pinDialogTag"));
    }

    /**
     * After a refusal the field is cleared with MapPinEditText.setFullText(null), which under the
     * string stand-in leaves the hidden replacement token in it; the field is not checked here.
     */
    @Test
    public void keypadScreenRefusesAWrongPinAndCancelGoesBackOnlyFromTheConfirmation() {
        IPinDialogService dialogs = provider.resolve(IPinDialogService.class);
        View root = show(dialogs.getPin("Enter the PIN again", pin -> null, PinStorageAction.CONFIRM_PIN));
        assertEquals("Confirm", text(root, R.id.pinFragmentOkButton));
        root.findViewById(R.id.pinFragmentCancelButton).performClick();
        idleMainLooper();

        root = show(dialogs.getPin("Enter your PIN",
                pin -> pin.equals("135790") ? null : "Wrong PIN. Try again", PinStorageAction.AUTHENTICATE_PIN));
        assertEquals("OK", text(root, R.id.pinFragmentOkButton));
        type(root, "135791");
        root.findViewById(R.id.pinFragmentOkButton).performClick();
        idleMainLooper();
        assertEquals("Wrong PIN. Try again", text(root, R.id.pinEntryTitle));
        assertEquals(List.of(PinError.GOBACK), errors);
        root.findViewById(R.id.pinFragmentCancelButton).performClick();
        idleMainLooper();
        assertEquals(List.of(PinError.GOBACK, PinError.CANCELED), errors);
        assertTrue(pins.isEmpty());
    }

    @Test
    public void digitScreenShowsDotsCapsTheLengthAndRetitlesARefusedPin() {
        View root = show(PinEntryFragmentNew.showWithPromise("Choose a PIN",
                pin -> pin.equals("135790") ? null : "Too simple", PinStorageAction.SET_PIN));
        PinView dots = root.findViewById(R.id.pinView);
        Button submit = root.findViewById(R.id.pinFragmentOkButton);
        Button erase = root.findViewById(R.id.pin_button_erase);
        assertEquals("Choose a PIN", text(root, R.id.pinEntryTitle));
        assertEquals("Next", submit.getText().toString());
        assertFalse(submit.isEnabled());
        assertFalse(erase.isEnabled());

        type(root, "12345");
        assertEquals("00000", dots.getPin());
        assertFalse("five digits are too short", submit.isEnabled());
        assertTrue(erase.isEnabled());
        type(root, "67890");
        assertEquals("at most eight digits", "00000000", dots.getPin());
        assertTrue(submit.isEnabled());
        erase.performClick();
        submit.performClick();
        idleMainLooper();
        assertEquals("Too simple", text(root, R.id.pinEntryTitle));
        assertEquals("", dots.getPin());
        assertFalse(submit.isEnabled());
        assertTrue(pins.isEmpty());

        type(root, "135790");
        submit.performClick();
        idleMainLooper();
        assertEquals(List.of("135790"), pins);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("pinDialogTag"));
    }

    @Test
    public void digitScreenCancelGoesBackFromTheConfirmationAndADismissalCancels() {
        View root = show(PinEntryFragmentNew.showWithPromise("Enter the PIN again", pin -> null,
                PinStorageAction.CONFIRM_PIN));
        assertEquals("Confirm", text(root, R.id.pinFragmentOkButton));
        root.findViewById(R.id.pinFragmentCancelButton).performClick();
        idleMainLooper();

        show(PinEntryFragmentNew.showWithPromise("Enter your PIN", pin -> null, PinStorageAction.AUTHENTICATE_PIN));
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("pinDialogTag")).dismiss();
        idleMainLooper();
        assertEquals(List.of(PinError.GOBACK, PinError.CANCELED), errors);
        assertTrue(pins.isEmpty());
    }

    @Test
    public void pinScreensTheSystemRecreatesCloseAndTheCallerHearsCanceled() {
        show(provider.resolve(IPinDialogService.class).getPin("Enter your PIN", pin -> null,
                PinStorageAction.AUTHENTICATE_PIN));
        activity = controller.recreate().get();
        idleMainLooper();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("pinDialogTag"));
        show(PinEntryFragmentNew.showWithPromise("Enter your PIN", pin -> null, PinStorageAction.AUTHENTICATE_PIN));
        activity = controller.recreate().get();
        idleMainLooper();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("pinDialogTag"));
        assertEquals(List.of(PinError.CANCELED, PinError.CANCELED), errors);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
    }
}
