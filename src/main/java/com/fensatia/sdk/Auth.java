/*
 * Read-only view of a received auth, giving its identity, timestamp, display text and category,
 * the text boxes, buttons and name-value pairs it carries, and the selected button.
 */
package com.fensatia.sdk;

import java.util.List;

public interface Auth {

	public String getId();
	public long getTimestamp();
	public String getTitle();
	public String getText();
	public AuthCategory getCategory();
	public List<TextBox> getTextBoxes();
	public List<Button> getButtons();
	public List<NameValue> getNameValues();
	public String getServiceId();
	public Button getSelectedButton();

}
