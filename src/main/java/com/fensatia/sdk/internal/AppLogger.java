/*
 * A final subclass that adds no members to LoggerBase.
 */
package com.fensatia.sdk.internal;

public final class AppLogger extends LoggerBase {
}
