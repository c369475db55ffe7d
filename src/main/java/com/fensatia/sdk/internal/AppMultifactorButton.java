/*
 * Represents one selectable button with its label, role, PIN and validation settings, plus a PIN
 * the caller may set later. It can be built from a ButtonSpec, where the string flags decide the
 * settings, or from a ButtonSet.Entry, where only the PIN requirement comes from the entry's
 * multifactor settings or the entry defaults. Selecting the button notifies the listener and then
 * marks it selected.
 */
package com.fensatia.sdk.internal;

import java.util.Arrays;
import java.util.List;

import com.fensatia.sdk.Button;

import strings.StringTable;

public final class AppMultifactorButton implements Button {

    private final boolean pinRequired;
    private final boolean validationRequired;
    private final String label;
    private final String role;
    private final AppMultifactorListener listener;
    private final boolean multifactorEnabled;
    boolean selected;
    /**
     * Stays null until setPin is called.
     */
    private String pin;
    private final boolean hasFlags;

    AppMultifactorButton(ButtonSpec button, AppMultifactorListener listener) {
        label = button.label;
        role = button.role;
        List flags = Arrays.asList(button.flags);
        // True for any non-empty flag array, even when none of the flags is recognised below.
        hasFlags = flags.size() != 0;
        // The flag name comes from the string table and is matched exactly against the flag
        // strings.
        pinRequired = flags.contains(StringTable.get(544));
        validationRequired = flags.contains("cancelable");
        // Enabled by default, so a button with no flags has multifactor enabled; only the
        // "no_multifactor" flag turns it off.
        multifactorEnabled = !flags.contains("no_multifactor");
        selected = false;
        this.listener = listener;
    }

    AppMultifactorButton(ButtonSet.Entry button, AppMultifactorListener listener) {
        label = button.label;
        role = button.role;
        hasFlags = false;
        // When the entry carries no multifactor settings, the shared defaults decide whether a PIN
        // is required.
        pinRequired = (button.multifactor == null ? ButtonSet.Entry.DEFAULTS.getMultifactor()
                : button.multifactor).isPinRequired();
        validationRequired = false;
        // Entries carry no flags, so multifactor and validation are both off for buttons built
        // this way.
        multifactorEnabled = false;
        selected = false;
        this.listener = listener;
    }

    @Override
    public final String getLabel() {
        return label;
    }

    @Override
    public final String getRole() {
        return role;
    }

    @Override
    public final boolean isPinRequired() {
        return pinRequired;
    }

    @Override
    public final void setPin(String pin) {
        this.pin = pin;
    }

    @Override
    public final boolean isValidationRequired() {
        return validationRequired;
    }

    @Override
    public final void select() {
        // The listener runs before the flag is set, so isSelected still returns false while
        // onSelected is running.
        this.listener.onSelected(this);
        selected = true;
    }

    @Override
    public final boolean isSelected() {
        return selected;
    }

    final boolean isMultifactorEnabled() {
        return multifactorEnabled;
    }

    @Override
    public final String getPin() {
        return this.pin;
    }

    final boolean hasFlags() {
        return hasFlags;
    }

    @Override
    public final String toString() {
        return "Button{" + "label='" + this.label + '\'' + ", role='" + this.role + '\'' + ", pinRequired=" + this.pinRequired + ", validationRequired=" + this.validationRequired + ", selected=" + this.selected + '}';
    }
}
