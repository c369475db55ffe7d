/*
 * Applies a configured look to views: it reads the design configuration once, loads fonts at
 * construction, picks logo and background images from assets by screen density, crops backgrounds
 * to the screen and recolors buttons. Image lookups go through getDrawableFromSharedAssets, which
 * tries density-suffixed names before the plain file and relies on loadDrawable to turn any
 * failure into null. Methods that need display metrics ask the activity provider for the current
 * activity and fall back when there is none.
 */
package ch.clx.map.design;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;

import java.io.InputStream;

import ch.clx.map.app.IActivityProvider;
import ch.clx.map.configuration.IConfigurationProvider;
import ch.clx.map.logging.ILogger;

import app.nativeloader.u;

@Deprecated
public class DesignService implements IDesignService {

    private ILogger logger;
    private IActivityProvider activityProvider;

    private DesignConfiguration configuration;
    private Typeface boldFont;
    private Typeface font;
    private final Context context;

    public DesignService(IConfigurationProvider provider, IActivityProvider activityProvider, Application context, ILogger logger) {
        this.logger = logger;
        this.activityProvider = activityProvider;
        this.configuration = provider.get(u.a(462), DesignConfiguration.class);

        // font must be loaded before boldFont because the bold fallback compares against the
        // regular font; both get the context as a parameter because the context field is assigned
        // only afterwards.
        font = getFont(context);
        boldFont = getBoldFont(context);
        this.context = context;
    }

    @Override
    public int getLogoResourceId() {
        Activity activity = activityProvider.getActivity();
        if (activity != null) {
            // getIdentifier returns 0 when no drawable has the logo's name, so callers see 0 for a
            // missing resource and -1 when no activity is available.
            return activity.getResources().getIdentifier(configuration.logo.name, "drawable", activity.getPackageName());
        }
        return -1;
    }

    @Override
    public Bitmap getLogo() {
        // Unlike getLogoResourceId, this resolves the logo name as a density-specific asset file.
        BitmapDrawable drawable = getDrawableFromSharedAssets(configuration.logo.name);
        return drawable != null ? drawable.getBitmap() : null;
    }

    @Override
    public Bitmap getBackground(int width, int height) {
        BitmapDrawable drawableFromSharedAssets = getDrawableFromSharedAssets(configuration.background.name);
        BackgroundScale scale = configuration.background.getScale();
        BackgroundAnchor anchor = configuration.background.getAnchor();

        if (drawableFromSharedAssets == null || scale == null || anchor == null) {
            return null;
        }

        switch (scale) {
            case CROP:
                // Only crop mode rescales the image to the given size; fill and center keep the
                // asset's own pixels.
                Bitmap croppedBitmap = cropToFitScreen(drawableFromSharedAssets.getBitmap(), width, height);
                drawableFromSharedAssets = new BitmapDrawable(context.getResources(), croppedBitmap);

                // Maps each anchor corner to a gravity, using START and END so that the sides
                // follow layout direction.
                switch (anchor) {
                    case LEFT_TOP:
                        drawableFromSharedAssets.setGravity(Gravity.TOP | Gravity.START);
                        break;
                    case LEFT_BOTTOM:
                        drawableFromSharedAssets.setGravity(Gravity.BOTTOM | Gravity.START);
                        break;
                    case RIGHT_TOP:
                        drawableFromSharedAssets.setGravity(Gravity.TOP | Gravity.END);
                        break;
                    case RIGHT_BOTTOM:
                        drawableFromSharedAssets.setGravity(Gravity.BOTTOM | Gravity.END);
                        break;
                }
                break;
            case FILL:
                drawableFromSharedAssets.setGravity(Gravity.FILL);
                break;
            case CENTER:
                drawableFromSharedAssets.setGravity(Gravity.CENTER);
                break;
        }

        return drawableFromSharedAssets.getBitmap();
    }

