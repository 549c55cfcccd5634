/*
 * Turns intents, uris, URLs and drawable resources into bitmaps whose size is capped, rotates them
 * by their stored orientation, and saves bitmaps as JPEG entries in the media store. Each saved
 * file's path is then passed to the media scanner. Instances come from create, which picks
 * ExifImageLoader when the SDK string parses to at least ECLAIR_0_1 and this base class otherwise.
 * Every load and save uses the context and handler held by the instance. Loads go through
 * loadImageFromIntent to a ResultCallback, either directly or wrapped in a BitmapResultCallback.
 * Saves run createOutputEntry or insertImageEntry, then compress, close the stream, and call
 * scanMediaFile.
 */
package com.appspot.swisscodemonkeys.image;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.ImageColumns;
import android.util.Log;

import cmn.ResultCallback;
import cmn.UrlFetcher;

import crop.StreamCloser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * <p>Image loading utility.
 * 
 * @see ExifImageLoader
 */
public class ImageUtil {
	
	private static final Bitmap.CompressFormat JPEG_FORMAT = Bitmap.CompressFormat.JPEG;
	private static final String LOG_TAG = "ImageUtil";
	
	/**
	 * Used for every content resolver call and cast to Activity by the picker and camera
	 * launchers, so those two need an Activity here.
	 */
	private Context context;
	/**
	 * Given to each MediaScanListener that scanMediaFile creates.
	 */
	private Handler handler;
	
	private Uri pendingUri = null;
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd kk.mm.ss");
	
	/**
	 * XORs a sparse grid of pixels (every 10th column and row) into one value.
	 */
	public static int sampleChecksum(Bitmap bitmap) {
		int result = 0;
		// Example: a 25x25 bitmap is sampled at x and y of 0, 10 and 20, so nine pixels are XORed.
		// A bitmap with no pixels gives 0, and two equal samples cancel each other out.
		for (int x = 0; x < bitmap.getWidth(); x += 10) {
			for (int y = 0; y < bitmap.getHeight(); y += 10) {
				result = result ^ bitmap.getPixel(x, y);
			}
		}
		return result;
	}
	
	/**
	 * Fills the columns that every new media store row shares, with DATE_TAKEN set to the current
	 * time in milliseconds. Callers then add the DATA path and may override MIME_TYPE.
	 */
	private static ContentValues buildImageValues(String title, String description, String mimeType, String displayName) {
		ContentValues values = new ContentValues();
		values.put(Images.Media.DISPLAY_NAME, displayName);
		values.put(Images.Media.DESCRIPTION, description);
		values.put(Images.Media.MIME_TYPE, mimeType);
		values.put(Images.Media.DATE_TAKEN, System.currentTimeMillis());
		values.put(Images.Media.TITLE, title);
		return values;
	}
	
	/**
	 * Decodes a drawable resource, sampled down so that its larger side is about reqSize.
	 * Returns null for the resource id -1.
	 */
	public static Bitmap decodeSampledResource(Resources res, int reqSize, int resId) {
		Bitmap ret = null;
		if (resId != -1) {
			final BitmapFactory.Options options = new BitmapFactory.Options();
			try {
				// In the first pass only the bounds are read: with inJustDecodeBounds set, the
				// decode fills outWidth and outHeight and returns no bitmap.
				options.inJustDecodeBounds = true;
				ret = BitmapFactory.decodeResource(res, resId, options);
				// Negative bounds mean the size could not be read, so the resource is decoded at
				// full size with no options.
				if (options.outHeight < 0 || options.outWidth < 0) {
					ret = BitmapFactory.decodeResource(res, resId);
				} else {
					// computeSampleSize also clears inJustDecodeBounds, which makes this second
					// decode return pixels.
					computeSampleSize(options, reqSize);
					ret = BitmapFactory.decodeResource(res, resId, options);
				}
			} catch (OutOfMemoryError e) {
				Log.w(LOG_TAG, e);
				// If the bounds are unknown, no retry size can be worked out, so a new error is
				// thrown.
				if (options.outHeight < 0 || options.outWidth < 0) {
					throw new OutOfMemoryError();
				}
				// Allocates an int array the size of the sampled image, logs its byte count, drops
				// it and requests a collection, then decodes again with the same options. Example:
				// 2048x1024 at sample 2 gives 2048/2*1024/2 = 524288 ints, logged as 2097152
				// bytes.
				int maxPixels = options.outWidth / options.inSampleSize * options.outHeight / options.inSampleSize;
				int [] pixels = new int [maxPixels];
				Log.w(LOG_TAG, "grew heap by " + (pixels.length * 4) + " bytes.");
				pixels = null;
				System.gc();
				ret = BitmapFactory.decodeResource(res, resId, options);
			}
		}
		return ret;
	}
	
