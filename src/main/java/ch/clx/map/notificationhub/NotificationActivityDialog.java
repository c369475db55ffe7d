/*
 * Dialog-style notification view that shows a NotificationViewModel's title, text and choice
 * buttons and reports each press to the presenter with the model's id. Unlike
 * NotificationActivity, it caches the dismiss-all, next and button-container views in onCreate,
 * hides the view with id title, ignores touches outside the window, and stacks the buttons
 * vertically when more than two are visible. It also applies colors and fonts from
 * NotificationDialogDesignParameters. The model comes from the intent extra in onCreate and
 * onNewIntent, and the presenter is attached from onCreate until onDestroy.
 */
package ch.clx.map.notificationhub;

import android.content.Intent;
import android.content.pm.ActivityInfo;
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

public class NotificationActivityDialog extends ActivityBase
        implements NotificationContract.INotificationView {

    private final NotificationContract.INotificationPresenter presenter;
    private final INotificationActivityLayoutFactory layoutFactory;
    private final IDeviceProperties deviceProperties;
    private final EnumMap<NotificationAction, Button>
            buttons = new EnumMap<>(NotificationAction.class);
    private TextView titleView;
    private TextView textView;
    private NotificationViewModel viewModel;
    /**
     * The inflated root, kept so setDesignParameters can color its background.
     */
    private View contentView;
    /**
     * Container whose direct Button children are counted for orientation and styled by
     * setDesignParameters.
     */
    private LinearLayout buttonsContainer;
    private Button nextOrCloseButton;
    private Button dismissAllButton;

    public NotificationActivityDialog() {
        presenter = provider.resolve(NotificationContract.INotificationPresenter.class);
        layoutFactory = provider.resolve(INotificationActivityLayoutFactory.class);
        deviceProperties = provider.resolve(IDeviceProperties.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = getLayoutInflater().inflate(layoutFactory.getLayout(), null);
        setContentView(contentView);
        // Touches outside the window do not finish the activity; the back key is not affected by
        // this setting.
        setFinishOnTouchOutside(false);

        // The layout must contain a view with id title or this line throws; that view is always
        // hidden here.
        findViewById(R.id.title).setVisibility(View.GONE);

        // Same rule as the full-screen view: tablets keep their current orientation and phones are
        // locked to portrait.
        manageActivityOrientation();

        titleView = findViewById(R.id.notification_title);
        textView = findViewById(R.id.notification_text);

        // These three views may be missing: the dismiss-all, next and orientation steps check them
        // for null, while setDesignParameters needs buttonsContainer to exist. The three choice
        // buttons below are required, because the loop dereferences each one.
        dismissAllButton = findViewById(R.id.notification_btn_dismiss);
        nextOrCloseButton = findViewById(R.id.notification_btn_next);
        buttonsContainer = findViewById(R.id.notification_buttons_container);
        buttons.put(NotificationAction.POSITIVE, findViewById(R.id.notification_btn_positive));
        buttons.put(NotificationAction.NEGATIVE, findViewById(R.id.notification_btn_negative));
        buttons.put(NotificationAction.NEUTRAL, findViewById(R.id.notification_btn_neutral));

        for (final View button : buttons.values()) {
            button.setOnClickListener(this::onButtonClicked);
        }

        // The presenter must be attached before update, since a null model calls
        // presenter.dismiss.
        presenter.onTakeView(this);
        update((NotificationViewModel) getIntent().getSerializableExtra("data"));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The new intent becomes the activity's intent, so a recreated activity shows this
        // notification, not the original one.
        setIntent(intent);
        update((NotificationViewModel) intent.getSerializableExtra("data"));
    }

    @Override
    protected void onDestroy() {
        // Detaches this view from the presenter, matching onTakeView in onCreate.
        presenter.onDropView();
        super.onDestroy();
    }

    @Override
    public void update(NotificationViewModel viewModel) {
        // A null model keeps the old content and asks the presenter to dismiss.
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

    @Override
    public void setDesignParameters(final NotificationDialogDesignParameters params) {
        // Must run after onCreate, because it writes to views found there. The title and message
        // each get their own color and font.
        titleView.setTextColor(params.getTitleTextColor());
        params.getTitleFont().applyTo(titleView);
        textView.setTextColor(params.getMessageTextColor());
        params.getMessageFont().applyTo(textView);
        // The background color is set on the inflated root, so it covers the whole layout.
        contentView.setBackgroundColor(params.getBackgroundColor());

        // Only direct Button children are styled; buttons nested inside another container keep
        // their fonts and colors.
        for (int i = 0; i < buttonsContainer.getChildCount(); i++) {
            if (buttonsContainer.getChildAt(i) instanceof Button) {
                Button button = (Button) buttonsContainer.getChildAt(i);
                params.getButtonsFont().applyTo(button);
                // A button whose tag equals the secondary_action_button string gets the secondary
                // text color; any other button gets the primary color.
                if (button.getTag().equals(getString(R.string.secondary_action_button))) {
                    button.setTextColor(params.getSecondaryButtonTextColor());
                } else {
                    button.setTextColor(params.getPrimaryButtonTextColor());
                }
            }
        }
    }

    private void updateView() {
        titleView.setText(viewModel.title);
        textView.setText(viewModel.text);
        setButtons();
    }

    /**
     * The order matters: every button's visibility is settled first, so
     * manageButtonContainerOrientation counts the final state.
     */
    private void setButtons() {
        for (final Map.Entry<NotificationAction, Button> entry : buttons.entrySet()) {
            setButton(entry.getValue(), entry.getKey());
        }
        setDismissAllButton();
        setNextButton();
        manageButtonContainerOrientation();
    }

    // Switches the buttons container to a vertical layout when more than two buttons are visible.
    private void manageButtonContainerOrientation() {
        if (buttonsContainer != null) {
            int visibleChildren = 0;

            for (int i = 0; i < buttonsContainer.getChildCount(); i++) {
                // Only visible direct Button children count; dismiss-all and next count as well
                // when they sit directly in this container.
                if (buttonsContainer.getChildAt(i) instanceof Button
                        && buttonsContainer.getChildAt(i).getVisibility() == View.VISIBLE) {
                    visibleChildren++;
                }
            }
            // For example, visible positive, negative and next buttons give 3, which switches the
            // container to vertical. With 2 or fewer the orientation is not reset, so a container
            // once made vertical stays vertical for later models delivered through onNewIntent.
            if (visibleChildren > 2) {
                buttonsContainer.setOrientation(LinearLayout.VERTICAL);
            }
        }
    }

    private void setButton(Button button, NotificationAction resolution) {
        final NotificationActionViewModel action = viewModel.getChoiceByResult(resolution);

        // Setting the tag even when it is null clears a choice from the previous model, so
        // onButtonClicked ignores this button.
        button.setTag(action);

        if (action != null) {
            button.setText(action.getCaption());
        }

        // GONE removes the button from layout and from the visible count used for orientation.
        button.setVisibility(action != null ? View.VISIBLE : View.GONE);
    }

    private void setDismissAllButton() {
        // The cached button is null when the layout lacks it; dismiss-all is then skipped.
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
            // Formats the caption and the pending count with the pattern returned by
            // NativeUtils.nativeLookup; Locale.ROOT keeps number formatting the same whatever the
            // device locale.
            dismissAllButton.setText(String.format(Locale.ROOT,
                    NativeUtils.nativeLookup(177),
                    caption, viewModel.pendingNotifications));
            dismissAllButton.setOnClickListener((v) -> onDismissAllClicked());
        }

        dismissAllButton.setVisibility(visibility);
    }

    private void setNextButton() {
        if (nextOrCloseButton == null) {
            return;
        }

        final NotificationActionViewModel nextAction =
                viewModel.getChoiceByResult(NotificationAction.NEXT);
        // Unlike the full-screen view, no container orientation is changed here;
        // manageButtonContainerOrientation handles layout after all buttons are set.
        if (nextAction != null) {
            nextOrCloseButton.setText(nextAction.getCaption());
            nextOrCloseButton.setOnClickListener((v) -> onNextClicked());
        }

        final int visibility = nextAction != null
                ? View.VISIBLE
                : View.GONE;

        nextOrCloseButton.setVisibility(visibility);
    }

    private void onButtonClicked(View button) {
        // A null tag means no choice for this button in the current model, so the press is
        // dropped.
        final NotificationActionViewModel action =
                (NotificationActionViewModel) button.getTag();
        if (action == null) {
            return;
        }
        presenter.buttonPushed(action.getResult(), viewModel.id);
    }

    private void onDismissAllClicked() {
        // DISMISS_ALL and NEXT are reported directly, since their buttons are not in the buttons
        // map and carry no tag from setButton.
        presenter.buttonPushed(NotificationAction.DISMISS_ALL, viewModel.id);
    }

    private void onNextClicked() {
        presenter.buttonPushed(NotificationAction.NEXT, viewModel.id);
    }

    /**
     * Reuses NotificationActivity.currentScreenOrientation, so both notification views follow one
     * orientation rule.
     */
    private void manageActivityOrientation() {
        if (deviceProperties.isTablet()) {
            setRequestedOrientation(NotificationActivity.currentScreenOrientation(getResources().getConfiguration()));
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
