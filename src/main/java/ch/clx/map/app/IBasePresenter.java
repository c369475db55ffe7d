package ch.clx.map.app;

/**
 * A presenter holds its view between onTakeView and onDropView.
 */
public interface IBasePresenter<V extends IBaseView> {

    void onTakeView(V view);

    void onDropView();
}
