package com.fensatia.sdk.internal;

import java.io.IOException;

import app.nativeloader.NativeUtils;

/**
 * Wraps an encoded value under a tag number, tagged either explicitly or implicitly, and compares
 * and hashes it by tag, flags and target. An ExplicitOnlyEncodable base always forces explicit
 * tagging. toCanonicalForm and toBasicForm both rebuild it as a CanonicalTaggedObject with the
 * same explicit flag, tag and target, while subclasses supply the encoding.
 */
public abstract class TaggedObject
        extends EncodedPrimitive
        implements EncodableSource {
    boolean inverted = false;
    boolean enabled = true;
    Encodable target = null;
    int mode;


    public TaggedObject(
            boolean explicit,
            int tagNo,
            Encodable baseObj) {
        if (baseObj instanceof ExplicitOnlyEncodable) {
            this.enabled = true;
        } else {
            this.enabled = explicit;
        }

        this.mode = tagNo;


        if (this.enabled) {
            this.target = baseObj;
        } else {
            /*
             * this is an implicit tagged object.
             */
            baseObj.toPrimitive();
            this.target = baseObj;
        }
    }

    @Override
    final boolean primitiveEquals(EncodedPrimitive o) {
        if (!(o instanceof TaggedObject)) {
            return false;
        }

        TaggedObject other = (TaggedObject) o;

        // The tag number, inverted and enabled must all match before the targets are compared.
        if (this.mode != other.mode
                || this.inverted != other.inverted
                || this.enabled != other.enabled) {
            return false;
        }

        // A null target matches only another null target; otherwise the targets are compared by
        // their primitives.
        if (this.target == null) {
            if (other.target != null) {
                return false;
            }
        } else if (!this.target.toPrimitive().equals(other.target.toPrimitive())) {
            return false;
        }

        return true;
    }

    @Override
    final EncodedPrimitive toCanonicalForm() {
        return new CanonicalTaggedObject(this.enabled, this.mode, this.target);
    }

    @Override
    public final EncodedPrimitive loadValue() {
        return toPrimitive();
    }

    @Override
    abstract void encode(DerOutputStream aOut)
            throws IOException;

    @Override
    final EncodedPrimitive toBasicForm() {
        return new CanonicalTaggedObject(this.enabled, this.mode, this.target);
    }

    @Override
    public int hashCode() {
        // The tag number xored with the target hash: tag 3 with target hash 5 gives 6.
        int code = this.mode;

        if (this.target != null) {
            code ^= this.target.hashCode();
        }

        return code;
    }

    @Override
    public String toString() {
        // A prefix from a native lookup, the tag number, a closing bracket, then the target.
        return NativeUtils.nativeLookup(1778) + mode + "]" + target;
    }
}
