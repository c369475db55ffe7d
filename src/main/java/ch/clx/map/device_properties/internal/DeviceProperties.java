/*
 * Supplies device and app properties on Android, computing most of them once and keeping them in a
 * Guava cache keyed by property name. Cache.get with a loader runs the callable only on a miss, so
 * later calls on the same instance return the stored value. The device id also lives in private
 * SharedPreferences, so it outlasts the instance. The user agent is assembled from the other
 * getters. Loader failures either fall back to defaults or surface as the unchecked
 * DevicePropertiesException.
 */
package ch.clx.map.device_properties.internal;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import ch.clx.map.device_properties.IDeviceProperties;
import ch.clx.map.hardening.StringObfuscator;
import ch.clx.map.security.SecurityModule;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import selrinix.map.core.R;

import java.util.UUID;
import java.util.concurrent.ExecutionException;

import app.nativeloader.NativeUtils;

public final class DeviceProperties implements IDeviceProperties {
    private static final String SHARED_PREFERENCES_IDENTIFIER = "DeviceProperties";//NON-NLS
    /**
     * The cache has no size limit and no expiry, so a loaded value never changes for this object;
     * hasCamera, getManufacturer and getMapVersion bypass it.
     */
    private final Cache<String, Object> cache = CacheBuilder.newBuilder().build();
    private final Application application;

    public DeviceProperties(Application application) {
        this.application = application;
    }

    @Override
    public boolean isTablet() {
        try {
            // The cache returns Object, so the cast unboxes it; an ExecutionException makes the
            // device count as a phone.
            return (boolean) cache.get("isTablet", () -> application.getResources().getBoolean(R.bool.isTablet));
        } catch (ExecutionException e) {
            return false;
        }
    }

    @Override
    public boolean hasCamera() {
        return application.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    @Override
    public String getDeviceId() {
        try {
            return (String) cache.get("deviceId", () -> {
                SharedPreferences sharedPrefs = application.getSharedPreferences(SHARED_PREFERENCES_IDENTIFIER, Context.MODE_PRIVATE);
                if (sharedPrefs.contains("MAPDeviceId")) {
                    return StringObfuscator.clarify(sharedPrefs.getString("MAPDeviceId", ""));
                } else {
                    String deviceId = UUID.randomUUID().toString();
                    // apply() writes in the background, so the id is returned before the write
                    // completes; the cache keeps it consistent within this instance.
                    sharedPrefs.edit().putString("MAPDeviceId", StringObfuscator.obfuscate(deviceId)).apply();
                    return deviceId;
                }
            });
        } catch (ExecutionException e) {
            // Wrapped so that the getter keeps the interface signature, which declares no checked
            // exceptions.
            throw new DevicePropertiesException(e);
        }
    }

    @Override
    public String getDeviceSalt() {
        try {
            return (String) cache.get("deviceSalt", () -> {
                // The default is kept only when reading the secure setting throws, because that
                // exception is swallowed.
                String salt = "85718d7b-ddd8-4256-9817-1ff707ff0fa4";//Default value
                try {
                    salt = android.provider.Settings.Secure.getString(application.getContentResolver(),
                            android.provider.Settings.Secure.ANDROID_ID);
                } catch (Exception e) {
                    //Nothing to do here, take default salt value
                }
                return salt;
            });
        } catch (ExecutionException e) {
            throw new DevicePropertiesException(e);
        }
    }

    @Override
    public String getAppVersion() {
        try {
            return (String) cache.get("appVersion", () -> {
                try {
                    return application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    // A failed package lookup caches the default version string.
                    return "1.0.0";
                }
            });
        } catch (ExecutionException e) {
            //Never occurs anyway as the callable cannot throw - use default value "1.0.0"
            return "1.0.0";
        }
    }

    @Override
    public String getAppName() {
        try {
            // This cache key comes from NativeUtils.nativeLookup rather than a literal.
            return (String) cache.get(NativeUtils.nativeLookup(7), () -> {
                try {
                    final PackageManager packageManager = application.getPackageManager();
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(application.getPackageName(), 0);
                    return packageManager.getApplicationLabel(applicationInfo).toString();
                } catch (PackageManager.NameNotFoundException e) {
                    return "";
                }
            });
        } catch (ExecutionException e) {
            //Never occurs anyway as the callable cannot throw
            return "";
        }
    }

    @Override
    public String getManufacturer() {
        // Not cached; joins the two build fields with one space, so "X" and "Y" give "X Y".
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    @Override
    public String getUserAgent() {
        try {
            // Built once from the other getters: "/", the map version, an app token with the app
            // version, then manufacturer and three flag fields in parentheses. A false flag leaves
            // its field empty, so a phone without a camera and with a hardware-backed keystore
            // ends in "; ; Phone; )".
            return (String) cache.get("userAgent", () -> new StringBuilder().append("/")
                    .append(getMapVersion())
                    .append(" Acme.PortalApp/")
                    .append(getAppVersion())
                    .append(" (").append(getManufacturer())
                    .append("; ").append(hasCamera() ? "cam" : "")
                    .append("; ").append(isTablet() ? "Tablet" : "Phone")
                    .append("; ").append(isOldDevice() ? "o%ad" : "")
                    .append(")")
                    .toString());
        } catch (ExecutionException e) {
            throw new DevicePropertiesException(e);
        }
    }


    /**
     * Only the first user-agent build reads this, because the finished string is cached.
     */
    private boolean isOldDevice() {
        // Devices without a hardware-backed keystore count as old
        return !SecurityModule.isHardwareBackedKeystore();
    }

    @Override
    public String getDeviceName() {
        try {
            return (String) cache.get("deviceName", () -> {
                try {
                    // DEVICE_NAME can be null; the model is used then, and also when the lookup
                    // throws.
                    String name = android.provider.Settings.Global.getString(application.getContentResolver(), android.provider.Settings.Global.DEVICE_NAME);
                    return name != null ? name : Build.MODEL;
                } catch (Exception e) {
                    return Build.MODEL;
                }
            });
        } catch (ExecutionException e) {
            //Never occurs anyway as the callable cannot throw
            return Build.MODEL;
        }
    }

    @Override
    public String getMapVersion() {
        // A constant that is not cached, so every call returns the same literal.
        return "3.22.76-maint.12";
    }

    /**
     * Unchecked wrapper for ExecutionException from cache loaders, letting the getters keep the
     * interface signatures.
     */
    private static class DevicePropertiesException extends RuntimeException {
        public DevicePropertiesException(Exception e) {
            super(e);
        }
    }
}
