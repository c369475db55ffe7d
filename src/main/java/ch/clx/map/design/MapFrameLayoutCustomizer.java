package ch.clx.map.design;

/**
 * Default customizer that leaves the frame layout unchanged.
 */
@Deprecated
public class MapFrameLayoutCustomizer implements IMapFrameLayoutCustomizer {
    @Override
    public void customizeLayout(MapFrameLayout mapFrameLayout) {
        // do nothing
    }
}
