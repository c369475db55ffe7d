/*
 * Ordered sequence of encodable elements kept in a Vector, with the lookup, equality and hashing
 * that concrete sequence types share. getInstance turns sources, encoded bytes and encodables into
 * a sequence. toCanonicalForm and toBasicForm return a Subtitle or a DefiniteLengthSequence that
 * shares this same Vector, so a change to the elements shows in every form. Subclasses supply
 * encode.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import strings.StringPool;

public abstract class EncodedSequence extends EncodedPrimitive {
    /**
     * Holds Encodable elements; the form conversions share this Vector instead of copying it.
     */
    protected Vector objects;

    protected EncodedSequence() {
        this.objects = new Vector();
    }

    protected EncodedSequence(Encodable[] v) {
        this.objects = new Vector();
        for (int i = 0; i != v.length; i++) {
            this.objects.addElement(v[i]);
        }
    }

    /**
     * Copies the references from the Selection's items in order; each item must be an Encodable,
     * or the cast throws.
     */
    protected EncodedSequence(Selection v) {
        this.objects = new Vector();
        for (int i = 0; i != v.items.size(); i++) {
            this.objects.addElement((Encodable) v.items.elementAt(i));
        }
    }

    /**
     * Loops until obj is a sequence. A SequenceSource is unwrapped through toPrimitive and
     * retried. A byte array is parsed and converted recursively. Any other Encodable succeeds only
     * if its primitive is a sequence. Null returns null, and anything else throws
     * IllegalArgumentException naming the class.
     */
    public static EncodedSequence getInstance(Object obj) {
        while (obj != null && !(obj instanceof EncodedSequence)) {
            if (obj instanceof SequenceSource) {
                obj = ((SequenceSource) obj).toPrimitive();
                continue;
            }
            if (obj instanceof byte[]) {
                try {
                    return getInstance(fromBytes((byte[]) obj));
                } catch (IOException e) {

                    // A parse failure becomes an IllegalArgumentException that carries the
                    // parser's message.
                    throw new IllegalArgumentException(new StringBuilder(StringPool.get(753))
                            .append(e.getMessage())
                            .toString());
                }
            }
            if (obj instanceof Encodable) {
                final EncodedPrimitive primitive = ((Encodable) obj).toPrimitive();
                if (primitive instanceof EncodedSequence) {
                    return (EncodedSequence) primitive;
                }
            }
            throw new IllegalArgumentException(new StringBuilder("unknown object in getInstance: ")
                    .append(obj.getClass().getName())
                    .toString());
        }
        return (EncodedSequence) obj;
    }

    @Override
    EncodedPrimitive toCanonicalForm() {
        EncodedSequence sequence = new Subtitle();
        sequence.objects = objects;
        return sequence;
    }

    @Override
    EncodedPrimitive toBasicForm() {
        EncodedSequence sequence = new DefiniteLengthSequence();
        sequence.objects = objects;
        return sequence;
    }

    @Override
    final boolean isConstructed() {
        return true;
    }

    public Encodable getObjectAt(int v) {
        return (Encodable) objects.elementAt(v);
    }

    public Enumeration values() {
        return objects.elements();
    }

    public int size() {
        return objects.size();
    }

    @Override
    abstract void encode(DerOutputStream writer) throws IOException;

    @Override
    final boolean primitiveEquals(EncodedPrimitive other) {
        // Sequences are equal only with the same size and pairwise-equal primitive elements,
        // compared in order.
        if (!(other instanceof EncodedSequence))
            return false;

        final EncodedSequence I = (EncodedSequence) other;

        if (size() != I.size()) {
            return false;
        }

        final Enumeration e1 = values();
        final Enumeration e2 = I.values();

        while (e1.hasMoreElements()) {
            EncodedPrimitive o1 = ((Encodable) e1.nextElement()).toPrimitive();
            EncodedPrimitive o2 = ((Encodable) e2.nextElement()).toPrimitive();

            // When both are the same reference, the equals call is skipped.
            if (o1 != o2 && !o1.equals(o2))
                return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Starts from the size, then for each element multiplies by 17 and XORs in the element's
        // hash; e.g. size 1 with one element hashing to 5 gives 17 ^ 5 = 20.
        int i = size();
        final Enumeration e = values();
        while (e.hasMoreElements()) {
            i *= 17;
            i ^= ((Encodable) e.nextElement()).hashCode();
        }
        return i;
    }

    @Override
    public String toString() {
        return objects.toString();
    }
}
