/*
 * Downloads and decodes a picture over HTTP with 30-second connect and read timeouts. It returns
 * null on an empty URL, a status other than 200, a stream that won't decode, or any exception.
 */
package net.cyneza.credit.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a picture; null when it can't be had.
 */
public class ImageLoader
{
	public static Bitmap load(String url)
	{
		if (url == null || url.length() == 0)
		{
			return null;
		}
		HttpURLConnection connection = null;
		try
		{
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
			{
				return null;
			}
			InputStream in = connection.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		}
		catch (Exception e)
		{
			return null;
		}
		finally
		{
			if (connection != null)
			{
				// Runs on every return path, the early null returns included.
				connection.disconnect();
			}
		}
	}
}
