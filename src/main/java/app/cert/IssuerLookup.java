package app.cert;

import java.security.cert.X509Certificate;

/**
 * Finds a certificate's issuer.
 */
public interface IssuerLookup {
  /**
   * TrustedIssuers returns null when no issuer verifies the certificate.
   */
  X509Certificate findIssuer(X509Certificate cert);
}
