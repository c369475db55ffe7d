/*
 * Declares a single operation that resolves a button link to a ButtonLinks.Target for a given
 * Button.
 */
package com.fensatia.sdk.internal;

public interface ScrollBarStyle {

	ButtonLinks.Target resolve(ButtonLinks.Link link, com.fensatia.sdk.Button button);
}
