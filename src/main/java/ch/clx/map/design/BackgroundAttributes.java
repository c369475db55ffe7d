/*
 * Background image settings; unless other values are set, the anchor is the bottom-right corner
 * and the scale mode is crop.
 */
package ch.clx.map.design;

import app.nativeloader.u;

@SuppressWarnings("WeakerAccess")
public class BackgroundAttributes {
    String name = u.a(1667);
    private BackgroundAnchor anchor = BackgroundAnchor.RIGHT_BOTTOM;
    private BackgroundScale scale = BackgroundScale.CROP;

    public BackgroundAnchor getAnchor() {
        return anchor;
    }

    public BackgroundScale getScale() {
        return scale;
    }
}
