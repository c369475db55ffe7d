package com.selrinix.rbs;

import ch.clx.map.design.IMapFrameLayoutCustomizer;
import ch.clx.map.design.MapFrameLayout;

/**
 * The Coutts customization of the design's frame layouts (the Coutts PIN screens). The design
 * service already gives them their logo and background, and the PIN screen pads its logo itself on
 * tablets; the code shows nothing more to change, so a layout stays as inflated, as with the
 * library default.
 */
public class CouttsMapFrameLayoutCustomizer implements IMapFrameLayoutCustomizer {

    @Override
    public void customizeLayout(MapFrameLayout mapFrameLayout) {
        // nothing to change
    }
}
