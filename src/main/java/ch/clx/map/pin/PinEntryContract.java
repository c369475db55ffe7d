/*
 * Pairs the native-design PIN view with its presenter. The view forwards button presses and
 * supplies initial parameters, and the presenter pushes view models and design parameters back.
 */
package ch.clx.map.pin;

import ch.clx.map.app.IBasePresenter;
import ch.clx.map.app.IBaseView;

public interface PinEntryContract
{
    interface IPinView extends IBaseView
    {
        void dismiss();

        void update(PinViewModel viewModel);

        void setDesignParameters(PinScreenDesignParameters parameters);

        PinEntryPresenter.InitialParams getInitialParams();
    }

    interface IPinPresenter extends IBasePresenter<IPinView>
    {
        void onButtonPressed(PinEntryButton button);
    }
}
