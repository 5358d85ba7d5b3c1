/*
 * Wraps another SSL socket factory and narrows each socket it hands out to the protocols among
 * TLSv1, TLSv1.1 and TLSv1.2 that the socket supports. Cipher suite queries and socket creation
 * pass straight to the delegate. Each createSocket overload then runs enableTls on the result
 * before returning it.
 */
package network.okhttp;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Wraps a socket factory so every socket it creates has TLS 1.1 and 1.2 enabled, which older
 * platforms support but leave switched off.
 */
public class TlsSocketFactory extends SSLSocketFactory {
    private static final String[] TLS_PROTOCOLS = {"TLSv1", "TLSv1.1", "TLSv1.2"};

    private final SSLSocketFactory delegate;

    public TlsSocketFactory(SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return enableTls(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTls(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTls(delegate.createSocket(address, port, localAddress, localPort));
    }

    /**
     * A socket that is not an SSLSocket is returned unchanged.
     */
    private Socket enableTls(Socket socket) {
        if (socket instanceof SSLSocket) {
            // Only protocols the socket supports are enabled, so a platform without TLS 1.2 keeps
            // working with what it has.
            SSLSocket sslSocket = (SSLSocket) socket;
            java.util.List<String> supported = java.util.Arrays.asList(sslSocket.getSupportedProtocols());
            java.util.List<String> enabled = new java.util.ArrayList<>();
            // The enabled list follows the order of TLS_PROTOCOLS. For example, a socket
            // supporting only TLSv1 and TLSv1.2 among these gets exactly those two, and any other
            // protocol it had enabled, such as SSLv3, is switched off.
            for (String protocol : TLS_PROTOCOLS) {
                if (supported.contains(protocol)) {
                    enabled.add(protocol);
                }
            }
            // When none of the three is supported, the socket keeps its own enabled protocols
            // rather than being given an empty list.
            if (!enabled.isEmpty()) {
                sslSocket.setEnabledProtocols(enabled.toArray(new String[0]));
            }
        }
        return socket;
    }
}
