package com.qihoo.obfuscate;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParamConfig;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.conn.ssl.DefaultHostnameVerifier;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * The HTTP client of one request, with the request parameters callers set through getParams().
 * The secure client, for the pay hosts, allows TLS 1.2 and newer only. Android's platform holds
 * old copies of a few org.apache.http.conn classes, so TLS sockets are made here with the
 * platform's own SSL and checked with the library's host name verifier.
 */
public final class ApacheHttpClient {
    private final CloseableHttpClient client;
    private final HttpParams params = new BasicHttpParams();

    /**
     * A null protocols array leaves the platform's default TLS versions enabled.
     */
    private ApacheHttpClient(String[] protocols) {
        client = HttpClientBuilder.create().setConnectionManager(new BasicHttpClientConnectionManager(
                RegistryBuilder.<ConnectionSocketFactory>create()
                        .register("http", PlainConnectionSocketFactory.getSocketFactory())
                        .register("https", new TlsSocketFactory(protocols)).build())).build();
        // 15 s to connect and 15 s between reads. Callers can change both through getParams before
        // execute.
        HttpConnectionParams.setConnectionTimeout(params, 15000);
        HttpConnectionParams.setSoTimeout(params, 15000);
    }

    public static ApacheHttpClient secureClient() {
        return new ApacheHttpClient(new String[]{"TLSv1.2", "TLSv1.3"});
    }

    public static ApacheHttpClient defaultClient() {
        return new ApacheHttpClient(null);
    }

    public final HttpParams getParams() {
        return params;
    }

    public final HttpResponse execute(HttpUriRequest request) throws IOException {
        if (request instanceof HttpRequestBase) {
            ((HttpRequestBase) request).setConfig(HttpClientParamConfig.getRequestConfig(params));
        }
        return client.execute(request);
    }

    public final void release() {
        try {
            // Close errors are only logged.
            client.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static final class TlsSocketFactory implements LayeredConnectionSocketFactory {
        private final String[] protocols;

        TlsSocketFactory(String[] protocols) {
            this.protocols = protocols;
        }

        @Override
        public Socket createSocket(HttpContext context) {
            // An unconnected plain socket; TLS is layered on top after connect.
            return new Socket();
        }

        @Override
        public Socket connectSocket(int connectTimeout, Socket socket, HttpHost host, InetSocketAddress remoteAddress,
                                    InetSocketAddress localAddress, HttpContext context) throws IOException {
            Socket plain = socket != null ? socket : createSocket(context);
            if (localAddress != null) {
                // Binding must come before connect, because a connected socket cannot be bound.
                plain.bind(localAddress);
            }
            plain.connect(remoteAddress, connectTimeout);
            // The host name, not the address, is passed on, so the certificate is checked against
            // the name.
            return createLayeredSocket(plain, host.getHostName(), remoteAddress.getPort(), context);
        }

        @Override
        public Socket createLayeredSocket(Socket socket, String target, int port, HttpContext context) throws IOException {
            // autoClose is true, so closing the TLS socket also closes the plain socket under it.
            SSLSocket ssl = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(socket, target, port, true);
            if (protocols != null) {
                ssl.setEnabledProtocols(protocols);
            }
            // The handshake runs here so the session holds the peer certificates before the host
            // name check.
            ssl.startHandshake();
            // The platform factory checks the certificate chain but not the host name, so without
            // this a certificate valid for another host would pass.
            if (!new DefaultHostnameVerifier().verify(target, ssl.getSession())) {
                ssl.close();
                throw new SSLPeerUnverifiedException("certificate does not match " + target);
            }
            return ssl;
        }
    }
}
