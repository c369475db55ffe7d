package com.fensatia.sdk;

import java.util.List;

/**
 * A text field of an Auth. The user's answer is set with setUserResponse before answering.
 */
public interface TextBox {
	public String getLabel();
	public String getText();
	public int getMinSize();
	public int getMaxSize();
	public List<String> getConstraints();
	public void setUserResponse(String userResponse);
	public String getUserResponse();
}
