package cmn;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.SocketFactory;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * One HTTP client shared by the app's threads (pooled connections, 20 s timeouts, the app's
 * User-Agent). Each response must be given back with release().
 */
public final class HttpUtil {
  private static HttpClient client;

  private HttpUtil() {}

  public static synchronized HttpClient getClient() {
    if (client == null) {
      // The platform carries older org.apache.http.conn.ssl classes that the client's own TLS
      // factory can't load with, so https goes through the platform's TLS sockets.
      Registry<ConnectionSocketFactory> schemes = RegistryBuilder.<ConnectionSocketFactory>create()
          .register("http", PlainConnectionSocketFactory.getSocketFactory())
          .register("https", new TlsSocketFactory())
          .build();
      PoolingHttpClientConnectionManager connections = new PoolingHttpClientConnectionManager(schemes);
      connections.setMaxTotal(10);
      connections.setDefaultMaxPerRoute(4);
      RequestConfig config = RequestConfig.custom()
          .setConnectTimeout(20000)
          .setConnectionRequestTimeout(20000)
          .setSocketTimeout(20000)
          .build();
      client = HttpClientBuilder.create()
          .setConnectionManager(connections)
          .setDefaultRequestConfig(config)
          .setUserAgent(UserAgent.getString())
          .build();
    }
    return client;
  }

  /** Reads what is left of the body, so the connection goes back to the pool. */
  public static void release(HttpResponse response) {
    if (response != null) {
      EntityUtils.consumeQuietly(response.getEntity());
    }
  }

  /** TLS over the platform's default socket factory, checking the host name as HttpsURLConnection does. */
  private static final class TlsSocketFactory implements LayeredConnectionSocketFactory {
    @Override
    public Socket createSocket(HttpContext context) throws IOException {
      return SocketFactory.getDefault().createSocket();
    }

    @Override
    public Socket connectSocket(int timeout, Socket socket, HttpHost host, InetSocketAddress remote,
        InetSocketAddress local, HttpContext context) throws IOException {
      Socket plain = socket != null ? socket : createSocket(context);
      if (local != null) {
        plain.bind(local);
      }
      plain.connect(remote, timeout);
      return createLayeredSocket(plain, host.getHostName(), remote.getPort(), context);
    }

    @Override
    public Socket createLayeredSocket(Socket socket, String target, int port, HttpContext context)
        throws IOException {
      SSLSocket tls = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault())
          .createSocket(socket, target, port, true);
      tls.startHandshake();
      if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(target, tls.getSession())) {
        tls.close();
        throw new SSLPeerUnverifiedException("certificate does not match " + target);
      }
      return tls;
    }
  }
}
