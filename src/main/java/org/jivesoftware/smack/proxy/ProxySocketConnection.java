/*
 * Defines how a socket is connected through a proxy, and picks the factory that builds such a
 * connection from a ProxyInfo, based on the proxy type.
 */
package org.jivesoftware.smack.proxy;

import java.io.IOException;
import java.net.Socket;

import org.jivesoftware.smack.util.Function;

public interface ProxySocketConnection {

    void connect(Socket socket, String host, int port, int timeoutMillis) throws IOException;

    /**
     * HTTP is served by a constructor reference, while each SOCKS version gets its own factory
     * object; any other type ends in an AssertionError.
     */
    static Function<ProxySocketConnection, ProxyInfo> forProxyType(ProxyInfo.ProxyType proxyType) {
        return switch (proxyType) {
            case HTTP -> HTTPProxySocketConnection::new;
            case SOCKS4 -> new Socks4ProxySocketConnectionFactory();
            case SOCKS5 -> new Socks5ProxySocketConnectionFactory();
            default -> throw new AssertionError("Unknown proxy type: " + proxyType);
        };
    }

}
