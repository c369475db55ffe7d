/*
 * Turns Android runtime permission requests into promises. requestEachPermission resolves at once
 * when every permission is already granted. Otherwise it stores the pending response in
 * registeredRequests under a code derived from it and asks the system. onRequestPermissionsResult
 * must later be called with that code to remove the entry and resolve it. requestPermissions
 * builds on this and reduces the map to one grant or a DENIED rejection.
 */
package ch.clx.map.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import ch.clx.map.app.IActivityProvider;
import ch.clx.map.core.MapDonePipe;
import ch.clx.map.core.MapError;
import ch.clx.map.core.MapPromise;
import ch.clx.map.core.MapResponse;
import ch.clx.map.logging.ILogger;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import app.nativeloader.u;

public class PermissionService implements IPermissionService
{
	private final IActivityProvider activityProvider;
	private final ILogger logger;

	/**
	 * Maps a request code to its pending response. Filled in requestEachPermission and removed in
	 * onRequestPermissionsResult.
	 */
	private final HashMap<Integer, MapResponse<Map<String, Boolean>>> registeredRequests = new HashMap<>();

	public PermissionService(IActivityProvider activityProvider, ILogger loggingService)
	{
		Objects.requireNonNull(activityProvider);
		Objects.requireNonNull(loggingService);

		this.activityProvider = activityProvider;
		this.logger = loggingService;
	}

	@Override
	public MapPromise<Boolean> requestPermissions(String... permissions)
	{
		return requestEachPermission(permissions).then((MapDonePipe<Map<String, Boolean>, Boolean>) booleanMap ->
		{
			// Resolves true only if the map is non-empty and every value is true, or if nothing
			// was asked for. For example {A:true, B:false} rejects with DENIED, and a non-empty
			// request answered with an empty map also rejects.
			if((permissions.length == 0 || !booleanMap.isEmpty()) && booleanMap.values().stream().allMatch(aBoolean -> aBoolean))
				return MapResponse.resolved(true);
			return MapResponse.rejected(PermissionError.DENIED);
		});
	}

	@Override
	public MapPromise<Map<String, Boolean>> requestEachPermission(final String... permissions)
	{
		Activity activity = this.activityProvider.getActivity();
		if(activity == null)
			return MapResponse.rejected(MapError.NO_ACTIVITY_AVAILABLE);

		MapResponse<Map<String, Boolean>> mapPromise = new MapResponse<>();

		// An empty permission array counts as all granted, so it resolves an empty map without
		// asking the system.
		if(checkAllGranted(activity, permissions))
		{
			logger.logDebug("PermissionService - All permissions already granted");

			Map<String, Boolean> permissionMap = new HashMap<>();
			Arrays.stream(permissions).forEach(s -> permissionMap.put(s, true));
			mapPromise.resolve(permissionMap);
		}
		else
		{
			logger.logDebug("PermissionService - Request permissions");
			// If two pending requests map to the same code, the later put replaces the earlier
			// entry.
			int requestCode = getRequestId(mapPromise);
			registeredRequests.put(requestCode, mapPromise);
			ActivityCompat.requestPermissions(activity, permissions, requestCode);
		}

		return mapPromise.promise();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		logger.logDebug(u.a(1564) + requestCode + " permissions " + Arrays.toString(permissions));

		MapResponse<Map<String, Boolean>> response = registeredRequests.remove(requestCode);

		// Pass results to response
		Map<String, Boolean> permissionMap = new HashMap<>();

		for(int i = 0; i < permissions.length; i++)
		{
			final String permission = permissions[i];
			final int grantResult = grantResults[i];
			// Zero is PackageManager.PERMISSION_GRANTED; any other result maps to false.
			permissionMap.put(permission, grantResult == 0);
		}

		response.resolve(permissionMap);
	}

	/**
	 * Masking clears the sign bit and the modulo keeps the code in 0..65534. For example, a hash
	 * of -5 becomes 2147483643, and 2147483643 % 65535 = 32763.
	 */
	private int getRequestId(Object response)
	{
		// Request codes must be non-negative and fit into the lower 16 bits
		return (response.hashCode() & 0x7fffffff) % 65535;
	}

	/**
	 * Returns true for an empty array, since allMatch on an empty stream is true.
	 */
	private boolean checkAllGranted(final Activity activity, final String[] permissions)
	{
		return Arrays.stream(permissions)
				.allMatch(s -> ContextCompat.checkSelfPermission(activity, s) == PackageManager.PERMISSION_GRANTED);
	}
}
