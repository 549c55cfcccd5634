/*
 * Lets a caller close an output stream in a finally block without a null check or a catch; any
 * error from close is lost.
 */
package crop;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Closes a stream quietly: a null stream is skipped and a failure to close is ignored.
 */
public final class StreamCloser {
	private StreamCloser() {
	}

	public static void close(OutputStream stream) {
		if (stream == null) {
			return;
		}
		try {
			stream.close();
		} catch (IOException e) {
			// nothing left to do with a stream that cannot be closed
		}
	}
}
