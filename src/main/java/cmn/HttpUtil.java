/*
 * Lazily builds one Apache HttpClient on the first getClient() call and hands that same instance
 * to every later caller. release() drains a response's body so its pooled connection can be
 * reused. Each executed request must be paired with release(), or its connection stays leased and
 * the pool fills up.
 */
package cmn;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;

/**
 * One HTTP client shared by the app's threads (pooled connections, 20 s timeouts, the app's
 * User-Agent). Each response must be given back with release().
 */
public final class HttpUtil {
  /**
   * Null until the first getClient(); written and read only under the class lock.
   */
  private static HttpClient client;

  private HttpUtil() {}

  public static synchronized HttpClient getClient() {
    if (client == null) {
      // The platform carries older org.apache.http.conn.ssl classes that the client's own TLS
      // factory can't load with, so the schemes name http alone (the app's servers are http).
      Registry<ConnectionSocketFactory> schemes = RegistryBuilder.<ConnectionSocketFactory>create()
          .register("http", PlainConnectionSocketFactory.getSocketFactory())
          .build();
      PoolingHttpClientConnectionManager connections = new PoolingHttpClientConnectionManager(schemes);
      // All three limits are 20 000 ms: opening a socket, waiting for a free pooled connection,
      // and waiting for data on an open one.
      RequestConfig config = RequestConfig.custom()
          .setConnectTimeout(20000)
          .setConnectionRequestTimeout(20000)
          .setSocketTimeout(20000)
          .build();
      // The User-Agent is read once, here. If UserAgent.getInstance has not run before the first
      // getClient(), the client keeps only the platform's agent for the life of the process.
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
}
