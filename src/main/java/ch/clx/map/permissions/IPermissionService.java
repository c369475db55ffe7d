/*
 * Asks for runtime permissions asynchronously, either per permission or as one verdict, and takes
 * the platform's result callback to settle pending requests.
 */
package ch.clx.map.permissions;

import ch.clx.map.core.MapPromise;

import java.util.Map;

public interface IPermissionService
{
	MapPromise<Map<String, Boolean>> requestEachPermission(String... permissions);

	MapPromise<Boolean> requestPermissions(String... permissions);

	void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
