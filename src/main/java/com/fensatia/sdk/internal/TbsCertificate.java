package com.fensatia.sdk.internal;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The signed part of an X.509 certificate, from the elements DerReader decodes it into.
 */
public final class TbsCertificate {

    /**
     * An X.500 name as its attribute values by OID, e.g. "2.5.4.3" for the common name. Two names
     * are equal when they hold the same attributes.
     */
    public static final class Name {
        public final Hashtable attributes = new Hashtable();

        Name(Vector rdns) {
            for (int i = 0; i < rdns.size(); i++) {
                Vector set = (Vector) rdns.elementAt(i);
                for (int j = 0; j < set.size(); j++) {
                    Vector attribute = (Vector) set.elementAt(j);
                    attributes.put(attribute.elementAt(0), attribute.elementAt(1));
                }
            }
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Name && attributes.equals(((Name) o).attributes);
        }

        @Override
        public int hashCode() {
            return attributes.hashCode();
        }
    }

    /**
     * The extensions, by OID.
     */
    public static final class Extensions {
        public final Hashtable byOid = new Hashtable();

        Extensions(Vector extensions) {
            for (int i = 0; i < extensions.size(); i++) {
                Extension extension = new Extension((Vector) extensions.elementAt(i));
                byOid.put(extension.oid, extension);
            }
        }
    }

    /** 1 for v1 certificates, 3 for v3. */
    public final int version;
    public final BigInteger serialNumber;
    public final AlgorithmIdentifier signatureAlgorithm;
    public final Name issuer;
    public final Date notBefore;
    public final Date notAfter;
    public final Name subject;
    public final PublicKeyInfo subjectPublicKeyInfo;
    public final Extensions extensions;

    public TbsCertificate(Vector tbs) throws IOException {
        int i = 0;
        if (tbs.elementAt(0) instanceof DerReader.Tagged) {
            DerReader.Tagged tagged = (DerReader.Tagged) tbs.elementAt(i++);
            version = ((BigInteger) new DerReader(new ByteArrayInputStream(tagged.content)).read(true)).intValue() + 1;
        } else {
            version = 1;
        }
        serialNumber = (BigInteger) tbs.elementAt(i++);
        signatureAlgorithm = new AlgorithmIdentifier((Vector) tbs.elementAt(i++));
        issuer = new Name((Vector) tbs.elementAt(i++));
        Vector validity = (Vector) tbs.elementAt(i++);
        notBefore = (Date) validity.elementAt(0);
        notAfter = (Date) validity.elementAt(1);
        subject = new Name((Vector) tbs.elementAt(i++));
        subjectPublicKeyInfo = new PublicKeyInfo((Vector) tbs.elementAt(i++));
        Extensions found = null;
        // The optional unique identifiers [1] and [2] are skipped; extensions are [3].
        for (; i < tbs.size(); i++) {
            Object element = tbs.elementAt(i);
            if (element instanceof DerReader.Tagged && ((DerReader.Tagged) element).tagNumber == 3) {
                found = new Extensions((Vector) new DerReader(new ByteArrayInputStream(((DerReader.Tagged) element).content)).read(true));
            }
        }
        extensions = found;
    }
}
