package ch.clx.map.app;

/**
 * Keeps the view that was taken; getView is null after the view is dropped.
 */
public abstract class BasePresenter<V extends IBaseView> implements IBasePresenter<V> {

    private V view;

    @Override
    public void onTakeView(V view) {
        this.view = view;
    }

    @Override
    public void onDropView() {
        this.view = null;
    }

    protected V getView() {
        return view;
    }
}
