/*
 * Static file helpers over a context stored by init, which must run before any method here that
 * touches files. The APK path comes from the offer's download URL, so the same URL always maps to
 * the same file. Pictures are cached as PNGs in the cache folder, named by the URL's hash.
 */
package net.cyneza.credit.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

import net.cyneza.credit.data.vo.ApkVO;

/**
 * Files of the SDK: the downloaded APKs (in the app's files, made readable for the installer) and
 * the cached push ad pictures.
 */
public class AppUtils
{
	private static Context context;

	public static void init(Context context)
	{
		AppUtils.context = context;
	}

	public static File getDownloadDir()
	{
		// mkdirs runs on every call and its result is ignored; it returns false when the folder
		// already exists.
		File dir = new File(context.getFilesDir(), "cyneza_download");
		dir.mkdirs();
		return dir;
	}

	public static File getApkFile(ApkVO apk)
	{
		return new File(getDownloadDir(), fileNameFromUrl(apk.downloadUrl));
	}

	/**
	 * True when the APK is saved whole (its size known from the offer, or any size otherwise).
	 */
	public static boolean isApkDownloaded(ApkVO apk)
	{
		File file = getApkFile(apk);
		// A fileSize of 0 or less counts as unknown, so any existing file passes; otherwise a
		// partial download fails the length check.
		return file.isFile() && (apk.fileSize <= 0 || file.length() == apk.fileSize);
	}

	/**
	 * The last part of the URL's path; without one, a name made from the URL.
	 */
	public static String fileNameFromUrl(String url)
	{
		String path = url;
		int end = path.indexOf('?');
		if (end >= 0)
		{
			path = path.substring(0, end);
		}
		String name = path.substring(path.lastIndexOf('/') + 1);
		if (name.length() == 0)
		{
			name = Integer.toHexString(url.hashCode()) + ".apk";
		}
		return name;
	}

	public static void execCommand(String[] command)
	{
		try
		{
			// waitFor blocks until the process exits; its exit code and output are never read.
			Runtime.getRuntime().exec(command).waitFor();
		}
		catch (Exception e)
		{
			// the file keeps its mode
		}
	}

	private static File cachedBitmapFile(String url)
	{
		return new File(context.getCacheDir(), "cyneza_" + Integer.toHexString(url.hashCode()) + ".png");
	}

	public static Bitmap readCachedBitmap(String url)
	{
		File file = cachedBitmapFile(url);
		return file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
	}

	public static void saveBitmap(Bitmap bitmap, String url)
	{
		try
		{
			FileOutputStream out = new FileOutputStream(cachedBitmapFile(url));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		}
		catch (Exception e)
		{
			// the picture is fetched again next time
		}
	}
}
