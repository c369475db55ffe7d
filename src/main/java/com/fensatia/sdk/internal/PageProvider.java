/*
 * Supplies a list of pages and the current page.
 */
package com.fensatia.sdk.internal;

import java.util.List;

public interface PageProvider {
	List<Page> getPages();

	Page getCurrentPage();
}
