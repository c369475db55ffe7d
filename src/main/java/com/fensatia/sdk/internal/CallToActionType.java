/*
 * Wraps a parsed CallToActionSpec as the public DeferrableAuth that an app displays and answers.
 * The constructor copies the spec's text fields and turns its buttons, text boxes and name/values
 * into read-only lists. It then reads the action specs to set the selection, challenge and sync
 * modes and to decide whether the auth can be submitted. All buttons share one SelectionListener,
 * which keeps selectedButton current. The readiness checks combine that button with the mode
 * flags, while the service id and action validity are looked up through the ActionProvider by
 * buttonKey.
 */
package com.fensatia.sdk.internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.nativeloader.NativeUtils;

public final class CallToActionType implements com.fensatia.sdk.callstoaction.DeferrableAuth {
    private final String id;
    private final com.fensatia.sdk.AuthCategory category;
    private final String title;
    private final String text;
    final String label;
    private final long timestamp;

    private final List<com.fensatia.sdk.NameValue> nameValues;
    private final List<com.fensatia.sdk.Button> buttons;
    private final List<com.fensatia.sdk.TextBox> textBoxes;
    /**
     * Set by SelectionListener; null until a button reports a selection.
     */
    AppMultifactorButton selectedButton;

    CallToActionSyncState syncState;
    public ChallengeTitle challengeTitle;
    public IdInfo idInfo;
    public CategoryInfo categoryInfo;
    UpdateHandler updateHandler;

    /**
     * Public and never set in this class; isReady reports whatever outside code stores here.
     */
    public boolean ready = false;

    private boolean hasSelection = false;
    private boolean hasChallenge = false;
    /**
     * Computed once in the constructor and not recomputed when a button is later selected.
     */
    private boolean submittable = false;
    final String key;
    String buttonKey;
    ActionProvider actionProvider;
    /**
     * The alias of the stored certificate that signs the answer (the auth's certificate_alias);
     * empty when the user certificate signs it.
     */
    final String certificate;
    /** The auth's payload that its answer signs back (its jwt_header and data). */
    final String nonce;
    /** The presence, identity and network parts an older auth carries; no parser here reads them. */
    PresenceInfo presenceInfo;
    IdentityInfo identityInfo;
    NetworkInfo network;
    String contextId;
    /** Set when the auth came in a push payload (SecureDataImpl). */
    boolean fromPush;
    /** How the answer was authenticated (AuthenticationFlow, PinCallbackHandler), once it is. */
    Authentication authentication;
    /** The auth's app PIN settings, or null when it carries none. */
    PinSettings pinSettings;

    public CallToActionType(CallToActionSpec callToAction, ActionProvider actionProvider, String buttonKey) {

        this.key = callToAction.key;
        this.id = callToAction.id;
        this.category = com.fensatia.sdk.AuthCategory.fromString(callToAction.categoryName);
        this.title = callToAction.content.title;
        this.text = callToAction.content.text;
        this.label = callToAction.content.label;
        this.timestamp = callToAction.timestamp;
        this.actionProvider = actionProvider;
        this.buttonKey = buttonKey;
        this.certificate = callToAction.content.certificateAlias;
        this.nonce = callToAction.payload;
        // appPin is read only when a multifactor block exists; otherwise pinSettings stays null.
        this.pinSettings = callToAction.content.multifactor == null ? null : callToAction.content.multifactor.appPin;


        // One listener instance is shared by every button, so a selection on any button can clear
        // the others.
        SelectionListener selectionListener = new SelectionListener();

        List<AppMultifactorButton> buttons = new ArrayList<>();
        // A null list in the spec yields an empty list rather than null, so getButtons,
        // getTextBoxes and getNameValues never return null.
        if (callToAction.content.buttons != null) {
            for (final ButtonSpec button : callToAction.content.buttons) {
                buttons.add(new AppMultifactorButton(button, selectionListener));
            }
        }
        // The unmodifiable wrapper stops callers of getButtons from adding or removing buttons,
        // but the button objects themselves can still change state.
        this.buttons = Collections.unmodifiableList(buttons);

        List<TextBoxImpl> textBoxes = new ArrayList<>();

        if (callToAction.content.textBoxes != null) {
            for (final TextBoxNotification textBox : callToAction.content.textBoxes) {
                textBoxes.add(new TextBoxImpl(textBox));
            }
        }
        this.textBoxes = Collections.unmodifiableList(textBoxes);

        List<NameValueImpl> nameValues = new ArrayList<>();

        if (callToAction.content.nameValues != null) {
            for (final NameValueSpec nameValue : callToAction.content.nameValues) {
                nameValues.add(new NameValueImpl(nameValue));
            }
        }
        this.nameValues = Collections.unmodifiableList(nameValues);

        ActionSpecs actionSpecs = callToAction.content.actions;

        if (actionSpecs != null) {
            if (actionSpecs.selection != null) {
                ActionSpecs.SelectionSpec selectionSpec = callToAction.content.actions.selection;
                this.hasSelection = true;
                // validateButtons reads title, text and the three lists, so it must run after they
                // are assigned above. Example: an enabled selection, an empty title and two
                // unselected buttons with matching roles give submittable true.
                this.submittable = selectionSpec.enabled && validateButtons();
            }

            if (actionSpecs.sync != null) {
                // The auth id passed is this call to action's id, and the sync spec's authId
                // becomes the challenge.
                this.syncState = new CallToActionSyncState(this.id, callToAction.content.actions.sync.authId);
            }

            if (actionSpecs.challenge != null) {
                ActionSpecs.ChallengeSpec challengeSpec = actionSpecs.challenge;
                this.hasChallenge = true;
                // The challenge spec is processed after the selection spec, so when both exist its
                // result overwrites submittable.
                this.submittable = challengeSpec.enabled && validateButtons();
                this.challengeTitle = new ChallengeTitle(challengeSpec);
            }
        }

    }

