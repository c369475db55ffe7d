package ch.clx.map.activation_code_authenticator;

import static ch.clx.map.pin.PinEntryTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import ch.clx.map.app.TestMapApplication;
import ch.clx.map.core.IMapError;
import ch.clx.map.core.MapPromise;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The activation code screens as ActivationCodeAuthenticatorModule registers them (the code
 * length is the configured 6). The authenticator that asks for the code cannot be built under the
 * string stand-in (KeyGenerator), so the screens are asked directly.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMapApplication.class)
public class ActivationCodeDialogTest {
    private IActivationCodeDialogService dialogs;
    private ActivityController<AppCompatActivity> controller;
    private FragmentActivity activity;
    private final List<String> codes = new ArrayList<>();
    private final List<IMapError> errors = new ArrayList<>();

    @Before
    public void setUp() {
        // The library's own layout, which the app replaces by the Coutts one.
        dialogs = TestMapApplication.startWithoutKeyActions(registry -> registry.registerSingle(
                IActivationCodeLayoutFactory.class, DefaultActivationCodeLayoutFactory.class))
                .resolve(IActivationCodeDialogService.class);
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        activity = controller.get();
    }

    private View show(MapPromise<String> promise, String tag) {
        promise.done(codes::add).fail(errors::add);
        idleMainLooper();
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).requireView();
    }

    @Test
    public void codeScreenTakesTheCodeOnlyOnceItIsLongEnough() {
        View root = show(dialogs.askForActivationCode(null, true), "ActivationCodeFragment");
        EditText field = root.findViewById(R.id.activationEntryEditText);
        Button ok = root.findViewById(R.id.activationFragmentOkButton);
        assertEquals("Enter your activation code", text(root, R.id.activationEntryTitle));
        assertEquals("Activate", ok.getText().toString());
        assertEquals("Resend code", text(root, R.id.activationFragmentResendCodeButton));
        assertFalse("an empty code is refused", ok.isEnabled());

        field.setText(" ab12c    ");
        assertFalse("five characters are too short", ok.isEnabled());
        field.setText(" ab12cd ");
        assertTrue(ok.isEnabled());
        ok.performClick();
        idleMainLooper();
        assertEquals(List.of("AB12CD"), codes);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ActivationCodeFragment"));
    }

    @Test
    public void codeScreenTellsOfAWrongCodeAndEndsWithResendOrCancel() {
        View root = show(dialogs.askForActivationCode(ActivationCodeStatus.INVALID, false), "ActivationCodeFragment");
        assertEquals("The activation code is wrong. Enter it again", text(root, R.id.activationEntryTitle));
        assertEquals(View.GONE, root.findViewById(R.id.activationFragmentResendCodeButton).getVisibility());
        root.findViewById(R.id.activationFragmentCancelButton).performClick();
        idleMainLooper();

        root = show(dialogs.askForActivationCode(ActivationCodeStatus.EXPIRED, true), "ActivationCodeFragment");
        assertEquals("The activation code has expired. Enter the new code", text(root, R.id.activationEntryTitle));
        root.findViewById(R.id.activationFragmentResendCodeButton).performClick();
        idleMainLooper();
        assertEquals(List.of(ActivationCodeAuthenticatorError.CANCELED, ActivationCodeAuthenticatorError.RESEND), errors);
        assertTrue(codes.isEmpty());
    }

    @Test
    public void nativeCodeScreenTakesALongEnoughCodeAndCloses() {
        View root = show(ActivationCodeFragmentNew.showWithPromise(6, ActivationCodeStatus.INVALID),
                "ActivationCodeFragmentNew");
        Button ok = root.findViewById(R.id.activationCodeFragmentOkButton);
        assertEquals("The activation code is wrong. Enter it again", text(root, R.id.activationCodeTitle));
        assertEquals("Activate", ok.getText().toString());
        assertFalse("an empty code is refused", ok.isEnabled());

        // The field takes the code a key at a time, as typed. Under the string stand-in it is never
        // empty: the design's font re-sets its empty text, which MapPinEditText replaces by a
        // hidden string's token; the keys go after it.
        EditText field = (EditText) ((ViewGroup) root).getChildAt(2);
        while (field.length() < 5) {
            field.append("a");
        }
        assertFalse("five characters are too short", ok.isEnabled());
        field.append("b");
        assertTrue(ok.isEnabled());
        String typed = field.getText().toString();
        ok.performClick();
        idleMainLooper();
        assertEquals(List.of(typed.toUpperCase(Locale.ROOT)), codes);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ActivationCodeFragmentNew"));

        root = show(ActivationCodeFragmentNew.showWithPromise(6, null), "ActivationCodeFragmentNew");
        assertEquals("Enter your activation code", text(root, R.id.activationCodeTitle));
        root.findViewById(R.id.activationCodeFragmentCloseButton).performClick();
        idleMainLooper();
        assertEquals(List.of(ActivationCodeAuthenticatorError.CANCELED), errors);
    }

    @Test
    public void codeScreensTheSystemRecreatesCloseAndTheCallerHearsCanceled() {
        show(dialogs.askForActivationCode(null, true), "ActivationCodeFragment");
        activity = controller.recreate().get();
        idleMainLooper();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ActivationCodeFragment"));
        show(ActivationCodeFragmentNew.showWithPromise(6, null), "ActivationCodeFragmentNew");
        activity = controller.recreate().get();
        idleMainLooper();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ActivationCodeFragmentNew"));
        assertEquals(List.of(ActivationCodeAuthenticatorError.CANCELED,
                ActivationCodeAuthenticatorError.CANCELED), errors);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
    }
}
