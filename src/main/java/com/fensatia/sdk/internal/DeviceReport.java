package com.fensatia.sdk.internal;

/**
 * What the device reports to the gateway's service manager (DeviceCheckRequest fills it from the
 * client info and the device checks): the app's type, version, package, version code, label and
 * SDK version, the OS and its version, language, make and model, the integrity status with the
 * risks found, and the app's multifactor capabilities.
 */
final class DeviceReport {
    String values;
    String category;
    String integrityStatus;
    String title;
    String authInfo;
    String id;
    String challenge;
    String text;
    String riskFlags;
    String listValues;
    String valueData;
    String authId;
    String multifactorInfo;
    String multifactor;
}
