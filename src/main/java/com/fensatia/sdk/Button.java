/*
 * A selectable answer on an auth, with a label and role, flags for validation and PIN, and a
 * settable PIN.
 */
package com.fensatia.sdk;

public interface Button {

	public String getLabel();
	public String getRole();
	public boolean isValidationRequired();
	public boolean isPinRequired();
	public void select();
	public boolean isSelected();
	public String getPin();
	public void setPin(String pin);
}
