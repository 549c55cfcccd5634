/*
 * A lazily created singleton that caches decoded asset bitmaps by name. Both methods are
 * synchronized, and the assets are read through the context that CreditConfig holds.
 */
package net.cyneza.credit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.util.HashMap;

import net.cyneza.credit.task.CreditConfig;

/**
 * The SDK's own pictures, from the assets folder "cyneza"; each is read once. A picture that
 * can't be read gives null.
 */
public class MyResourceManager
{
	private static MyResourceManager instance = null;

	private HashMap bitmaps = new HashMap();

	public static synchronized MyResourceManager getInstance()
	{
		if (instance == null)
		{
			instance = new MyResourceManager();
		}
		return instance;
	}

	public synchronized Bitmap getBitmap(String name)
	{
		// A decode that gave null is cached as null, so that name is read again on every call.
		// Only an exception returns null without touching the map.
		Bitmap bitmap = (Bitmap) bitmaps.get(name);
		if (bitmap == null)
		{
			Context context = CreditConfig.getInstance().getContext();
			try
			{
				InputStream in = context.getAssets().open("cyneza/" + name);
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
				bitmaps.put(name, bitmap);
			}
			catch (Exception e)
			{
				return null;
			}
		}
		return bitmap;
	}
}
