/*
 * Each overload fixes which fields enter the digest and in what order. Signer and server must list
 * them identically, or the checkcodes differ.
 */
package net.cyneza.credit;

import java.security.MessageDigest;

/**
 * Makes a request's checkcode: the MD5 (hex) of the request's fields and the app secret, joined
 * by '|'. The server recomputes it from the same fields.
 */
public class RequestSigner
{
	public static String sign(String appId, String channelId, String appSecret)
	{
		return digest(new Object[] { appId, channelId, appSecret });
	}

	public static String sign(String appId, String channelId, String appSecret, int firstResult, int maxResults)
	{
		// For example, appId "a", channelId "0", secret "s", firstResult 0 and maxResults 20 give
		// the text a|0|0|20|s before hashing.
		return digest(new Object[] { appId, channelId, firstResult, maxResults, appSecret });
	}

	public static String sign(String deviceId, String appId, String appSecret, int adCount, int width, int height)
	{
		return digest(new Object[] { deviceId, appId, adCount, width, height, appSecret });
	}

	public static String signPush(String appId, String channelId, String appSecret)
	{
		// The literal "push" comes first, so a push checkcode differs from sign(appId, channelId,
		// appSecret) for the same values.
		return digest(new Object[] { "push", appId, channelId, appSecret });
	}

	private static String digest(Object[] parts)
	{
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < parts.length; i++)
		{
			if (i > 0)
			{
				text.append('|');
			}
			// StringBuilder writes ints in decimal and a null part as the text null.
			text.append(parts[i]);
		}
		try
		{
			byte[] hash = MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : hash)
			{
				// Each byte becomes two lowercase hex digits, so a digest is 32 characters; any
				// exception gives an empty string instead.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		}
		catch (Exception e)
		{
			return "";
		}
	}
}
