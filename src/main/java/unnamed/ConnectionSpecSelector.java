/*
 * Hands out TLS connection specs for a socket one at a time from an ordered list, so that a failed
 * handshake can be retried with the next compatible spec. selectConnectionSpec scans from
 * nextSpecIndex, records where it stopped and whether a later spec could still fit, and applies
 * the choice through InternalApi.instance. After an IOException the caller asks shouldRetry, which
 * marks later attempts as fallbacks and decides whether another select is worth making.
 */
package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.UnknownServiceException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;
import javax.net.ssl.SSLSocket;

public final class ConnectionSpecSelector {

    public final List<okhttp3.ConnectionSpec> connectionSpecs;

    /**
     * Index of the first spec not yet tried. It moves past each chosen spec and never moves back.
     */
    public int nextSpecIndex = 0;
    
    public boolean isFallback;
    
    /**
     * Set by each successful select: whether any compatible spec remains after the chosen one.
     */
    public boolean isFallbackPossible;

    public ConnectionSpecSelector(List<okhttp3.ConnectionSpec> connectionSpecs) {
        this.connectionSpecs = connectionSpecs;
    }

    public okhttp3.ConnectionSpec selectConnectionSpec(SSLSocket sslSocket) throws UnknownServiceException {
        okhttp3.ConnectionSpec tlsConfiguration = null;
        // Example: with specs A, B and C, where A is incompatible and B is compatible, B is
        // returned and nextSpecIndex becomes 2, so the next call starts at C.
        for (int i = this.nextSpecIndex, size = this.connectionSpecs.size(); i < size; i++) {
            okhttp3.ConnectionSpec connectionSpec = this.connectionSpecs.get(i);
            if (connectionSpec.isCompatible(sslSocket)) {
                tlsConfiguration = connectionSpec;
                this.nextSpecIndex = i + 1;
                break;
            }
        }
        // No compatible spec is left. The message lists the fallback flag, every spec and the
        // socket's enabled protocols.
        if (tlsConfiguration == null) {
            StringBuilder desc = new StringBuilder();
            desc.append("Unable to find acceptable protocols. isFallback=");
            desc.append(this.isFallback);
            desc.append(", modes=");
            desc.append(this.connectionSpecs);
            desc.append(", supported protocols=");
            desc.append(Arrays.toString(sslSocket.getEnabledProtocols()));
            
            throw new UnknownServiceException(desc.toString());
        } else {
            this.isFallbackPossible = this.checkFallbackPossible(sslSocket);
            okhttp3.internal.Internal.instance.apply(tlsConfiguration, sslSocket, this.isFallback);
            return tlsConfiguration;
        }
    }

    public boolean shouldRetry(IOException ioException) {
        // Set before any check, so every later select passes isFallback true to applySpec, even
        // when this call returns false.
        this.isFallback = true;
        if (!this.isFallbackPossible) {
            return false;
        } else if (ioException instanceof ProtocolException) {
            return false;
        } else if (ioException instanceof InterruptedIOException) {
            return false;
        } else if ((ioException instanceof SSLHandshakeException) && ioException.getCause() instanceof CertificateException) {
            return false;
        } else if (ioException instanceof SSLPeerUnverifiedException) {
            return false;
        } else {
            // Only handshake or TLS protocol failures that passed the checks above earn a retry;
            // any other IOException does not.
            return (ioException instanceof SSLHandshakeException) || (ioException instanceof SSLProtocolException);
        }
    }

    public final boolean checkFallbackPossible(SSLSocket socket) {
        for (int i = this.nextSpecIndex; i < this.connectionSpecs.size(); i++) {
            if (this.connectionSpecs.get(i).isCompatible(socket)) {
                return true;
            }
        }
        return false;
    }
}
