/*
 * Wraps a lazily held ProtoMessage so that hashCode, equals and toString act on the resolved
 * message rather than on the holder itself. ValueIterator walks map entries and swaps in an
 * EntryView wherever the value is a SettingsHolder, so callers see the resolved message through
 * getValue and replace it through setValue. Entries with any other value pass through unchanged.
 */
package com.fensatia.sdk.internal;

import java.util.Iterator;
import java.util.Map;

import app.nativeloader.NativeUtils;

public final class SettingsHolder extends LazyMessageField
{
  ProtoMessage settings;

  public final int hashCode()
  {
    return getValue(settings).hashCode();
  }

  public final boolean equals(Object obj) {
    return getValue(settings).equals(obj);
  }

  public final String toString() {
    return getValue(settings).toString();
  }
  

  static final class ValueIterator<K> implements Iterator {
    private Iterator<Map.Entry<K, Object>> iterator;

    public ValueIterator(Iterator<Map.Entry<K, Object>> iterator) {
      this.iterator = iterator;
    }

    public final boolean hasNext()
    {
      return this.iterator.hasNext();
    }

    public final void remove()
    {
      this.iterator.remove();
    }

    @Override
    public Object next() {
      Map.Entry entry = (Map.Entry)this.iterator.next();
      // The check is made per entry, so one map may mix holders and plain values.
      if ((entry.getValue() instanceof SettingsHolder)) {
        return new EntryView(entry);
      }
      return entry;
    }
  }

  static final class EntryView<K> implements Map.Entry<K, Object> {
    private Map.Entry<K, SettingsHolder> entry;

    private EntryView(Map.Entry<K, SettingsHolder> entry) {
      this.entry = entry;
    }

    public final K getKey() {
      return this.entry.getKey();
    }

    public final Object getValue()
    {
      SettingsHolder holder = (SettingsHolder)this.entry.getValue();
      // A null holder yields null instead of failing on the dereference.
      return holder == null ? null : holder.getValue(holder.settings);
    }

    public final Object setValue(Object value)
    {
      // Null and every non-ProtoMessage value are rejected before the holder is touched.
      if (!(value instanceof ProtoMessage)) {
        throw new IllegalArgumentException(NativeUtils.nativeLookup(1037));
      }

      // The new message goes into the existing holder, so the map keeps the same holder instance
      // and only its content changes.
      return ((SettingsHolder)this.entry.getValue()).setValue((ProtoMessage)value);
    }
  }
}
