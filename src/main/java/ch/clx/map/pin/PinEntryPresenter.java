/*
 * Drives the PIN entry screen: it holds the typed digits, mirrors them into a PinViewModel that
 * the view renders, and settles the caller's MapResponse taken from InitialParams. onTakeView
 * reads the minimum and maximum lengths from configuration, builds the view model and pushes
 * colours and fonts to the view. Button presses then arrive through onButtonPressed and go to
 * digit, erase, submit or cancel handlers. Each handler edits passValue and refreshes the view,
 * while submit and cancel also resolve or reject the response and dismiss the view. onDropView
 * rejects a response that is still pending, so dropping the view leaves nothing unsettled.
 */
package ch.clx.map.pin;

import ch.clx.map.app.BasePresenter;
import ch.clx.map.configuration.IConfigurationProvider;
import ch.clx.map.core.Function;
import ch.clx.map.core.MapResponse;
import ch.clx.map.design.IDesignProvider;
import ch.clx.map.hardware.IVibratorService;
import ch.clx.map.translation.ITranslationProvider;

import app.nativeloader.NativeUtils;

class PinEntryPresenter extends BasePresenter<PinEntryContract.IPinView> implements PinEntryContract.IPinPresenter {
  private final ITranslationProvider translationProvider;
  private final IConfigurationProvider configurationProvider;
  private final IDesignProvider designProvider;
  private final IVibratorService vibratorService;

  /**
   * Created in onTakeView; every handler reads it, so buttons must not be routed to the presenter
   * before the view is taken.
   */
  private PinViewModel viewModel;
  /**
   * Digits typed so far, never longer than maxPinLength; cleared on a rejected submit and when the
   * view is dropped.
   */
  private StringBuilder passValue = new StringBuilder();
  private int minPinLength;
  private int maxPinLength;
  /**
   * Passed with patternRepeatCounter to the vibrator after each rejected submit.
   */
  private long[] vibratePattern = { 100, 100, 100, 100 };
  private int patternRepeatCounter = -1; // Don't repeat

  public PinEntryPresenter(ITranslationProvider translationProvider, IConfigurationProvider configurationProvider,
      IDesignProvider designProvider, IVibratorService vibratorService) {
    this.translationProvider = translationProvider;
    this.configurationProvider = configurationProvider;
    this.designProvider = designProvider;
    this.vibratorService = vibratorService;
  }

  @Override
  public void onTakeView(PinEntryContract.IPinView pinView) {
    super.onTakeView(pinView);
    // The lengths must be set before updateViewModel below, because it enables submit only from
    // minPinLength digits on.
    PinConfiguration pinConfiguration = configurationProvider.get("Pin", PinConfiguration.class);
    minPinLength = pinConfiguration.getMinPinLength();
    maxPinLength = pinConfiguration.getMaxPinLength();

    // Starts with no digits and both buttons disabled; updateViewModel then recomputes all three
    // from passValue.
    viewModel = new PinViewModel(pinView.getInitialParams().title, "", false, false,
        getSubmitButtonText(pinView.getInitialParams().pinStorageAction));
    updateViewModel();
    pinView.setDesignParameters(
        new PinScreenDesignParameters(
            designProvider.getNeutralColor(),
            designProvider.getSecondaryColor(),
            designProvider.getPrimaryColor(),
            designProvider.getNeutralColor(),
            designProvider.getTextColor(),
            designProvider.getSecondaryColor(),
            designProvider.getBackgroundColor(),
            designProvider.getTextColor(),
            designProvider.getPrimaryColor(),
            designProvider.getTextColor(),
            designProvider.getSubtitleRegularFont(),
            designProvider.getSubtitleSmallFont()
        )
    );
  }

  @Override
  public void onButtonPressed(PinEntryButton pinEntryButton) {
    switch (pinEntryButton) {
    case ERASE:
      onEraseButtonPressed();
      break;
    case SUBMIT:
      onSubmitButtonPressed();
      break;
    case CANCEL:
      onCancelButtonPressed();
      break;
    case ZERO:
    case ONE:
    case TWO:
    case THREE:
    case FOUR:
    case FIVE:
    case SIX:
    case SEVEN:
    case EIGHT:
    case NINE:
      // The ten digit buttons share this path; a button without a value is ignored.
      if (pinEntryButton.getValue() != null) {
        onDigitButtonPressed(pinEntryButton.getValue());
      }
      break;
    default:
      break;
    }
  }

