package com.fensatia.sdk.internal;

import com.fensatia.sdk.Auth;
import com.fensatia.sdk.AuthCategory;

/**
 * Maps an authentication request to its {@link AuthCategory}.
 */
public interface AuthCategoryMapper {

	/**
	 * Returns the category for an authentication request.
	 */
	AuthCategory toCategory(Auth request);

}
