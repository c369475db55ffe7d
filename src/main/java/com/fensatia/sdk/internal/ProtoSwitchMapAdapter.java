/*
 * Converter for StoredMessage.Entry.Value that declares no members of its own.
 */
package com.fensatia.sdk.internal;

final class ProtoSwitchMapAdapter implements Converters.Converter<StoredMessage.Entry.Value> {
}
