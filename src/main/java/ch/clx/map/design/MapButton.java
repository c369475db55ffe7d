/*
 * Button that styles itself from the static design service during construction. It picks primary
 * or secondary button attributes by tag, recolors a state-list background, sets pressed and normal
 * text colors, and applies the regular font. Styling happens only when the button is inflated with
 * attributes and the service has already been assigned.
 */
package ch.clx.map.design;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import selrinix.map.core.R;

@Deprecated
public class MapButton extends AppCompatButton {

    public static IDesignService designService;

    public MapButton(Context context) {
        // Passing null attributes means a button created in code gets no design styling.
        this(context, null);
    }

    public MapButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        handleAttributes(attrs);
    }

    public MapButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handleAttributes(attrs);
    }

    private void handleAttributes(AttributeSet attrs) {
        if (attrs != null && designService != null) {

            DesignButtonAttributes buttonAttributes = designService.getSecondaryButton();

            Object tag = getTag();
            // The tag is compared with a string resource; any other tag, or no tag, selects the
            // secondary attributes.
            if (getResources().getString(R.string.primary_action_button).equals(tag)) {
                buttonAttributes = designService.getPrimaryButton();
            }

            // Only a StateListDrawable background is recolored; any other background is left as is.
            StateListDrawable backgroundDrawable = getBackground() instanceof StateListDrawable
                    ? (StateListDrawable) getBackground() : null;
            if (backgroundDrawable != null) {
                backgroundDrawable = designService.getStateDrawableColors(backgroundDrawable, buttonAttributes);
                setBackground(backgroundDrawable);
            }

            setTextColor(designService.getColorStateDrawableColors(buttonAttributes));

            setTypeface(designService.getFont());
        }
    }
}
