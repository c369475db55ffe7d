package ch.clx.map.app;

/**
 * A view that a presenter drives.
 */
public interface IBaseView {
}
