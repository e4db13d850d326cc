package com.qihoo.obfuscate;

import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.BasicClientConnectionManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.ssl.SSLContexts;

/**
 * The HTTP client of one request. The secure client, for the pay hosts, checks host names
 * strictly; the default client takes the platform's usual checks.
 */
public final class ApacheHttpClient extends DefaultHttpClient {
    private ApacheHttpClient(SSLSocketFactory sslSocketFactory) {
        super(new BasicClientConnectionManager(registry(sslSocketFactory)), new BasicHttpParams());
        HttpConnectionParams.setConnectionTimeout(getParams(), 15000);
        HttpConnectionParams.setSoTimeout(getParams(), 15000);
    }

    private static SchemeRegistry registry(SSLSocketFactory sslSocketFactory) {
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", 80, PlainSocketFactory.getSocketFactory()));
        registry.register(new Scheme("https", 443, sslSocketFactory));
        return registry;
    }

    public static ApacheHttpClient secureClient() {
        return new ApacheHttpClient(new SSLSocketFactory(SSLContexts.createDefault(), SSLSocketFactory.STRICT_HOSTNAME_VERIFIER));
    }

    public static ApacheHttpClient defaultClient() {
        return new ApacheHttpClient(SSLSocketFactory.getSocketFactory());
    }

    public final void release() {
        getConnectionManager().shutdown();
    }
}