  @Override
  public void onDropView() {
    // Digits are cleared first; the response is rejected with CANCELED only if neither submit nor
    // cancel has already settled it.
    passValue.setLength(0);
    if (getView().getInitialParams().promiseResponse.isPending()) {
      getView().getInitialParams().promiseResponse.reject(PinError.CANCELED);
    }
    super.onDropView();
  }

  private void onSubmitButtonPressed() {
    // The validator returns null to accept. Any other string is an error text that replaces the
    // title, after which the digits are cleared and the device vibrates. On acceptance the
    // response resolves with the digits and the view closes.
    String validationResult = getView().getInitialParams().validator.invoke(passValue.toString());
    if (validationResult != null) {
      viewModel.setTitle(validationResult);
      passValue.setLength(0);
      updateViewModel();
      vibratorService.vibrate(vibratePattern, patternRepeatCounter);
    } else {
      getView().getInitialParams().promiseResponse.resolve(passValue.toString());
      getView().dismiss();
    }
  }

  private void onDigitButtonPressed(int value) {
    // Digits past maxPinLength are dropped: with a maximum of 6, a seventh press leaves passValue
    // unchanged but still refreshes the view.
    if (passValue.length() < maxPinLength) {
      passValue.append(value);
    }
    updateViewModel();
  }

  private void onEraseButtonPressed() {
    int valueLength = passValue.length();
    // Erase on an empty entry only refreshes the view.
    if (valueLength > 0) {
      passValue.setLength(valueLength - 1);
    }
    updateViewModel();
  }

  private void onCancelButtonPressed() {
    // Cancelling the confirmation step rejects with GOBACK, which PinStorage turns into a restart
    // of new PIN entry; cancelling any other step rejects with CANCELED.
    if (getView().getInitialParams().pinStorageAction == PinStorageAction.CONFIRM_PIN) {
      getView().getInitialParams().promiseResponse.reject(PinError.GOBACK);
    } else {
      getView().getInitialParams().promiseResponse.reject(PinError.CANCELED);
    }
    getView().dismiss();
  }

  private void updateViewModel() {
    // Builds a mask of zeros as long as the entry, so 3 digits become "000"; the view model
    // receives no real digits here.
    viewModel.setSubmittedDigits(new String(new char[passValue.length()]).replace('\0', '0'));
    // Submit is enabled from minPinLength digits on: with a minimum of 4 it stays disabled at 3
    // digits and turns on at 4.
    viewModel.setSubmitButtonEnabled(passValue.length() >= minPinLength);
    viewModel.setEraseButtonEnabled(passValue.length() >= 1);
    getView().update(viewModel);
  }

  private String getSubmitButtonText(PinStorageAction pinStorageAction) {
    // The translation context comes from NativeUtils.nativeLookup; the label depends on the
    // action, and both authentication actions share one key, with "OK" as the fallback.
    String context = NativeUtils.nativeLookup(1622);
    switch (pinStorageAction) {
    case CONFIRM_PIN:
      return translationProvider.get(context, "pin_confirmpin_ok_button");
    case SET_PIN:
      return translationProvider.get(context, "pin_setpin_ok_button");
    case AUTHENTICATE_CHANGE_PIN:
    case AUTHENTICATE_PIN:
      return translationProvider.get(context, "pin_authenticatepin_ok_button");
    default:
      return "OK";
    }
  }

  /**
   * Per-screen input given by the view: the check applied on submit, the response to settle, the
   * action that picks the button label and cancel error, and the initial title.
   */
  static class InitialParams {
    final Function<String, String> validator;
    final MapResponse<String> promiseResponse;
    final PinStorageAction pinStorageAction;
    final String title;

    /**
     * Creates new pin display data object.
     *
     * @param validator Validator for pin.
     * @param promiseResponse Promise that is used to return user input.
     * @param pinStorageAction PIN Storage action.
     * @param title Display title.
     */
    InitialParams(Function<String, String> validator, MapResponse<String> promiseResponse,
        PinStorageAction pinStorageAction, String title) {
      this.validator = validator;
      this.promiseResponse = promiseResponse;
      this.pinStorageAction = pinStorageAction;
      this.title = title;
    }
  }
}
