package ch.clx.map.design;

/**
 * Hook that can adjust a frame layout once its inflation has finished.
 */
public interface IMapFrameLayoutCustomizer {
    void customizeLayout(MapFrameLayout mapFrameLayout);
}