    @Override
    public final String getId() {

        return id;
    }

    @Override
    public final com.fensatia.sdk.AuthCategory getCategory() {

        return category;
    }

    /**
     * Requires actionProvider.find(buttonKey) to return an action; getServiceId relies on the same
     * lookup.
     */
    final boolean isActionValid() {

        return this.actionProvider.find(buttonKey).isValid();
    }


    @Override
    public final String getTitle() {

        return title;
    }

    @Override
    public final String getText() {

        return text;
    }

    @Override
    public final List<com.fensatia.sdk.NameValue> getNameValues() {

        return nameValues;
    }

    @Override
    public final List<com.fensatia.sdk.Button> getButtons() {

        return buttons;
    }

    @Override
    public final List<com.fensatia.sdk.TextBox> getTextBoxes() {

        return textBoxes;
    }

    /**
     * Category, label and the selected button are left out of this text.
     */
    @Override
    public final String toString() {

        return new StringBuilder("Auth{id='").append(id).append('\'').append(", title='")
                .append(title).append('\'').append(", text='").append(text).append('\'')
                .append(", nameValues=").append(nameValues).append(", buttons=").append(buttons)
                .append(", textBoxes=").append(textBoxes).append(", timestamp=").append(timestamp)
                .append('}').toString();
    }

    /**
     * True only in selection mode with a selected button whose multifactor is enabled. isSyncReady
     * and hasEnabledChallenge apply the same button test to the sync and challenge modes.
     */
    final boolean isSelectionConfirmed() {
        if (this.hasSelection) {
            int i = this.selectedButton != null ? 1 : 0;
            if (i != 0) {
                boolean isEnabled = this.selectedButton.isMultifactorEnabled();
                if (isEnabled) {
                    return true;
                }
            }
        }
        return false;
    }

    final boolean isSyncReady() {
        if (this.syncState != null) {
            // These char comparisons reduce to two conditions: a button is selected and its
            // multifactor is enabled.
            if (((this.selectedButton == null) ? 'a' : (char) 22) != 'a') {
                if ((this.selectedButton.isMultifactorEnabled() ? (char) 27 : 'C') != 'C') {
                    return true;
                }
            }
        }
        return false;
    }

