package com.selrinix.rbs.activationCode;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ch.clx.map.activation_code_authenticator.ActivationCodeStatus;
import ch.clx.map.activation_code_authenticator.IActivationCodeLayoutFactory;
import ch.clx.map.app.TestMapApplication;
import ch.clx.map.design.IDesignService;
import ch.clx.map.service.IPluginProvider;
import ch.clx.map.service.PluginLocator;

import com.selrinix.rbs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The Coutts activation code layout as the app's factory restyles it. The fragment disables OK
 * before it asks the factory, and the disabled OK colour is a hidden string (1076) that is no
 * colour under the stand-in, so the screen is styled here with OK still enabled.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMapApplication.class)
public class CouttsActivationCodeTest {

    @Test
    public void aWrongCodeShowsTheCouttsErrorAndTheCodeIsTypedInCapitals() {
        IPluginProvider provider = PluginLocator.getInstance();
        IActivationCodeLayoutFactory factory = provider.resolve(IActivationCodeLayoutFactory.class);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        View root = LayoutInflater.from(activity).inflate(factory.getLayout(), null);
        activity.setContentView(root);

        factory.applyStateCustomization(root, ActivationCodeStatus.INVALID);

        TextView errorText = root.findViewById(R.id.errorText);
        assertEquals(View.VISIBLE, root.findViewById(R.id.errorTitle).getVisibility());
        assertEquals(View.VISIBLE, errorText.getVisibility());
        assertEquals(Color.parseColor("#E0E0E0"), errorText.getCurrentTextColor());
        assertEquals("Please call Northgate on +44 (0)20 0000 0001.", errorText.getText().toString());

        EditText field = root.findViewById(R.id.activationEntryEditText);
        field.setText("ab12cd");
        assertEquals("AB12CD", field.getText().toString());
        Button ok = root.findViewById(R.id.activationFragmentOkButton);
        String primary = provider.resolve(IDesignService.class).getPrimaryButton().getBackgroundColor();
        assertEquals(Color.parseColor(primary), ((ColorDrawable) ok.getBackground()).getColor());
    }
}
