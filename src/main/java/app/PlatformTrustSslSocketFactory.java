/*
 * Apache HttpClient socket factory whose two createSocket overrides take their sockets from its
 * own SSLContext, initialised with the platform default key managers, trust managers and random
 * source.
 */
package app;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.SSLSocketFactory;

public final class PlatformTrustSslSocketFactory extends SSLSocketFactory {
    public final SSLContext sslContext = SSLContext.getInstance("TLS");

    public PlatformTrustSslSocketFactory(KeyStore truststore) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException,
            UnrecoverableKeyException {
        super(truststore);

        // null trust managers select the platform defaults, so server certificates are verified
        this.sslContext.init(null, null, null);
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return this.sslContext.getSocketFactory()
                .createSocket(socket, host, port, autoClose);
    }

    @Override
    public Socket createSocket() throws IOException {
        return this.sslContext.getSocketFactory()
                .createSocket();
    }
}