    final boolean hasEnabledChallenge() {
        if (this.hasChallenge) {
            int i = this.selectedButton != null ? 1 : 0;
            if (i != 0 && this.selectedButton.isMultifactorEnabled()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only a bare two-button prompt: no title, short text, no name/values or text boxes,
     * neither button checked, and one of the two buttons having the "negative" role.
     */
    private boolean validateButtons() {
        int i;


        // The checks run in order: empty title, text shorter than 256, no name/values or text
        // boxes, exactly two buttons. Example: an empty title with 40 characters of text passes
        // the first two; a one-character title, or 256 characters of text, fails.
        if (this.title.length() == 0) {
            i = 1;
        } else {
            i = 0;

        }
        if (i != 0 && this.text.length() < 256) {
            i = 1;
        } else {
            i = 0;

        }

        if (i != 0) {
            boolean noNameValues = true;
            if (!(this.nameValues.size() == 0)) {
                noNameValues = false;
            }
            if (noNameValues && (this.textBoxes.size() == 0)) {

                i = 1;
            } else {
                i = 0;

            }
            // The get(0) and get(1) calls below rely on this two-button check having passed.
            if (i != 0 && (this.buttons.size() != 2)) {
                i = 0;
            }
        }
        if (i == 0) {
            return false;
        }


        // The char markers leave i at 1 when either button is already selected, and at 0 only when
        // neither is.
        char c = (char) 57;
        i = 1;
        boolean firstChecked = ((AppMultifactorButton) this.buttons.get(0)).isSelected();

        if (!firstChecked) {

            c = (char) 13;

            boolean secondChecked = ((AppMultifactorButton) this.buttons.get(1)).isSelected();

            if (!((secondChecked ? 13 : (char) 57) == c)) {

                i = 0;

            }
        }

        // A preselected button therefore makes the prompt unsubmittable.
        if (i != 0) {
            return false;
        }

            boolean expectedFirst;
            String firstRole = this.buttons.get(0).getRole();

            // The two roles must be this looked-up role and "negative", in either order.
            String expectedRole = NativeUtils.nativeLookup(1300);

            if (firstRole.equals(expectedRole)) {

                if ((this.buttons.get(1).getRole().equals("negative") ? 'F' : (char) 43) == 'F') {
                    expectedFirst = true;
                } else {
                    expectedFirst = false;
                }

            } else {
                expectedFirst = false;
            }
            // Example: roles (expectedRole, "negative") set expectedFirst, and ("negative",
            // expectedRole) set negativeFirst; either one lets the method return true.
            boolean negativeFirst = this.buttons.get(0).getRole().equals("negative")
                    && this.buttons.get(1).getRole().equals(expectedRole);


            if (!(expectedFirst || negativeFirst)) {

                return false;

            }


        return true;
    }

    /**
     * Selection is exclusive: every other button's selected flag is cleared before this one is
     * recorded. The comparison is by reference. The casts throw ClassCastException for any Button
     * that is not a AppMultifactorButton.
     */
    final class SelectionListener implements AppMultifactorListener {
        private SelectionListener() {
        }

        @Override
        public final void onSelected(com.fensatia.sdk.Button button) {
            Iterator it = CallToActionType.this.buttons.iterator();
            while (it.hasNext()) {
                com.fensatia.sdk.Button other = (com.fensatia.sdk.Button) it.next();
                if (other != button) {
                    ((AppMultifactorButton) other).selected = false;
                }
            }
            // The button passed in is recorded as given, even when it is not one of this auth's
            // buttons.
            CallToActionType.this.selectedButton = (AppMultifactorButton) button;
        }
    }

    @Override
    public final long getTimestamp() {

        return timestamp;
    }

    public final boolean isReady() {

        return ready;
    }


    /**
     * Only an enabled selection or challenge spec whose buttons passed validateButtons makes this
     * true.
     */
    public final boolean canSubmit() {
        return submittable;
    }

    @Override
    public final String getServiceId() {

        // Requires the action found for buttonKey to have a non-null service.
        return this.actionProvider.find(buttonKey).service.id;
    }

    @Override
    public final com.fensatia.sdk.Button getSelectedButton() {

        return selectedButton;
    }

    /**
     * A call to action that syncs its state with the gateway reports that it started.
     */
    final boolean shouldReportStart() {
        return syncState != null;
    }

    /**
     * presenceInfo and identityInfo are never assigned in this class; these methods report only
     * whether outside code set them.
     */
    final boolean hasPresenceInfo() {
        return presenceInfo != null;
    }

    final boolean hasIdentityInfo() {
        return identityInfo != null;
    }

    final String getContextId() {
        return contextId;
    }

    /**
     * Only challenge has a getter; type is reachable only as a package-private field.
     */
    static final class PresenceInfo {
        String challenge;
        String type;

        String getChallenge() {
            return challenge;
        }
    }

    /**
     * value has a getter; source is reachable only as a package-private field.
     */
    static final class IdentityInfo {
        String source;
        String value;

        String getValue() {
            return value;
        }
    }
}
