package ch.clx.map.activation_code_authenticator;

import ch.clx.map.app.IBasePresenter;
import ch.clx.map.app.IBaseView;
import ch.clx.map.core.MapResponse;

/**
 * Presenter and view contract for the native design activation code screen.
 */
public interface ActivationCodeContract {
    interface IActivationCodePresenter extends IBasePresenter<IActivationCodeView> {
        void onPinChanged(String pin);

        void onButtonPressed(ActivationCodeButton button);
    }

    interface IActivationCodeView extends IBaseView {
        InitialParams getInitialParams();

        void update(ActivationCodeViewModel viewModel);
        void setDesignParameters(ActivationCodeScreenDesignParameters params);

        void dismiss();
    }

    /**
     * Values exposed through getInitialParams. promiseResponse is where the entered code or a
     * rejection is delivered. minActivationCodeLength is boxed and may be null.
     */
    class InitialParams {
        final Integer minActivationCodeLength;
        final ActivationCodeStatus codeStatus;
        final MapResponse<String> promiseResponse;

        InitialParams(Integer minLength, ActivationCodeStatus codeStatus, MapResponse<String> promiseResponse) {
            this.minActivationCodeLength = minLength;
            this.codeStatus = codeStatus;
            this.promiseResponse = promiseResponse;
        }

    }
}