    /**
     * Scales the image to cover the screen, then keeps a centered, screen-shaped window of it.
     * Example: a 1000x500 image on a 1080x1920 screen gives factors 1.08 and 3.84; 3.84 wins, so
     * the window is 281x500 source pixels starting at x 359, which scales to about 1079x1920.
     */
    public static Bitmap cropToFitScreen(Bitmap source, int screenWidth, int screenHeight) {
        int imageWidth = source.getWidth();
        int imageHeight = source.getHeight();

        // Calculate factor for both width & height axis
        float scaleFactorX = (float) screenWidth / imageWidth;
        float scaleFactorY = (float) screenHeight / imageHeight;

        int finalX = 0, finalY = 0;
        // The larger factor makes the scaled image cover both screen axes; the other axis
        // overflows and is cropped.
        float scale = Math.max(scaleFactorX, scaleFactorY);
        // Window size is in source pixels and is clamped so that rounding can never exceed the
        // image bounds.
        int cropWidth = Math.min(imageWidth, Math.round(screenWidth / scale));
        int cropHeight = Math.min(imageHeight, Math.round(screenHeight / scale));

        // If the factor for X axis is greater than Y axis scale it by magnitude of X axis scale factor
        if (scaleFactorX > scaleFactorY) {
            // The horizontal factor won, so the full width is kept and the surplus height is split
            // evenly above and below.
            finalY = (imageHeight - cropHeight) / 2;
        } else {
            // Otherwise the full height is kept and the window is centered horizontally.
            finalX = (imageWidth - cropWidth) / 2;
        }

        // Create a matrix to resize and crop the image
        Matrix matrix = new Matrix();
        // Both axes share one factor, so the image keeps its aspect ratio.
        matrix.postScale(scale, scale);

        // Crop the image to fit in the screen
        return Bitmap.createBitmap(source, finalX, finalY, cropWidth, cropHeight, matrix, true);
    }

    @Override
    public int getLogoPositionGravity() {
        // Only the exact strings center and right are recognized; left or any other value puts the
        // logo at the start.
        switch (configuration.logo.position) {
            case "center":
                return Gravity.CENTER_HORIZONTAL;
            case "right":
                return Gravity.END;
            default:
                return Gravity.START;
        }
    }

    @Override
    public DesignLogoAttributes getLogoAttributes() {
        return configuration.logo;
    }

    @Override
    public String getBackgroundColor() {
        return configuration.backgroundColor;
    }

    @Override
    public String getTextColor() {
        return configuration.textColor;
    }

    @Override
    public DesignButtonAttributes getPrimaryButton() {
        return configuration.primaryActionButton;
    }

    @Override
    public DesignButtonAttributes getSecondaryButton() {
        return configuration.secondaryActionButton;
    }

    @Override
    public StateListDrawable getStateDrawableColors(StateListDrawable buttonBackground, DesignButtonAttributes buttonAttributes) {
        // Mutate the Constant State so colors can be modified without affecting other Drawable instances (objects on the screen refer to the same Drawable)
        buttonBackground.mutate();
        // Requires at least two GradientDrawable children, pressed first and normal second; any
        // other shape fails the casts.
        DrawableContainer.DrawableContainerState dcs = (DrawableContainer.DrawableContainerState) buttonBackground.getConstantState();
        if (dcs != null) {
            Drawable[] drawableItems = dcs.getChildren();
            GradientDrawable pressedDrawable = (GradientDrawable) drawableItems[0];
            GradientDrawable unPressedDrawable = (GradientDrawable) drawableItems[1];
            pressedDrawable.setColor(Color.parseColor(buttonAttributes.getPressedBackgroundColor()));
            unPressedDrawable.setColor(Color.parseColor(buttonAttributes.getBackgroundColor()));

            // A border is drawn only when both border colors are set, with a width of 1 dp
            // converted through getDynamicPixels.
            if (buttonAttributes.getBorderColor() != null && buttonAttributes.getPressedBorderColor() != null) {
                pressedDrawable.setStroke(getDynamicPixels(1), Color.parseColor(buttonAttributes.getPressedBorderColor()));
                unPressedDrawable.setStroke(getDynamicPixels(1), Color.parseColor(buttonAttributes.getBorderColor()));
            }
        }

        return buttonBackground;
    }

    @Override
    public ColorStateList getColorStateDrawableColors(DesignButtonAttributes buttonAttributes) {
        // The pressed state must come first, because an empty state set matches every state and
        // works as the fallback only when it is listed last.
        final int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{}
        };

