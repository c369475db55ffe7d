/*
 * Rejection reason used when a combined permission request is not fully granted.
 */
package ch.clx.map.permissions;

import ch.clx.map.core.IMapError;

public enum PermissionError implements IMapError
{
	DENIED
}
