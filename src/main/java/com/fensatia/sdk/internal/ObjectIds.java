/*
 * Shared ObjectId constants for X.520 name attributes, SHA-1, RIPEMD-160, RSA and the PKIX arcs.
 */
package com.fensatia.sdk.internal;

import strings.StringPool;

public interface ObjectIds {

	ObjectId PRIMARY = new ObjectId(StringPool.get(1508));

	ObjectId COUNTRY = new ObjectId("2.5.4.6");
	ObjectId LOCALITY = new ObjectId("2.5.4.7");
	ObjectId STATE = new ObjectId("2.5.4.8");
	ObjectId ORGANIZATION = new ObjectId("2.5.4.10");
	ObjectId ORGANIZATIONAL_UNIT = new ObjectId("2.5.4.11");
	ObjectId TELEPHONE_NUMBER = new ObjectId("2.5.4.20");
	ObjectId NAME = new ObjectId("2.5.4.41");
	ObjectId SHA1 = new ObjectId("1.3.14.3.2.26");
	ObjectId RIPEMD160 = new ObjectId("1.3.36.3.2.1");
	ObjectId RSA_SIGNATURE_RIPEMD160 = new ObjectId("1.3.36.3.3.1.2");
	ObjectId RSA_ENCRYPTION = new ObjectId("2.5.8.1.1");
	ObjectId PKIX = new ObjectId("1.3.6.1.5.5.7");
	/**
	 * Derived identifiers append an arc to the parent's string form, so they rely on
	 * ObjectId.toString giving the dotted value, as in PKIX + ".1".
	 */
	ObjectId PKIX_PE = new ObjectId(PKIX + ".1");
	ObjectId CE = new ObjectId("2.5.29");
	ObjectId AD = new ObjectId(PKIX + ".48");
	ObjectId CA_ISSUERS = new ObjectId(AD + ".2");
	ObjectId OCSP = new ObjectId(AD + ".1");
	/**
	 * The aliases are the same instances, not copies.
	 */
	ObjectId OCSP_ALIAS = OCSP;
	ObjectId CA_ISSUERS_ALIAS = CA_ISSUERS;

}
