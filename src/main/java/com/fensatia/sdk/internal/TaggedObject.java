package com.fensatia.sdk.internal;

import java.io.IOException;

import app.nativeloader.NativeUtils;

public abstract class TaggedObject
        extends EncodedObject
        implements TaggedEncodable {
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
            baseObj.toEncodedObject();
            this.target = baseObj;
        }
    }

    @Override
    final boolean isEqualTo(EncodedObject o) {
        if (!(o instanceof TaggedObject)) {
            return false;
        }

        TaggedObject other = (TaggedObject) o;

        if (this.mode != other.mode
                || this.inverted != other.inverted
                || this.enabled != other.enabled) {
            return false;
        }

        if (this.target == null) {
            if (other.target != null) {
                return false;
            }
        } else if (!this.target.toEncodedObject().equals(other.target.toEncodedObject())) {
            return false;
        }

        return true;
    }

    @Override
    final EncodedObject toCanonicalForm() {
        return new CanonicalTaggedObject(this.enabled, this.mode, this.target);
    }

    @Override
    public final EncodedObject readObject() {
        return toEncodedObject();
    }

    @Override
    abstract void encodeTo(EncodingStream aOut)
            throws IOException;

    @Override
    final EncodedObject toBasicForm() {
        return new BasicTaggedObject(this.enabled, this.mode, this.target);
    }

    @Override
    public int hashCode() {
        int code = this.mode;

        if (this.target != null) {
            code ^= this.target.hashCode();
        }

        return code;
    }

    @Override
    public String toString() {
        return NativeUtils.nativeLookup(1778) + mode + "]" + target;
    }
}
