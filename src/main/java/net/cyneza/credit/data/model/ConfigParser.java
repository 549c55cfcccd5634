/*
 * Every value is stored as its optString text, so numbers and nested objects come back as strings;
 * a null object gives an empty map.
 */
package net.cyneza.credit.data.model;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Reads the open-app offer's settings (mopenappconf) into a map of name to value.
 */
public class ConfigParser
{
	public static Object parse(JSONObject json)
	{
		HashMap config = new HashMap();
		if (json != null)
		{
			Iterator keys = json.keys();
			while (keys.hasNext())
			{
				String key = (String) keys.next();
				config.put(key, json.optString(key));
			}
		}
		return config;
	}
}
