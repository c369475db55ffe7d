package com.fensatia.sdk.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import app.nativeloader.NativeUtils;

/**
 * Holds the Encodable elements of a constructed encoded set and gives it value equality, hashing
 * and canonical and basic forms. The order used is by DER-encoded bytes compared as unsigned
 * values, with a prefix sorting before the longer array. The array constructor sorts at once,
 * while the Selection and single-element constructors keep insertion order until toCanonicalForm
 * sorts a copy into a CanonicalSet. The sorted flag lets the canonical form share an already
 * ordered vector. getInstance turns sets, sources, encoded bytes and Encodables into a set or
 * rejects them.
 */
public abstract class EncodableSet
        extends EncodedPrimitive {

    /**
     * Public, and the vector is shared by reference with the SubtitleTextAppearance made by
     * toBasicForm and, when sorted, with the CanonicalSet, so changes through one object show in
     * the other.
     */
    public Vector elements;
    /**
     * Once true, sort does nothing, so elements added later are not put in order.
     */
    private boolean sorted;


    protected EncodableSet(Selection v) {
        this.elements = new Vector();
        this.sorted = false;

        for (int i = 0; i != v.items.size(); i++) {
            elements.addElement((Encodable) v.items.elementAt(i));
        }
    }

    @Override
    public int hashCode() {
        Enumeration e = elements.elements();
        // Seeded with the count and folded as hash*17 xor element hash, so order matters: two
        // elements hashing to 3 and 5 give ((2*17)^3)*17^5 = 33*17^5 = 561^5 = 564.
        int hashCode = elements.size();
        while (e.hasMoreElements()) {
            Encodable p = (Encodable) e.nextElement();
            if (null == p) {
                p = EmptyValue.INSTANCE;
            }
            hashCode *= 17;
            hashCode ^= p.hashCode();
        }

        return hashCode;
    }

    @Override
    final boolean primitiveEquals(EncodedPrimitive o) {
        if (!(o instanceof EncodableSet)) {
            return false;
        }

        EncodableSet other = (EncodableSet) o;

        // Sets are equal only with the same size and pairwise equal primitives in vector order,
        // with null read as EmptyValue.
        if (this.elements.size() != other.elements.size()) {
            return false;
        }

        Enumeration s1 = this.elements.elements();
        Enumeration s2 = other.elements.elements();

        while (s1.hasMoreElements()) {
            Encodable p1 = (Encodable) s1.nextElement();
            if (null == p1) {
                p1 = EmptyValue.INSTANCE;
            }
            Encodable p2 = (Encodable) s2.nextElement();
            if (null == p2) {
                p2 = EmptyValue.INSTANCE;
            }

            EncodedPrimitive o1 = p1.toPrimitive();
            EncodedPrimitive o2 = p2.toPrimitive();

            // The reference check skips equals when both primitives are the same object.
            if (o1 != o2 && !o1.equals(o2)) {
                return false;
            }
        }

        return true;
    }

    protected EncodableSet() {
        this.elements = new Vector();
        this.sorted = false;
    }

    protected EncodableSet(Encodable p) {
        this.elements = new Vector();
        this.sorted = false;

        elements.addElement(p);
    }

    protected EncodableSet(Encodable[] v) {
        this.elements = new Vector();
        this.sorted = false;

        for (int i = 0; i != v.length; i++) {
            elements.addElement(v[i]);
        }

        sort();
    }

    /**
     * return true if a sorts before or equal to b, comparing bytes as unsigned values.
     */
    private static boolean compareBytes(byte[] a, byte[] b) {
        int len = java.lang.Math.min(a.length, b.length);
        for (int i = 0; i != len; i++) {
            if (a[i] != b[i]) {
                return (a[i] & 0xff) < (b[i] & 0xff);
            }
        }

        // Equal arrays also return true, so sort leaves equal encodings where they are.
        return (len == a.length);
    }

    /**
     * Yields the DER bytes used as the sort key; an IOException becomes IllegalArgumentException
     * with a message from a native lookup.
     */
    private static byte[] encode(Encodable obj)
    {
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        DerOutputStream aOut = new DerOutputStream(bOut);

        try {
            aOut.writeEncodable(obj);
        }
        catch (IOException e) {
            throw new IllegalArgumentException(NativeUtils.nativeLookup(1299));
        }

        return bOut.toByteArray();
    }

    /**
     * Bubble sort on encoded bytes: each pass carries the larger encoding rightward and records
     * the last swap index, so the next pass stops there. Sorting ends after a pass with no swap.
     */
    private void sort() {
        if (!this.sorted) {
            this.sorted = true;
            if (elements.size() > 1) {
                boolean swapped;
                int lastSwap = elements.size() - 1;
                do {
                    int swapIndex = 0;
                    byte[] a = encode((Encodable) elements.elementAt(0));
                    byte[] b;
                    swapped = false;
                    for (int i = 0; i != lastSwap; i++) {
                        b = encode((Encodable) elements.elementAt(i + 1));
                        if (compareBytes(a, b)) {
                            // a keeps the larger encoding, so the next comparison needs no
                            // re-encoding; after a swap, a still holds the bytes of the element
                            // moved to i+1.
                            a = b;
                        } else {
                            java.lang.Object o = elements.elementAt(i);

                            elements.setElementAt(elements.elementAt(i + 1), i);

                            elements.setElementAt(o, i + 1);

                            swapped = true;
                            swapIndex = i;
                        }
                    }

                    // For encodings 02, 01, 03 the first pass swaps only at i=0, so lastSwap
                    // becomes 0, the next pass compares nothing, and the loop ends.
                    lastSwap = swapIndex;
                }
                while (swapped);
            }
        }
    }

    /**
     * Sources are unwrapped in the loop until a set appears, and byte arrays are parsed and
     * retried. A parse failure, or an Encodable whose primitive is not a set, raises
     * IllegalArgumentException; null returns null.
     */
    public static EncodableSet getInstance(java.lang.Object obj) {
        while (obj != null) {
            if (obj instanceof EncodableSet) {
                return (EncodableSet) obj;
            }
            if (obj instanceof EncodableSource) {
                obj = ((EncodableSource) obj).toPrimitive();
                continue;
            }
            if (obj instanceof byte[]) {
                try {
                    return getInstance(EncodedPrimitive.fromBytes((byte[]) obj));
                }
                catch (IOException e) {
                    throw new IllegalArgumentException("failed to construct set from byte[]: " + e.getMessage());
                }
            }
            if (obj instanceof Encodable) {
                EncodedPrimitive p = ((Encodable) obj).toPrimitive();
                if (p instanceof EncodableSet) {
                    return (EncodableSet) p;
                }
            }
            throw new IllegalArgumentException("unknown object in getInstance: " + obj.getClass().getName());
        }

        return null;
    }

    @Override
    final boolean isConstructed() {
        return true;
    }

    @Override
    final EncodedPrimitive toCanonicalForm() {
        // Sorted elements are shared directly; otherwise a copy is sorted so this set's own order
        // stays unchanged.
        if (this.sorted) {
            EncodableSet d = new CanonicalSet();

            d.elements = this.elements;

            return d;
        }

        Vector v = new Vector();
        for (int i = 0; i != this.elements.size(); i++) {
            v.addElement(this.elements.elementAt(i));
        }

        EncodableSet d = new CanonicalSet();

        d.elements = v;
        d.sort();

        return d;
    }

    @Override
    abstract void encode(DerOutputStream aOut)
            throws IOException;

    @Override
    final EncodedPrimitive toBasicForm() {
        // Wraps the same vector without copying or sorting it.
        EncodableSet d = new SubtitleTextAppearance();

        d.elements = this.elements;

        return d;
    }

    @Override
    public String toString() {
        return elements.toString();
    }
}
