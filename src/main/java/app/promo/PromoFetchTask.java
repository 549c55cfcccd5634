/*
 * Refreshes the stored package matches in the background. It clears the old matches, downloads the
 * promoted data file when the configured "tver" exceeds the stored version or the file is missing,
 * then reads the installed packages, parses the file with PackageIndex and lets
 * InitTask.encodeMatches turn them into a string. Version, matches and last-update time are
 * written together only when parsing succeeds.
 */
package app.promo;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import cmn.HttpUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

final class PromoFetchTask
    implements Runnable
{
    private final SharedPreferences preferences;
    private final Context context;
    private final String serverUrl;
    private final long currentTime;

    PromoFetchTask(SharedPreferences preferences, Context context, String url, long time)
    {
        this.preferences = preferences;
        this.context = context;
        serverUrl = url;
        currentTime = time;
    }

    @Override
	public final void run() {
    	// Old matches are removed first, so a run that fails later leaves none stored.
    	android.content.SharedPreferences.Editor editor = preferences.edit();
    	editor.remove(InitTask.KEY_MATCHES);
        cmn.PreferenceWriter.getInstance().apply(editor);
        int storedVersion = preferences.getInt(InitTask.KEY_VERSION, 0);
        // This parse lies outside any try, so a non-numeric "tver" throws out of run. With "tver"
        // 3 and a stored version of 2, the file is downloaded again.
        int tVer = Integer.parseInt(AdSource.getInstance().getConfig().getString("tver", "1"));
        boolean download = false;
        if (tVer > storedVersion)
            download = true;
        FileInputStream inputStream = null;
        try {
			inputStream = context.openFileInput(InitTask.DATA_FILE);
		} catch (FileNotFoundException e) {
			download = true;
		}
        if (download) {
        	HttpGet httpGet = new HttpGet(serverUrl + "/promoted.data?v=" + 8);
        	try {
        		HttpResponse httpResponse = HttpUtil.getClient().execute(httpGet);
        		try {
        			HttpEntity httpEntity = httpResponse.getEntity();
        			int status = httpResponse.getStatusLine().getStatusCode();
        			if (status != 200)
        				throw new IOException("promoted.data: HTTP " + status);
        			// The private file is overwritten with the response body of a 200 answer;
        			// on an error the old file stays.
        			FileOutputStream fileOutputStream = context.openFileOutput(InitTask.DATA_FILE, Context.MODE_PRIVATE);
        			try {
        				httpEntity.writeTo(fileOutputStream);
        			} finally {
        				fileOutputStream.close();
        			}
        		} finally {
					HttpUtil.release(httpResponse);
				}
				// The old file's stream is closed and the file reopened after writing, so that parsing
				// reads the new data.
				if (inputStream != null)
					inputStream.close();
				inputStream = context.openFileInput(InitTask.DATA_FILE);
        	} catch (Throwable e) {
        		e.printStackTrace();
        	}
        } 
        // Any failure from here on is only logged, which leaves the version and last-update time
        // unchanged. The data file's stream is closed however parsing ends.
        try (FileInputStream dataStream = inputStream) {
		    List<String> packageNames = new ArrayList<String>();
		    // Flag 0 asks only for basic package info, which is enough for the names.
		    List<PackageInfo> packageList = context.getPackageManager().getInstalledPackages(0);
		    for (PackageInfo pkg : packageList) {
		    	packageNames.add(pkg.packageName);
		    }
		    PackageIndex pkgIndex = PackageIndex.read(inputStream);
		    String matchedPackages = InitTask.encodeMatches(packageNames, pkgIndex);
		    SharedPreferences.Editor editor2 = preferences.edit();
		    editor2.putInt(InitTask.KEY_VERSION, pkgIndex.getVersion());
		    editor2.putString(InitTask.KEY_MATCHES, matchedPackages);
		    // The stored time is the one given to the constructor, not the moment the work
		    // finishes.
		    editor2.putLong(InitTask.KEY_LAST_UPDATE, currentTime);
		    cmn.PreferenceWriter.getInstance().apply(editor2);

        } catch (Throwable e) {
        	e.printStackTrace();
        }
    }

}
