/*
 * Text view that, when inflated with attributes, takes its text colour and font from a shared
 * static design service, using the service's bold font for bold typefaces.
 */
package ch.clx.map.design;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

@Deprecated
public class MapTextView extends AppCompatTextView {

    public static IDesignService designService;

    public MapTextView(Context context) {
        // Passes null attributes, so views built in code skip the design styling.
        this(context, null);
    }

    public MapTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handleAttributes(attrs);
    }

    public MapTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        handleAttributes(attrs);
    }

    private void handleAttributes(AttributeSet attrs) {
        if (attrs == null || MapTextView.designService == null) {
            return;
        }

        // Color.parseColor throws IllegalArgumentException if the service's colour string is not a
        // recognised format.
        setTextColor(Color.parseColor(designService.getTextColor()));
        if (getTypeface() != null && getTypeface().isBold()) {
            setTypeface(designService.getBoldFont());
        } else {
            setTypeface(designService.getFont());
        }
    }
}
