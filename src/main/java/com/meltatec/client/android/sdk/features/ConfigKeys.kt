package com.meltatec.client.android.sdk.features

/**
 * The setting that switches a feature on or off; the server's configuration names it.
 */
enum class ConfigKeys {
    enableApplicationNameFeature,
    enableApplicationVersion,
    enableCoresFeature,
    enableDisplayFeature,
    enableLanguagesFeature,
    enableMainLanguageFeature,
    enableMemoryFeature,
    enableMouseEventsFeature,
    enableOSVersionFeature,
    enablePlatformFeature,
    enableRequestIDFeature,
    enableSimDataFeature,
    enableSourceFeature,
    enableTimeZoneFeature,
    enableVersionFeature,
    isAccelerometerEvents,
    isApplicationEvents,
    isApplications,
    isContextChange,
    isElements,
    isLocationEvents,
    isLongPressEvents,
    isScreenOrientationEvents,
    isSensorList
}
