/*
 * Performs a single HTTP or HTTPS GET against a stored URL and reports whether the server answered
 * 200. execute picks openHttpsConnection or openHttpConnection by URL prefix, adds request
 * headers, then reads the status code, which sends the request, and drains the body or error
 * stream before disconnecting. HTTPS connections get a socket factory built from a shared static
 * trust manager that date-checks the server's leaf certificate and then defers to the platform
 * trust manager. A shared hostname verifier rejects empty host names and otherwise defers to the
 * platform default. The fields hold per-request settings, and connection holds the live connection
 * between the helper methods.
 */
package com.alivc.live.utils;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.Executors;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONObject;

public class HttpRequest {
    /**
     * Set by execute and read by getStatusCode and readErrorStream, so those helpers only work
     * after execute has opened a connection.
     */
    private URLConnection connection = null;
    private String url;
    private String referer;
    /**
     * Milliseconds, applied separately as both the connect timeout and the read timeout.
     */
    private int timeout;
    private String proxyUrl;
    private String userAgent;
    private String[] headers;
    /**
     * When false, HTTPS connections keep the platform's default socket factory and hostname
     * verifier.
     */
    private boolean sslEnabled;
    /**
     * One instance shared by every HTTPS connection; it is installed through createTrustManagers.
     */
    private static final X509TrustManager trustManager;
    private static final HostnameVerifier hostnameVerifier;

    static {
        Executors.newCachedThreadPool();
        trustManager = new X509TrustManager() {
            public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            }

            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                checkCertificateValidity(chain, authType, null);
            }

