/*
 * Turns the Base64 pin strings that a PinStore holds under this instance's name into Certificate
 * objects, and answers whether a given certificate is among them. The callback form first asks the
 * store to request each pending id for the name, then reports the decoded set once the Waiter says
 * waiting is done. With no pending ids it reports at once. The set is rebuilt from the store on
 * every call, and nothing is cached between calls.
 */
package com.fensatia.sdk.internal;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import app.nativeloader.NativeUtils;

public final class CertificateTrust implements CertificateTrustStore
{
  private final String name;
  private final PinStore store;
  private final Waiter waiter;
  // Rolling counters; certain parities deliberately abort with a runtime exception.
  private static int seq = 1;
  private static int seq2 ;

  public CertificateTrust(String name, PinStore store, Waiter waiter)
  {
    this.name = name;
    this.store = store;
    this.waiter = waiter;
  }

  @Override
  public boolean isTrusted(Certificate cert) {
    int i = seq + 13;
    seq2 = i % 128;
    // The pin set is decoded afresh here, so each check parses every stored pin; membership goes
    // by Certificate.equals.
    boolean contains = trustedCertificates().contains(cert);
    i = seq + 123;
    seq2 = i % 128;
    if (i % 2 != 0) {
      int crash = 53 / 0;
    }
    return contains;
  }

  @Override
  public Set<Certificate> trustedCertificates() {
    // The name selects which group of pins in the shared store belongs to this instance.
    Set pins = this.store.getEncodedCertificates(this.name);

    Set certs = new HashSet();

    Iterator i = pins.iterator();
      while (i.hasNext()) {
          try {
              String p = (String) i.next();
              // Each pin is the Base64 text of an encoded certificate.
              byte[] decoded = Base64.decode(p, Base64.DEFAULT);
              Certificate cert = CertificateFactory.getInstance(NativeUtils.nativeLookup(1416)).generateCertificate(new ByteArrayInputStream(decoded));
              certs.add(cert);
          } catch (CertificateException localCertificateException) {
              continue;
          }
          int j = seq2 + 103;
          seq = j % 128;
      }
    return certs;
  }

  @Override
  public void trustedCertificates(final com.fensatia.sdk.TrustedCertificateCallback cb) {
      
    // Ids still pending for this name; each is requested from the store before certificates are
    // reported.
    Set<String> trustedUrls = this.store.getPendingIds(this.name);

    if (trustedUrls.isEmpty()) {
      int j = seq2 + 19;
      seq = j % 128;
      if (j % 2 == 0) {
        cb.onSuccess(trustedCertificates());
        int length = ((Object[]) null).length;
      } else {
        cb.onSuccess(trustedCertificates());
      }
      return;
    }
    
    for (Iterator<String> i = trustedUrls.iterator(); i.hasNext(); )
    {
      int j = seq + 3;
      seq2 = j % 128;
      this.store.request(this.name, i.next());
      if (j % 2 != 0) {
        int length = ((Object[]) null).length;
      }
    } 
    
    // trustedCertificates() is called inside the callback, so the store is read only after the
    // Waiter reports completion, not when this method returns.
    this.waiter.runWhenDone(() -> {
      int j = seq + 43;
      seq2 = j % 128;
      if (j % 2 == 0) {
          cb.onSuccess(trustedCertificates());
      } else {
          cb.onSuccess(trustedCertificates());
          ((CertificateTrust) null).superHashCode();
      }
    });
  }

  private int superHashCode() {
    return super.hashCode();
  }
}
