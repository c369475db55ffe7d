/*
 * Keeps type-checked field values keyed by descriptor in a CompactSortedMap, which holds entries
 * in an entry list plus an overflow map. writeField checks each value against its descriptor's
 * kind before storing it, copying lists for repeated fields. clone builds a new set by replaying
 * every stored entry through writeField. DEFAULT_INSTANCE is an empty, frozen set, and equality
 * and hashing come straight from the map.
 */
package com.fensatia.sdk.internal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.nativeloader.u;

final class FieldSet<FieldDescriptorType extends FieldSet.FieldDescriptor<FieldDescriptorType>> {
    private static final FieldSet DEFAULT_INSTANCE = new FieldSet((byte) 0);
    boolean hasLazyField;
    final CompactSortedMap<FieldDescriptorType, Object> fields;
    private boolean isImmutable;

    private FieldSet() {
        this.hasLazyField = false;
        // Passes 16 to FieldSortedMap, while the frozen default instance passes 0.
        this.fields = new FieldSortedMap(16);
    }

    private FieldSet(final byte b) {
        this.hasLazyField = false;
        this.fields = new FieldSortedMap(0);
        // isImmutable is false on a fresh object, so this branch always runs here; the flag then
        // records that the map was frozen.
        if (!this.isImmutable) {
            this.fields.freeze();
            this.isImmutable = true;
        }
    }

    public static <T extends FieldDescriptor<T>> FieldSet<T> newFieldSet() {
        return new FieldSet<T>();
    }

    @Override
    public final boolean equals(final Object o) {
        return this == o || (o instanceof FieldSet && this.fields.equals(((FieldSet)o).fields));
    }

    @Override
    public final int hashCode() {
        return this.fields.hashCode();
    }

    /**
     * A repeated field must receive a List; its elements are copied into a new ArrayList and each
     * is checked, so later changes to the caller's list do not reach the stored value. For
     * example, a List of two Integers for an INT field passes, while a List holding a Long throws
     * from checkType.
     */
    private void writeField(final FieldDescriptorType fieldDescriptorType, Object o) {
        if (fieldDescriptorType.isRepeated()) {
            if (!(o instanceof List)) {
                throw new IllegalArgumentException("Wrong object type used with protocol message reflection.");
            }
            final ArrayList<Object> list = new ArrayList<Object>();
            list.addAll((Collection<?>)o);
            final Iterator<Object> iterator = list.iterator();
            while (iterator.hasNext()) {
                checkType(fieldDescriptorType.getLiteType(), iterator.next());
            }
            o = list;
        }
        else {
            checkType(fieldDescriptorType.getLiteType(), o);
        }
        // A SettingsHolder value sets hasLazyField. Nothing here ever clears it.
        if (o instanceof SettingsHolder) {
            this.hasLazyField = true;
        }
        this.fields.putEntry(fieldDescriptorType, o);
    }

    /**
     * A null value fails requireNonNull with a NullPointerException before any kind check. Each
     * kind accepts only its boxed class, except byte strings (ByteSequence or byte[]), enums
     * (Integer or ByteUtil.Bound) and messages (ProtoMessage or SettingsHolder). A kind with no
     * case leaves b false and so throws.
     */
    private static void checkType(final WireTypes.FieldKind fieldKind, final Object o) {
        Objects.requireNonNull(o);
        boolean b = false;
        switch (fieldKind.javaType) {
            case INT: {
                b = (o instanceof Integer);
                break;
            }
            case LONG: {
                b = (o instanceof Long);
                break;
            }
            case FLOAT: {
                b = (o instanceof Float);
                break;
            }
            case DOUBLE: {
                b = (o instanceof Double);
                break;
            }
            case BOOLEAN: {
                b = (o instanceof Boolean);
                break;
            }
            case STRING: {
                b = (o instanceof String);
                break;
            }
            case BYTE_STRING: {
                b = (o instanceof ByteSequence || o instanceof byte[]);
                break;
            }
            case ENUM: {
                b = (o instanceof Integer || o instanceof ByteUtil.Bound);
                break;
            }
            case MESSAGE: {
                b = (o instanceof ProtoMessage || o instanceof SettingsHolder);
                break;
            }
            default:
                break;
        }
        if (b) {
            return;
        }
        throw new IllegalArgumentException(u.a(29));
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        final FieldSet<FieldDescriptorType> fieldSet = newFieldSet();
        for (int i = 0; i < this.fields.entryList.size(); ++i) {
            final Map.Entry<FieldDescriptorType, Object> entry = this.fields.entryList.get(i);
            fieldSet.writeField((FieldDescriptorType)entry.getKey(), entry.getValue());
        }
        // An empty overflow map is replaced by NoEntries.iterable(), so entrySet is only called
        // when there are overflow entries.
        for (final Map.Entry entry2 : (this.fields.overflowEntries.isEmpty() ? CompactSortedMap.NoEntries.iterable() : this.fields.overflowEntries.entrySet())) {
            fieldSet.writeField((FieldDescriptorType)entry2.getKey(), entry2.getValue());
        }
        // Copied directly so the clone's flag matches this set's, whatever writeField set while
        // replaying the entries.
        fieldSet.hasLazyField = this.hasLazyField;
        return fieldSet;
    }

    /**
     * Descriptors are comparable with each other because they serve as keys of the sorted map;
     * isRepeated selects the list path in writeField, and getLiteType selects the check in
     * checkType.
     */
    public interface FieldDescriptor<T extends FieldDescriptor<T>> extends Comparable<T>
    {
        boolean isRepeated();
        
        WireTypes.FieldKind getLiteType();
    }
}
