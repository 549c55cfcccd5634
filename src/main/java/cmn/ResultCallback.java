/*
 * Single-method callback through which UrlFetcher's callers receive an untyped result.
 */
package cmn;

/**
 * Receives the result of an asynchronous job (a Bitmap, an image result, a flag...); the result may
 * be null when the job failed.
 */
public interface ResultCallback {
  void onResult(Object result);
}