            // A null chain is rejected outright; otherwise the first (leaf) certificate is checked
            // against the current date before the whole chain goes to the platform trust manager.
            void checkCertificateValidity(X509Certificate[] chain, String authType, String host) throws CertificateException {
                if (chain != null) {
                    if (chain.length > 0) {
                        chain[0].checkValidity();
                        // Builds a fresh platform trust manager on every server check, so the
                        // system trust store decides whether the issuer is accepted.
                        defaultTrustManager().checkServerTrusted(chain, authType);
                    }
                } else {
                    throw new CertificateException("X509TrustManager checkServerTrusted: X509Certificate is null");
                }
            }

            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
        // Returns false for a null or empty host name, and also when the platform verifier throws,
        // so any failure counts as a mismatch.
        hostnameVerifier = new HostnameVerifier() {
            public boolean verify(String arg0, SSLSession arg1) {
                if (TextUtils.isEmpty(arg0))
                    return false;
                HostnameVerifier original = HttpsURLConnection.getDefaultHostnameVerifier();
                try {
                    return original.verify(arg0, arg1);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        };
    }

    // The platform's trust manager, used to validate the server's certificate chain.
    private static X509TrustManager defaultTrustManager() throws CertificateException {
        try {
            // Initialising with a null KeyStore makes the factory use the system's default trust
            // store; the first X509 manager found is returned, and any setup error is rethrown as
            // a CertificateException.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (Exception e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager");
    }

    /**
     * Starts with a 10000 ms timeout and SSL handling enabled; only the URL comes from the caller.
     */
    public HttpRequest(String url) {
        this.url = null;
        this.referer = null;
        this.timeout = 10000;
        this.proxyUrl = null;
        this.userAgent = null;
        this.headers = null;
        this.sslEnabled = true;
        this.url = url;
    }

    /**
     * Returns null when the connection is neither HTTP nor HTTPS or when the server sent no error
     * body.
     */
    private InputStream readErrorStream() {
        InputStream errorStream = null;
        if (this.connection instanceof HttpsURLConnection) {
            HttpsURLConnection httpsURLConnection = (HttpsURLConnection) this.connection;
            errorStream = httpsURLConnection.getErrorStream();
        } else if (this.connection instanceof HttpURLConnection) {
            HttpURLConnection httpURLConnection = (HttpURLConnection) this.connection;
            errorStream = httpURLConnection.getErrorStream();
        }
        return errorStream;
    }

    /**
     * Calling getResponseCode sends the request if it has not been sent yet, so request headers
     * must already be set; a connection of another type yields 0.
     */
    private int getStatusCode() throws IOException {
        int statusCode = 0;
        if (this.connection instanceof HttpsURLConnection) {
            HttpsURLConnection httpsUrlConnection = (HttpsURLConnection) this.connection;
            statusCode = httpsUrlConnection.getResponseCode();
        } else if (this.connection instanceof HttpURLConnection) {
            HttpURLConnection httpUrlConnection = (HttpURLConnection) this.connection;
            statusCode = httpUrlConnection.getResponseCode();
        }
        return statusCode;
    }

    /**
     * Returns null if the URL does not open an HttpURLConnection; if an exception occurs partway,
     * the connection opened so far, or null, is returned. For POST with a body, the body is
     * written here, before execute adds any headers.
     */
    private URLConnection openHttpConnection(String urlString, String method, byte[] body) {
        URL url = null;
        URLConnection urlConnection = null;
        Proxy proxy = null;
        try {
            if (this.proxyUrl != null) {

                try {
                    URL proxyUrlObj = new URL(this.proxyUrl);
                    // getPort is -1 when the proxy URL has no explicit port; InetSocketAddress
                    // then throws, the catch leaves proxy null, and the request goes direct.
                    InetSocketAddress socketAddress = new InetSocketAddress(proxyUrlObj.getHost(), proxyUrlObj.getPort());
                    proxy = new Proxy(Proxy.Type.HTTP, socketAddress);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            url = new URL(urlString);
            if (proxy != null) {
                urlConnection = url.openConnection(proxy);
            } else {
                urlConnection = url.openConnection();
            }
            if (urlConnection instanceof HttpURLConnection) {
                HttpURLConnection httpURLConnection = (HttpURLConnection) urlConnection;
                httpURLConnection.setRequestMethod(method);
                httpURLConnection.setConnectTimeout(this.timeout);
                httpURLConnection.setReadTimeout(this.timeout);
                if (method == "POST") {
                    boolean hasBody = body != null;
                    httpURLConnection.setDoOutput(hasBody);
                    httpURLConnection.setDoInput(true);
                    if (hasBody) {
                        // Fixed-length streaming sends the body length as Content-Length without
                        // buffering the body, and it must be set before connect.
                        httpURLConnection.setFixedLengthStreamingMode(body.length);
                        httpURLConnection.connect();
                        OutputStream outputStream = httpURLConnection.getOutputStream();
                        outputStream.write(body);
                        outputStream.close();
                    } else {
                        httpURLConnection.connect();
                    }
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return urlConnection;
    }

    /**
     * Mirrors openHttpConnection but requires an HttpsURLConnection, and it also installs the
     * custom socket factory and hostname verifier when sslEnabled is set.
     */
    private URLConnection openHttpsConnection(String urlString, String method, byte[] body) {
        URL url = null;
        URLConnection urlConnection = null;
        Proxy proxy = null;
        try {
            if (this.proxyUrl != null) {

                try {
                    URL proxyUrlObj = new URL(this.proxyUrl);
                    InetSocketAddress socketAddress = new InetSocketAddress(proxyUrlObj.getHost(), proxyUrlObj.getPort());
                    proxy = new Proxy(Proxy.Type.HTTP, socketAddress);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            url = new URL(urlString);
            if (proxy != null) {
                urlConnection = url.openConnection(proxy);
            } else {
                urlConnection = url.openConnection();
            }
            if (urlConnection instanceof HttpsURLConnection) {
                HttpsURLConnection httpsURLConnection = (HttpsURLConnection) urlConnection;
                httpsURLConnection.setRequestMethod(method);
                httpsURLConnection.setConnectTimeout(this.timeout);
                httpsURLConnection.setReadTimeout(this.timeout);
                if (method == "POST") {
                    boolean hasBody = body != null;
                    httpsURLConnection.setDoOutput(hasBody);
                    httpsURLConnection.setDoInput(true);
                    if (hasBody) {
                        httpsURLConnection.setFixedLengthStreamingMode(body.length);
                        httpsURLConnection.connect();
                        OutputStream outputStream = httpsURLConnection.getOutputStream();
                        outputStream.write(body);
                        outputStream.close();
                    } else {
                        httpsURLConnection.connect();
                    }
                }
                // For GET nothing has connected yet, so the factory and verifier set here still
                // apply to the handshake that getStatusCode triggers later.
                if (this.sslEnabled) {
                    // Builds a new SSL context for each connection; a null result leaves the
                    // platform default factory in place.
                    SSLSocketFactory factory = createSslSocketFactory();
                    if (factory != null) {
                        httpsURLConnection.setSSLSocketFactory(factory);
                    }
                    httpsURLConnection.setHostnameVerifier(hostnameVerifier);
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return urlConnection;
    }

    /**
     * Creates a context that uses only the shared trust manager and no client key managers; any
     * failure is printed and gives null.
     */
    public static SSLSocketFactory createSslSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, createTrustManagers(), new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static TrustManager[] createTrustManagers() {
        return new TrustManager[]{trustManager};
    }

    /**
     * Returns true only when the response status is 200. Any other status, an unsupported scheme,
     * a failed connection or an exception while reading gives false.
     */
    public boolean execute() {
        if (this.url.startsWith("https://")) {
            this.connection = openHttpsConnection(this.url, "GET", null);
        } else if (this.url.startsWith("http://")) {
            this.connection = openHttpConnection(this.url, "GET", null);
        } else {
            // URLs with other schemes never touch the network and end at the final return false.
            this.connection = null;
        }
        if (this.connection != null) {
            // Headers are added before getStatusCode sends the request, because request properties
            // cannot be changed after connecting.
            if (this.referer != null) {
                this.connection.setRequestProperty("Referer", this.referer);
            }
            if (this.userAgent != null) {
                this.connection.addRequestProperty("User-Agent", this.userAgent);
            }
            if (this.headers != null) {
                String[] array;
                for (int length = (array = this.headers).length, i = 0; i < length; ++i) {
                    String header = array[i];
                    if (header != null) {
                        // Only entries with exactly one colon are used: "Accept: text/html" adds
                        // the value " text/html" with its leading space kept, while "Host:a:80"
                        // splits into three tokens and is skipped.
                        String[] headerTokens = header.split(":");
                        if (headerTokens.length == 2) {
                            this.connection.addRequestProperty(headerTokens[0], headerTokens[1]);
                        }
                    }
                }
            }
            InputStream errorStream = null;
            InputStreamReader inputStreamReader = null;
            BufferedReader bufferedReader = null;
            try {
                // This call performs the request. Everything after it reads the response.
                int statusCode = getStatusCode();
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    errorStream = this.connection.getInputStream();
                    inputStreamReader = new InputStreamReader(errorStream);
                } else {
                    // If the server sent no error body this is null; the InputStreamReader
                    // constructor then throws, and the catch returns false.
                    errorStream = this.readErrorStream();
                    inputStreamReader = new InputStreamReader(errorStream);
                }
                bufferedReader = new BufferedReader(inputStreamReader);
                String line;
                StringBuilder stringBuilder = new StringBuilder();
                // readLine drops line terminators, so a multi-line body is joined into one line
                // with no separators.
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line);
                }
                String content = stringBuilder.toString();
                JSONObject json = new JSONObject();
                json.put("StatusCode", statusCode);
                json.put("ResponseStr", content);
                String result = json.toString();
                boolean succeed;
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    succeed = true;
                } else {
                    succeed = false;
                }
                return succeed;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                // Each stream is closed in turn; an IOException from any of them stops the
                // remaining closes but still lets the disconnect below run.
                try {
                    if (errorStream != null) {
                        errorStream.close();
                    }
                    if (inputStreamReader != null) {
                        inputStreamReader.close();
                    }
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
                // Disconnect runs on every path that opened a connection, but the field keeps the
                // reference after this method returns.
                if (this.connection != null) {
                    if (this.connection instanceof HttpURLConnection) {
                        ((HttpURLConnection) this.connection).disconnect();
                    } else if (this.connection instanceof HttpsURLConnection) {
                        ((HttpsURLConnection) this.connection).disconnect();
                    }
                }
            }
        }
        return false;
    }
}