	/**
	 * Rotates the image around its center; the source bitmap is recycled when a new one is produced.
	 */
	public static Bitmap rotateBitmap(Bitmap initialImage, int degrees) {
		Bitmap ret = initialImage;
		// A rotation of zero degrees or a null image returns the input unchanged and not recycled.
		if (degrees != 0 && initialImage != null) {
			Matrix m = new Matrix();
			m.setRotate(degrees, (float) initialImage.getWidth() / 2, (float) initialImage.getHeight() / 2);
			boolean mutable = initialImage.isMutable();
			try {
				// With the rotation matrix and filtering, the copy is sized to the rotated bounds.
				// For example, a 100x50 image turned 90 degrees comes out 100 wide by 50 high
				// swapped to 50x100.
				Bitmap bm1 = Bitmap.createBitmap(initialImage, 0, 0, initialImage.getWidth(), initialImage.getHeight(), m, true);
				// A mutable source gets a mutable result with the rotated copy's width and height
				// and the source's config, and the rotated copy is drawn into it at the origin.
				if (mutable) {
					Bitmap bm2 = Bitmap.createBitmap(bm1.getWidth(), bm1.getHeight(), initialImage.getConfig());
					Canvas canvas = new Canvas(bm2);
					canvas.drawBitmap(bm1, 0, 0, null);
					bm1.recycle();
					ret = bm2;
				} else {
					ret = bm1;
				}
				
				// When a different bitmap is returned the input is recycled, so callers must stop
				// using it.
				if (initialImage != ret) {
					initialImage.recycle();
				}
			} catch (OutOfMemoryError e) {
				Log.w("", e);
			}
		}
		return ret;
	}
	
	/**
	 * Inserts a media store entry for a JPEG file in the given external storage folder.
	 */
	public static Uri insertJpegEntry(Context context, String storageFolder, String fileName, String description) {
		Bitmap.CompressFormat jpegFormat = Bitmap.CompressFormat.JPEG;
		ContentValues values = null;
		// The path is the folder under external storage joined with fileName; the extension is
		// added below.
		String path = new File(Environment.getExternalStorageDirectory(), storageFolder).toString() + "/" + fileName;
		// The description also serves as the title and as the base of the display name.
		values = buildImageValues(description, description, "image/jpeg", description + ".jpg");
		if (jpegFormat == CompressFormat.JPEG) {
			path += ".jpg";
			values.put(ImageColumns.MIME_TYPE, "image/jpeg");
		} else {
			path += ".png";
			values.put(ImageColumns.MIME_TYPE, "image/png");
		}
		values.put(ImageColumns.DATA, path);
		// Only the media store row is inserted here and no file is written; the result is the new
		// row's content uri.
		return context.getContentResolver().insert(Images.Media.EXTERNAL_CONTENT_URI, values);
	}
	
	/**
	 * Finds the image uri in the intent data, the "uri" extra or the stream extra.
	 */
	public static Uri getUriFromIntent(Intent data) {
		// Tries, in order, the intent data, the "uri" extra and the EXTRA_STREAM extra. The first
		// non-null one is returned, and null if none is found.
		Bundle extras = data.getExtras();
		Uri uri = data.getData();
		if (uri != null) {
			Log.w("data", uri.toString());
		}
		if (uri == null && extras != null && extras.containsKey("uri")) {
			uri = (Uri) data.getExtras().getParcelable("uri");
			Log.w("uri", uri.toString());
		}
		if (uri == null && extras != null && extras.containsKey(Intent.EXTRA_STREAM)) {
			uri = (Uri) data.getExtras().getParcelable(Intent.EXTRA_STREAM);
			Log.w("extra", uri.toString());
		}
		return uri;
	}
	