        // Colors pair with states by index; parseColor throws IllegalArgumentException on an
        // unknown color string.
        final int[] colors = new int[]{
                Color.parseColor(buttonAttributes.getPressedTextColor()),
                Color.parseColor(buttonAttributes.getTextColor())
        };

        return new ColorStateList(states, colors);
    }

    @Override
    public int getDynamicPixels(int dp) {
        Activity activity = activityProvider.getActivity();
        if (activity != null) {
            final float scale = activity.getResources().getDisplayMetrics().density;
            // Adding 0.5 before truncating rounds to the nearest pixel: 20 dp at density 2.625
            // gives 52.5 + 0.5 = 53 px. Without an activity the dp value comes back unconverted.
            return (int) (dp * scale + 0.5f);
        }
        return dp;
    }

    private BitmapDrawable getDrawableFromSharedAssets(String nameWithExtension) {
        float density = context.getResources().getDisplayMetrics().density;
        // The rounded density picks the suffix: 2.625 rounds to 3 and uses @3x, 1.5 and 2.0 round
        // to 2 and use @2x, and 1.0 uses none.
        int roundedDensity = Math.round(density);

        String densityStringApi;
        if (roundedDensity >= 3) {
            densityStringApi = "@3x";
        } else {
            densityStringApi = "";
        }

        if (roundedDensity == 2) {
            densityStringApi = "@2x";
        }

        String baseName;
        String extension;
        // A dot at index 0 does not count as an extension, so .bg becomes .bg.png; a name with no
        // dot also gets .png.
        int extensionIndex = nameWithExtension.lastIndexOf('.');
        if (extensionIndex > 0) {
            extension = nameWithExtension.substring(extensionIndex);
            baseName = nameWithExtension.substring(0, extensionIndex);
        } else {
            baseName = nameWithExtension;
            extension = ".png";
        }

        String densityString = baseName + densityStringApi + extension;
        BitmapDrawable drawable = loadDrawable(densityString);
        if (drawable == null) {
            if (!densityStringApi.isEmpty() && roundedDensity >= 3) {
                densityString = baseName + "@2x" + extension;
                drawable = loadDrawable(densityString);
            }

            // The plain file is loaded whenever the first lookup fails, but it becomes the result
            // only when the @2x attempt also found nothing.
            densityString = baseName + extension;
            BitmapDrawable anyResolutionDrawable = loadDrawable(densityString);
            if (drawable == null) {
                drawable = anyResolutionDrawable;
            }
        }

        return drawable;
    }

    @Override
    public Typeface getFont() {
        return font;
    }

    @Override
    public Typeface getBoldFont() {
        return boldFont;
    }

    private BitmapDrawable loadDrawable(String path) {
        // Opened through AssetManager with the assets/images/ prefix; try-with-resources closes
        // the stream on every path.
        try (InputStream inputStream = context.getAssets().open("assets/images/" + path)) {
            return (BitmapDrawable) Drawable.createFromStream(inputStream, null);
        } catch (Exception e) {
            logger.logError("Failed to load image -> " + path);
            return null;
        }
    }

    private Typeface getFont(Context context) {
        Typeface type = Typeface.DEFAULT;
        // An empty font name keeps the system default, and a failed asset load logs a warning and
        // also keeps the default.
        if (!configuration.font.isEmpty()) {
            try {
                type = Typeface.createFromAsset(context.getAssets(), String.format("%s", configuration.font));
            } catch (RuntimeException e1) {
                logger.logWarning(String.format("Couldn't find font: %s. Default font will be applied", configuration.font));
            }
        }

        return type;
    }

    private Typeface getBoldFont(Context context) {
        if (configuration.boldFont != null && !configuration.boldFont.isEmpty()) {
            try {
                return Typeface.create(Typeface.createFromAsset(context.getAssets(), configuration.boldFont), Typeface.BOLD);
            } catch (RuntimeException e) {
                logger.logError(String.format("Couldn't load bold font: [%s]. Exception: [%s]. Default font will be applied.",
                        configuration.boldFont, e));
            }
        }
        // Fallback is the system bold face when the regular font is the default, and otherwise the
        // regular custom font unchanged.
        return font.equals(Typeface.DEFAULT) ? Typeface.DEFAULT_BOLD : font;
    }
}
