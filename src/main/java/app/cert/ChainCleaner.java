package app.cert;

import app.platform.RuntimePlatform;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.X509TrustManager;

/**
 * Cleans a certificate chain for a host.
 */
public abstract class ChainCleaner {
  /**
   * The only Builder, since the constructor is private.
   */
  public static final Builder DEFAULT = new Builder();

  public abstract List<Certificate> cleanChain(List<Certificate> chain, String hostname);

  public static final class Builder {
    private Builder() {
    }

    /**
     * Returns a [ChainCleaner] for the current platform that uses [trustManager].
     */
    public final ChainCleaner build(X509TrustManager trustManager) {
      // The cleaner's actual type depends on the platform running the code.
      return RuntimePlatform.Companion.get().buildChainCleaner(trustManager);
    }
  }
}
