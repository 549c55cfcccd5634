/*
 * A Runnable that opens the ping URL with 10-second connect and read timeouts, reads the whole
 * answer in 1 KB chunks and throws it away. Any failure is printed and goes no further.
 */
package ads;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * The click ping of an SCM ad: requests the ad's ping URL and drops the answer.
 */
final class PingTask
  implements Runnable
{
  private final ScmAdProvider provider;
  private final String pingUrl;

  PingTask(ScmAdProvider provider, String pingUrl)
  {
    this.provider = provider;
    this.pingUrl = pingUrl;
  }

  @Override
  public final void run()
  {
    try
    {
      URLConnection localURLConnection = new URL(pingUrl).openConnection();
      localURLConnection.setConnectTimeout(10000);
      localURLConnection.setReadTimeout(10000);
      InputStream localInputStream = localURLConnection.getInputStream();
      byte[] arrayOfByte = new byte[1024];
      while (localInputStream.read(arrayOfByte) != -1);
      localInputStream.close();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
