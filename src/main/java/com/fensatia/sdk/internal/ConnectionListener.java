/*
 * Accessor contract for a set of string-valued properties and one boolean enabled flag.
 */
package com.fensatia.sdk.internal;

public interface ConnectionListener {

	public String getKey();

	public String getChallenge();

	public boolean isEnabled();

	public String getServiceId();

	public String getValue();

	public String getId();

	public String getCategory();

	public String getTitle();

	public String getNameValues();

	public String getAuthId();

	public String getDescription();

	public String getTextBoxes();

	public String getName();

	public String getText();
}