	/**
	 * The caller's storage folder is used exactly as given, not placed under external storage. The
	 * DATA file name gets the current milliseconds appended, and any exception is printed and
	 * results in null.
	 */
	private ImageTarget insertImageEntry(String storageFolder, String fileName, String mimeType) {
		ImageTarget imageTarget = null;
		// Only image/gif gets .gif; every other MIME type gets .jpeg.
		String extension = ".jpeg";
		if ("image/gif".equals(mimeType)) {
			extension = ".gif";
		}
		try {
			ContentValues v = buildImageValues(fileName, "Image", mimeType, fileName + extension);
			v.put(ImageColumns.DATA, storageFolder + "/" + fileName + "-" + System.currentTimeMillis() + extension);
			ContentResolver resolver = context.getContentResolver();
			imageTarget = new ImageTarget();
			
			imageTarget.uri = resolver.insert(Images.Media.EXTERNAL_CONTENT_URI, v);
			// The caller owns this stream and must write to it and close it.
			imageTarget.stream = resolver.openOutputStream(imageTarget.uri);
			return imageTarget;
		} catch (FileNotFoundException fnfe) {
			fnfe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * The Handler is built on the calling thread, so that thread needs a Looper, as the UI thread
	 * has.
	 */
	public static ImageUtil create(Context context) {
		return createForSdk(context, new Handler());
	}
	
	private static ImageUtil createForSdk(Context context, Handler handler) {
		try {
			// Build.VERSION.SDK is a string; if it does not parse as a number, the base class is
			// used.
			if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.ECLAIR_0_1) {
				return new ExifImageLoader(context, handler);
			}
		} catch (NumberFormatException nfe) {
		}
		return new ImageUtil(context, handler);
	}
	
	/**
	 * The sample size is the floor of the larger side divided by the target, with a minimum of 1.
	 * Example: 3000x2000 with a target of 1024 gives floor(2.93) = 2, so the decode produces
	 * 1500x1000. An image smaller than the target keeps a sample size of 1.
	 */
	private static void computeSampleSize(BitmapFactory.Options opt, int targetSize) {
		int maxDim = Math.max(opt.outWidth, opt.outHeight);
		opt.inSampleSize = (int) Math.max(1, Math.floor((float) maxDim / (float) targetSize));
		opt.inJustDecodeBounds = false;
	}
	
	/**
	 * Rotates content uris by their media store orientation; file uris go through transformBitmap.
	 */
	private Bitmap applyExifOrientation(Bitmap result, Uri uri) {
		// Schemes other than content and file leave the bitmap unchanged.
		String scheme = uri.getScheme();
		if (scheme.equals("content")) {
			String[] ORIENTATION_COLUMN = new String[] {
				ImageColumns.ORIENTATION
			};
			Cursor c = null;
			try {
				// The ORIENTATION column holds degrees; a non-zero value goes to rotateBitmap,
				// which may recycle the incoming bitmap.
				c = context.getContentResolver().query(uri, ORIENTATION_COLUMN, null, null, null);
				if (c != null && c.getCount() != 0) {
					c.moveToFirst();
					int orientation = c.getInt(0);
					if (orientation != 0) {
						result = rotateBitmap(result, orientation);
					}
				}
			} catch (SQLiteException sqle) {
				// ignore
			} finally {
				if (c != null) {
					c.close();
				}
			}
		} else if (scheme.equals("file")) {
			result = transformBitmap(result, uri);
		}
		return result;
	}
	
	protected ImageUtil(Context ctx, Handler handler) {
		this.context = ctx;
		this.handler = handler;
	}
	
	/**
	 * Loads the image from a bitmap extra, an uri, a "url" extra or an "imageResId" extra.
	 */
	private void loadImageFromIntent(final Context containingActivity, final Intent data,
			final ResultCallback imageCallback) {
		final Bundle extras = data.getExtras();
		ImageResult result = null;
		System.gc();
		Bitmap rawImage = null;
		Uri uri = null;
		String realUri = null;
		// A "bitmap" extra takes precedence and skips the uri lookup, so realUri stays null in
		// that case.
		if (extras != null && extras.containsKey("bitmap")) {
			rawImage = (Bitmap) data.getExtras().getParcelable("bitmap");
		} else {
			uri = getUriFromIntent(data);
			if (uri != null) {
				realUri = uri.toString();
				
				Log.i("loading", realUri);
				// The larger side is capped near 1024; decodeBitmapFromUri reduces that cap itself
				// if it runs out of memory.
				rawImage = decodeBitmapFromUri(uri, 1024);
			}
		}
		// The url and resource fallbacks run only when no bitmap was found. The url branch returns
		// immediately with the dialog showing, and the result reaches imageCallback, if at all,
		// through the ProgressCallback given to UrlFetcher.
		if (rawImage == null && data.hasExtra("url")) {
			String url = extras.getString("url");
			final ProgressDialog progress = ProgressDialog.show(containingActivity, "Loading", "Loading Image");
			progress.setIndeterminate(true);
			progress.show();
			UrlFetcher.fetch(null, url, 0, new ProgressCallback(this, progress, imageCallback, data, containingActivity));
		} else if (rawImage == null && data.hasExtra("imageResId")) {
			// The resource id defaults to -1, for which decodeSampledResource returns null. In
			// that case the callback receives an ImageResult holding a null bitmap.
			Bitmap resource = decodeSampledResource(containingActivity.getResources(), 1024, data.getIntExtra(
					"imageResId", -1));
			result = new ImageResult(resource, realUri, data);
			imageCallback.onResult(result);
		} else if (rawImage == null) {
			// When there is no source at all, the callback gets null rather than an ImageResult.
			imageCallback.onResult(null);
		} else {
			result = new ImageResult(rawImage, realUri, data);
			imageCallback.onResult(result);
		}
	}
	
	/**
	 * Hook for subclasses to adjust images loaded from file uris.
	 */
	protected Bitmap transformBitmap(Bitmap result, Uri uri) {
		return result;
	}
	
	/**
	 * Decodes the image at the uri, sampled down to about reqSize; on running out of memory
	 * it retries with half the size down to 256.
	 */
	public final Bitmap decodeBitmapFromUri(Uri uri, int reqSize) {
		Bitmap ret = null;
		BitmapFactory.Options imageOpt = new BitmapFactory.Options();
		// The bounds pass runs first, and the stream is opened a second time because the first
		// decode consumes it.
		imageOpt.inJustDecodeBounds = true;
		imageOpt.inDither = false;
		// With inScaled off and ARGB_8888 preferred, the pixels are not scaled for screen density
		// and keep full colour depth.
		imageOpt.inScaled = false;
		imageOpt.inPreferredConfig = Bitmap.Config.ARGB_8888;
		InputStream stream = null;
		try {
			// load dimensions
			stream = context.getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(stream, null, imageOpt);
			stream.close();
			
			// load bitmap
			stream = context.getContentResolver().openInputStream(uri);
			computeSampleSize(imageOpt, reqSize);
			ret = BitmapFactory.decodeStream(stream, null, imageOpt);
			stream.close();
			
			// Orientation is applied after decoding, so the decoded bitmap may be replaced and
			// recycled.
			ret = applyExifOrientation(ret, uri);
			
		} catch (IOException fnfe) {
			// Both I/O and permission failures are logged and return null.
			Log.w(LOG_TAG, fnfe);
		} catch (SecurityException se) {
			Log.w(LOG_TAG, se);
		} catch (OutOfMemoryError ome) {
			// On running out of memory it retries at half the size, going 1024, 512, 256. Once
			// reqSize is 256 or less it stops retrying. Each retry opens its own streams.
			System.gc();
			Log.w(LOG_TAG, ome);
			if (reqSize > 256) {
				ret = decodeBitmapFromUri(uri, reqSize / 2);
			}
		} finally {
			// A stream still open after an exception is closed here; any error while closing is
			// only logged.
			if (stream != null) {
				try {
					stream.close();
				} catch (Throwable t) {
					Log.w(LOG_TAG, t);
				}
			}
		}
		return ret;
	}
	
	/**
	 * Inserts a media store entry in the external storage folder named fileName and opens
	 * an output stream to it; returns null on failure.
	 */
	public final ImageTarget createOutputEntry(String fileName, String mimeType) {
		ImageTarget imageTarget = null;
		String extension = ".jpeg";
		if ("image/gif".equals(mimeType)) {
			extension = ".gif";
		}
		try {
			ContentValues v = buildImageValues(fileName, "Image", mimeType, fileName + extension);
			// The folder is a directory named after fileName under external storage, so the name
			// appears twice in the path: for "pic" the DATA path is the external directory plus
			// /pic/pic-<millis>.jpeg.
			String storageFolder = new File(Environment.getExternalStorageDirectory(), fileName).toString();
			v.put(ImageColumns.DATA, storageFolder + "/" + fileName + "-" + System.currentTimeMillis() + extension);
			ContentResolver resolver = context.getContentResolver();
			imageTarget = new ImageTarget();
			
			imageTarget.uri = resolver.insert(Images.Media.EXTERNAL_CONTENT_URI, v);
			// The caller owns the returned stream and must write to it and close it.
			imageTarget.stream = resolver.openOutputStream(imageTarget.uri);
			return imageTarget;
		} catch (FileNotFoundException fnfe) {
			fnfe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Saves the bitmap as JPEG with the given quality; returns the content uri or null.
	 */
	public final String saveBitmapWithQuality(Bitmap result, int quality, String fileName) {
		// quality is passed to Bitmap.compress, which accepts 0 to 100.
		Uri uri = null;
		try {
			ImageTarget target = createOutputEntry(fileName, "image/jpeg");
			if (target != null) {
				result.compress(JPEG_FORMAT, quality, target.stream);
				// The file is fully written and closed before its path goes to the scanner.
				target.stream.close();
				
				scanMediaFile(target.uri, "image/jpeg");
				
				uri = target.uri;
			}
		} catch (FileNotFoundException fnfe) {
			Log.w(LOG_TAG, fnfe);
		} catch (Exception e) {
			Log.w(LOG_TAG, e);
		}
		
		String uriString = null;
		if (uri != null) {
			uriString = uri.toString();
		}
		return uriString;
	}
	
	/**
	 * Saves the bitmap as JPEG in the given folder; returns the content uri or null.
	 */
	public final String saveBitmap(Bitmap result, String storageFolder, String fileName) {
		Uri uri = null;
		try {
			ImageTarget target = insertImageEntry(storageFolder, fileName, "image/jpeg");
			if (target != null) {
				// Uses a fixed quality of 95; otherwise the steps are the same as in
				// saveBitmapWithQuality, but with the caller's folder.
				result.compress(JPEG_FORMAT, 95, target.stream);
				target.stream.close();
				
				scanMediaFile(target.uri, "image/jpeg");
				
				uri = target.uri;
			}
		} catch (FileNotFoundException fnfe) {
			Log.w(LOG_TAG, fnfe);
		} catch (Exception e) {
			Log.w(LOG_TAG, e);
		}
		
		String uriString = null;
		if (uri != null) {
			uriString = uri.toString();
		}
		return uriString;
	}
	
	/**
	 * Looks up the file path of the uri and hands it to the media scanner; returns the path.
	 */
	public final String scanMediaFile(Uri uri, String mimetype) {
		// Nothing is caught here: a null cursor or an empty row throws to the caller after the
		// cursor is closed.
		ContentResolver resolver = context.getContentResolver();
		Cursor result = null;
		String path = null;
		try {
			String DATA_COLUMN[] = {
				MediaStore.Images.ImageColumns.DATA
			};
			result = resolver.query(uri, DATA_COLUMN, null, null, null);
			result.moveToFirst();
			path = result.getString(0);
			
			MediaScanListener listener = new MediaScanListener(handler, path, mimetype);
			MediaScannerConnection scanner = new MediaScannerConnection(context.getApplicationContext(), listener);
			// setConnection runs before connect, so the listener already holds the connection
			// before any connection callback arrives.
			listener.setConnection(scanner);
			scanner.connect();
		} finally {
			if (result != null) {
				result.close();
			}
		}
		return path;
		
	}
	
	/**
	 * The result arrives in the Activity's onActivityResult with request code 100. A context that
	 * is not an Activity makes the cast throw ClassCastException.
	 */
	public final void launchImagePicker() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		((Activity) context).startActivityForResult(Intent.createChooser(intent, "Get a Picture"), 100);
	}
	
	/**
	 * Wraps the caller's callback in a BitmapResultCallback; loadImageDirect passes the callback
	 * through unwrapped.
	 */
	public final void loadImage(final Context containingActivity, final Intent data,
			final ResultCallback imageCallback) {
		loadImageFromIntent(containingActivity, data, new BitmapResultCallback(this, imageCallback));
	}
	
	/**
	 * Compresses at quality 100 over the uri's content. A null stream means nothing is written,
	 * and a failure to open is logged. The stream, possibly null, is handed to StreamCloser in the
	 * finally block.
	 */
	public final void writeBitmap(Bitmap img, Uri uri, Bitmap.CompressFormat compressFormat) {
		OutputStream out = null;
		try {
			out = context.getContentResolver().openOutputStream(uri);
			if (out != null) {
				img.compress(compressFormat, 100, out);
			}
		} catch (IOException e) {
			Log.e(getClass().getSimpleName(), "Cannot open file: " + uri, e);
		} finally {
			StreamCloser.close(out);
		}
	}
	
	/**
	 * Starts the camera; returns the path of the file the photo is written to.
	 */
	public final String launchCamera() {
		// Deletes any earlier photo at the fixed path before starting. The result comes back with
		// request code 101, and the returned path is where the caller reads the photo.
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		
		// the camera app writes the photo to this file
		String url = Environment.getExternalStorageDirectory() + "/scm_pic.jpg";
		File photo = new File(url);
		try {
			photo.delete();
		} catch (Exception ex) {
			;
		}
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
		((Activity) context).startActivityForResult(cameraIntent, 101);
		return url;
	}
	
	public final void loadImageDirect(final Context containingActivity, final Intent data,
			final ResultCallback imageCallback) {
		loadImageFromIntent(containingActivity, data, imageCallback);
	}
}
