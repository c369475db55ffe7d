/*
 * Full-screen notification view that inflates the layout given by the injected layout factory and
 * shows a NotificationViewModel's title, text and choice buttons. The model arrives as a
 * serializable intent extra in onCreate and again in onNewIntent; each arrival replaces the
 * current model and redraws every button. Button presses are only reported to the presenter as an
 * action plus the shown model's id, and the presenter is attached in onCreate and detached in
 * onDestroy. A null model is logged and handed to presenter.dismiss instead of being drawn.
 */
package ch.clx.map.notificationhub;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.clx.map.core.ActivityBase;
import ch.clx.map.device_properties.IDeviceProperties;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

import app.nativeloader.NativeUtils;

public class NotificationActivity extends ActivityBase
        implements NotificationContract.INotificationView {

    private final NotificationContract.INotificationPresenter presenter;
    private final INotificationActivityLayoutFactory layoutFactory;
    private final IDeviceProperties deviceProperties;
    /**
     * Maps each of the three plain choices to its button; an EnumMap iterates in enum declaration
     * order, so setButtons visits them in that order.
     */
    private final EnumMap<NotificationAction, Button>
        buttons = new EnumMap<>(NotificationAction.class);
    private TextView titleView;
    private TextView textView;
    /**
     * Model currently on screen; the click handlers read its id, so every reported press refers to
     * the latest model shown.
     */
    private NotificationViewModel viewModel;

    /**
     * Collaborators are resolved through the inherited provider at construction, so they are ready
     * before onCreate uses them.
     */
    public NotificationActivity() {
        presenter = provider.resolve(NotificationContract.INotificationPresenter.class);
        layoutFactory = provider.resolve(INotificationActivityLayoutFactory.class);
        deviceProperties = provider.resolve(IDeviceProperties.class);
    }

    /**
     * The screen orientation that keeps the configuration's current orientation.
     */
    static int currentScreenOrientation(Configuration configuration) {
        // Landscape maps to SCREEN_ORIENTATION_LANDSCAPE and portrait to
        // SCREEN_ORIENTATION_PORTRAIT; any other value, such as ORIENTATION_UNDEFINED, gives
        // UNSPECIFIED, which lets the system choose. It is package-private and static so
        // NotificationActivityDialog applies the same rule.
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : configuration.orientation == Configuration.ORIENTATION_PORTRAIT
                        ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating with a null parent means the root view's layout_ attributes are not resolved
        // against a container; setContentView then places the view in the window.
        View mainView = getLayoutInflater().inflate(layoutFactory.getLayout(), null);
        setContentView(mainView);

        // Allow layout factory to customize the main parent view
        layoutFactory.applyMainViewCustomization(mainView);

        // Phones are locked to portrait; tablets keep their current configuration orientation
        // instead.
        if (deviceProperties.isTablet()) {
            // Requesting the orientation the tablet is already in pins it there, so rotating the
            // device does not turn the screen while the notification is shown.
            setRequestedOrientation(currentScreenOrientation(getResources().getConfiguration()));
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // These lookups must come after setContentView. The three choice buttons are required: the
        // loop below calls setOnClickListener on each one and would throw if an id were missing
        // from the layout.
        titleView = findViewById(R.id.notification_title);
        textView = findViewById(R.id.notification_text);
        buttons.put(NotificationAction.POSITIVE, findViewById(R.id.notification_btn_positive));
        buttons.put(NotificationAction.NEGATIVE, findViewById(R.id.notification_btn_negative));
        buttons.put(NotificationAction.NEUTRAL, findViewById(R.id.notification_btn_neutral));

        for(final View button : buttons.values()) {
            // All three buttons share one listener; which action a press means is read later from
            // the button's tag, which setButton fills.
            button.setOnClickListener(this::onButtonClicked);
        }

        // The presenter must hold this view before update runs, because a null model makes update
        // call presenter.dismiss.
        presenter.onTakeView(this);
        // getSerializableExtra returns null when the extra is missing, and update turns that case
        // into a dismissal.
        update((NotificationViewModel) getIntent().getSerializableExtra("data"));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The new intent becomes the activity's intent, so an activity recreated after a
        // configuration change shows this notification, not the first; it is shown at once too.
        setIntent(intent);
        update((NotificationViewModel) intent.getSerializableExtra("data"));
    }

    @Override
    protected void onDestroy() {
        // Detaches this view from the presenter, matching the onTakeView call made in onCreate.
        presenter.onDropView();
        super.onDestroy();
    }

    @Override
    public void update(NotificationViewModel viewModel) {
        // With a null model the previous content stays on screen and the presenter is asked to
        // dismiss; nothing is redrawn.
        if (viewModel == null) {
            logger.logError("Notification payload can't be null");
            presenter.dismiss();
        } else {
            this.viewModel = viewModel;

            updateView();
        }
    }

    @Override
    public void dismiss() {
        finish();
    }

    private void updateView() {
        titleView.setText(viewModel.title);
        textView.setText(viewModel.text);
        setButtons();
    }

    /**
     * Redraws every button from the current model; each one is shown only if the model offers a
     * choice for its action, so a model without DISMISS_ALL or NEXT hides those buttons.
     */
    private void setButtons() {
        for (final Map.Entry<NotificationAction, Button> entry : buttons.entrySet()) {
            setButton(entry.getValue(), entry.getKey());
        }
        setDismissAllButton();
        setNextButton();
    }

    private void setButton(Button button, NotificationAction resolution) {
        // getChoiceByResult gives null when the model has no choice for this action.
        final NotificationActionViewModel action = viewModel.getChoiceByResult(resolution);

        // The tag is set even when it is null, which clears a choice left over from the previous
        // model; a null tag makes onButtonClicked ignore the press.
        button.setTag(action);

        if (action != null) {
            button.setText(action.getCaption());
        }

        // GONE rather than INVISIBLE, so a hidden button takes no space and the remaining buttons
        // close up.
        button.setVisibility(action != null ? View.VISIBLE : View.GONE);
    }

    private void setDismissAllButton() {
        // The dismiss-all button is optional in the layout; when the layout lacks it, this step is
        // skipped entirely.
        final Button dismissAllButton =
            findViewById(R.id.notification_btn_dismiss);
        if (dismissAllButton == null) {
            return;
        }

        final NotificationActionViewModel action =
            viewModel.getChoiceByResult(NotificationAction.DISMISS_ALL);
        int visibility = action != null
            ? View.VISIBLE
            : View.GONE;

        if (action != null) {
            final String caption =
                viewModel.getChoiceByResult(NotificationAction.DISMISS_ALL)
                    .getCaption();
            // The caption and the pending-notification count are formatted with the pattern
            // returned by NativeUtils.nativeLookup; Locale.ROOT keeps number formatting the same
            // whatever the device locale.
            dismissAllButton.setText(String.format(Locale.ROOT,
                NativeUtils.nativeLookup(1952),
                caption, viewModel.pendingNotifications));
            // The listener is only set when the choice exists; a button left GONE cannot be
            // tapped, so it can never fire an old listener.
            dismissAllButton.setOnClickListener((v) -> onDismissAllClicked());
        }

        dismissAllButton.setVisibility(visibility);
    }

    private void setNextButton() {
        final Button button = findViewById(R.id.notification_btn_next);
        final LinearLayout neutralContainer =
            findViewById(R.id.neutral_container);
        // The next button and the neutral container must both exist in the layout, otherwise the
        // next button is left untouched.
        if (button == null || neutralContainer == null) {
            return;
        }

        final NotificationActionViewModel nextAction =
            viewModel.getChoiceByResult(NotificationAction.NEXT);
        if (nextAction != null) {
            button.setText(nextAction.getCaption());
            button.setOnClickListener((v) -> onNextClicked());
            // With pending notifications the neutral container stacks vertically, otherwise
            // horizontally. The orientation only changes when NEXT is offered, so a model without
            // NEXT leaves it as the last model set it.
            neutralContainer.setOrientation(viewModel.hasPendingNotifications()
                ? LinearLayout.VERTICAL
                : LinearLayout.HORIZONTAL);
        }

        final int visibility = nextAction != null
            ? View.VISIBLE
            : View.GONE;

        button.setVisibility(visibility);
    }

    private void onButtonClicked(View button) {
        // Reads the choice stored by setButton; a null tag means this button has no choice in the
        // current model, so the press is dropped.
        final NotificationActionViewModel action =
            (NotificationActionViewModel) button.getTag();
        if (action == null) {
            return;
        }
        // Reports the chosen result together with the id of the model now shown, not that of any
        // model shown earlier.
        presenter.buttonPushed(action.getResult(), viewModel.id);
    }

    private void onDismissAllClicked() {
        // DISMISS_ALL and NEXT are reported directly instead of through a tag, since those buttons
        // are not in the buttons map.
        presenter.buttonPushed(NotificationAction.DISMISS_ALL, viewModel.id);
    }

    private void onNextClicked() {
        presenter.buttonPushed(NotificationAction.NEXT, viewModel.id);
    }

    /**
     * The full-screen view applies no design parameters; only NotificationActivityDialog uses
     * them.
     */
    @Override
    public void setDesignParameters(NotificationDialogDesignParameters params) {

    }
}
