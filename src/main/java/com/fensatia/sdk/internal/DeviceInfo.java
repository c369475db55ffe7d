/*
 * Snapshots app package metadata, device build fields, the default locale and fixed endpoint
 * strings once, at construction, and exposes them through the ClientInfo getters, which only
 * return stored values. Nothing is refreshed afterwards, so a later locale change is not seen.
 * Only isSupported does work on each call, combining the injected feature check with the static
 * device check.
 */
package com.fensatia.sdk.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;

import app.nativeloader.u;

/** 
 * An object that reads and stores device and context information.
 */
public final class DeviceInfo implements ClientInfo {

    private final FeatureSupport featureSupport;
    /**
     * Non-final because the package fields are set inside the try block; they stay null if the
     * lookup fails.
     */
    private String packageName;
    private String versionName;
    private String versionCode;
    private String appLabel;
    private String manufacturer;
    private String model;
    private String locale;
    private String platform;
    private String sdkLevel;
    private String libraryVersion;
    private String host;
    private String path;
    private String serviceId;

    /** 
     * Constructs a device info object that reads the required values from the given context and
     * stores them for later use.
     * 
     * @param context context from which to read values
     * @param featureSupport feature check consulted by {@link #isSupported()}
     */
    public DeviceInfo(Context context, FeatureSupport featureSupport) {
        this.featureSupport = featureSupport;
        String pkgName = context.getPackageName();
        try {
            PackageManager pkgMgr = context.getPackageManager();
            PackageInfo pkgInfo = pkgMgr.getPackageInfo(pkgName, 0);
            packageName = pkgInfo.packageName;
            versionName = pkgInfo.versionName;
            // The int code becomes a decimal string, so 42 becomes "42".
            versionCode = String.valueOf(pkgInfo.versionCode);
            ApplicationInfo appInfo = pkgInfo.applicationInfo;
            // Without application info the label stays null rather than failing.
            if (appInfo != null) {
                appLabel = pkgMgr.getApplicationLabel(appInfo).toString();
            }
        }
        catch (PackageManager.NameNotFoundException ignored) {}
        // Reached whether or not the package lookup threw, so the device fields are always filled
        // even when the package fields are null.
        manufacturer = Build.MANUFACTURER;
        model = Build.MODEL;
        // Locale.toString gives forms like "en_US", and the value is fixed at construction time.
        locale = Locale.getDefault().toString();
        platform = QnxDetector.isQnx() ? u.a(1896) : "android";
        sdkLevel = Integer.toString(Build.VERSION.SDK_INT);
        // These four values are constants and are the same for every context.
        libraryVersion = "3.5.3";
        host = "ita.host.example:443";
        path = "ecert.host.example/ecert17/index.php";
        serviceId = "sdk";
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public String getVersionName() {
        return versionName;
    }

    @Override
    public String getVersionCode() {
        return versionCode;
    }

    @Override
    public String getAppLabel() {
        return appLabel;
    }

    @Override
    public String getManufacturer() {
        return manufacturer;
    }

    @Override
    public String getModel() {
        return model;
    }

    @Override
    public String getLocale() {
        return locale;
    }

    @Override
    public String getPlatform() {
        return platform;
    }

    @Override
    public String getSdkLevel() {
        return sdkLevel;
    }

    @Override
    public String getLibraryVersion() {
        return libraryVersion;
    }

    @Override
    public String getHost() {
        return host;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public String getClientServiceId() {
        return serviceId;
    }

    @Override
    public boolean isSupported() {
        // Short-circuits, so DeviceSupport is not consulted when the feature is disabled, and both
        // checks are evaluated again on every call.
        return featureSupport.isEnabled() && DeviceSupport.isSupported();
    }
}
