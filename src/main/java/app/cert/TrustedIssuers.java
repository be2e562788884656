/*
 * Indexes trusted CA certificates by subject name. It finds a certificate's issuer by first
 * matching the issuer name, then checking the signature against each candidate's public key.
 * Equality and hashing follow the index, so two instances built from the same certificates compare
 * equal.
 */
package app.cert;

import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

/** Finds the certificate's signing certificate in an explicit set of trusted issuers. */
public final class TrustedIssuers implements IssuerLookup {

  private final Map<X500Principal, Set<X509Certificate>> issuersByPrincipal;

  public TrustedIssuers(X509Certificate... caCerts) {
    // A set per subject keeps several CA certificates that share a name while dropping exact
    // duplicates. Linked collections keep insertion order for the lookup loop.
    Map<X500Principal, Set<X509Certificate>> map = new LinkedHashMap<>();
    for (X509Certificate caCert : caCerts) {
      X500Principal subject = caCert.getSubjectX500Principal();
      Set<X509Certificate> list = map.get(subject);
      if (list == null) {
        list = new LinkedHashSet<>();
        map.put(subject, list);
      }
      list.add(caCert);
    }
    issuersByPrincipal = map;
  }

  @Override
  public X509Certificate findIssuer(X509Certificate cert) {
    X500Principal issuer = cert.getIssuerX500Principal();
    Set<X509Certificate> issuerCaCerts = issuersByPrincipal.get(issuer);
    // No trusted certificate carries that subject name, so the issuer is unknown.
    if (issuerCaCerts == null) return null;
    X509Certificate validCert = null;
    for (X509Certificate issuerCaCert : issuerCaCerts) {
      try {
        // verify throws when the signature does not match this key. The first candidate that does
        // not throw wins, and null is returned if none verifies.
        cert.verify(issuerCaCert.getPublicKey());
        validCert = issuerCaCert;
        break;
      } catch (Exception exception) {
        // Not signed by this candidate; try the next one.
      }
    }
    return validCert;
  }

  @Override
  public boolean equals(Object other) {
    return other == this || (other instanceof TrustedIssuers
        && ((TrustedIssuers) other).issuersByPrincipal.equals(issuersByPrincipal));
  }

  @Override
  public int hashCode() {
    return issuersByPrincipal.hashCode();
  }
}
