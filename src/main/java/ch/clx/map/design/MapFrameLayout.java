/*
 * Vertical layout that paints the configured design behind its content. It inserts a logo image as
 * the first child, sets the background color, and replaces that color with an image when a
 * background bitmap exists for the display size. The static service and customizer fields are
 * filled at registry commit; until then an inflated layout only gets its id. After inflation the
 * customizer can change the finished layout.
 */
package ch.clx.map.design;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import selrinix.map.core.R;

import app.nativeloader.u;

@SuppressWarnings("unused")
@Deprecated
public class MapFrameLayout extends LinearLayout {

    public static IDesignService designService;
    public static IMapFrameLayoutCustomizer customizer;

    public MapFrameLayout(Context context) {
        this(context, null);
    }

    public MapFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        handleAttributes(context, attrs);
    }

    public MapFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handleAttributes(context, attrs);
    }

    private void handleAttributes(Context context, AttributeSet attrs) {
        // A fallback id is set only when none exists, so an id from XML is kept.
        if (getId() == NO_ID) {
            setId(R.id.map_frame_layout);
        }

        if (attrs != null && designService != null) {

            this.setOrientation(LinearLayout.VERTICAL);

            if (designService.getLogoAttributes() != null) {
                ImageView logoView;
                logoView = getLogoView(context, designService);
                this.addView(logoView, 0);
            }

            // A background bitmap set below replaces this color, so the color shows only when no
            // image is found.
            this.setBackgroundColor(Color.parseColor(designService.getBackgroundColor()));

            Point dimensions = new Point(0, 0);
            WindowManager wm = (WindowManager) context.getSystemService(u.a(246));
            if (wm != null) {
                // The full display size in pixels is passed as the target size for the background.
                wm.getDefaultDisplay().getSize(dimensions);
                Bitmap backgroundBitmap = designService.getBackground(dimensions.x, dimensions.y);
                if (backgroundBitmap != null) {
                    setBackground(new BitmapDrawable(getResources(), backgroundBitmap));
                }
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the children are inflated, so a customizer sees the complete hierarchy.
        if (customizer != null) {
            customizer.customizeLayout(this);
        }
    }

    private ImageView getLogoView(Context context, IDesignService designService) {
        ImageView logoView;
        logoView = new ImageView(context);
        logoView.setId(R.id.logo_view);
        logoView.setImageBitmap(designService.getLogo());

        LayoutParams parameters = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        parameters.gravity = designService.getLogoPositionGravity();
        //noinspection UnnecessaryLocalVariable
        int margin = designService.getDynamicPixels(20);
        parameters.setMargins(margin, margin, margin, margin);
        logoView.setLayoutParams(parameters);
        return logoView;
    }

}
