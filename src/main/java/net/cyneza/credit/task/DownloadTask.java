package net.cyneza.credit.task;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import net.cyneza.credit.data.vo.ApkVO;
import net.cyneza.credit.data.vo.DownloadRecord;
import net.cyneza.credit.utils.AppUtils;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

class DownloadTask {
	final DownloadQueue queue;
	public ApkVO app;
	public boolean quiet;
	Context context;
	private Date startTime;
	private Date endTime;
	private DefaultHttpClient httpClient;

	public DownloadTask(DownloadQueue queue, ApkVO app, boolean quiet) {
		this.queue = queue;
		this.app = app;
		this.quiet = quiet;
		if (!quiet)
			notifyUser(android.R.drawable.stat_sys_download, app.name, app.name, "准备下载安装...",
					null);
		this.context = CreditConfig.getInstance().getContext();
		this.httpClient = new DefaultHttpClient();
	}

	private void showProgress(int currentSize) {
		if (this.quiet) {
			return;
		}
		notifyUser(android.R.drawable.stat_sys_download, app.name, app.name,
				"当前下载：" + currentSize + "%", null);
	}

	private void notifyUser(int icon, String title, String appName,
			String message, Intent intent) {
		CreditConfig.getInstance().post(
				new DownloadUiCallback(this),
				new DownloadUiMessage(this, icon, title, appName, message,
						intent));
	}

	private void install(ApkVO app) {
		File apkfile = AppUtils.getApkFile(app);
		final Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkfile),
				"application/vnd.android.package-archive");

		if (!this.quiet) {
			DownloadRecord record = new DownloadRecord();
			record.apk = app;
			record.startTime = new Date();
			CreditConfig.getInstance().pendingInstalls.put(app.packageName,
					record);
		}
		context.startActivity(intent);
	}

	private static boolean isInsideDir(File file, File dir) throws IOException {
		String base = dir.getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}

	private boolean saveFile(ApkVO app, InputStream input,
			String fileName, long fileLength) {
		BufferedOutputStream bos = null;
		try {
			File dir = new File(AppUtils.getDownloadDir(), ".");
			File file = new File(AppUtils.getDownloadDir(), "_" + fileName);
			File target = new File(AppUtils.getDownloadDir(), fileName);
			if (!isInsideDir(file, dir) || !isInsideDir(target, dir)) {
				input.close();
				return false;
			}
			if (!file.isFile()) {
				file.createNewFile();
				AppUtils.execCommand(new String[] { "chmod", "604",
						file.getPath() });
			}

			bos = new BufferedOutputStream(
					new FileOutputStream(file));
			byte[] buffer = new byte[1024];
			int currentBytes = 0;
			int totalBytes = 0;

			long step = fileLength / 100;
			int index = 0;
			int currentSize = 0;
			while ((currentBytes = input.read(buffer)) != -1) {
				bos.write(buffer, 0, currentBytes);
				totalBytes += currentBytes;
				index += currentBytes;
				if ((totalBytes < fileLength) && (index > step)) {
					index = 0;
					showProgress(currentSize);
					currentSize++;
				}
			}
			bos.close();
			input.close();

			file.renameTo(target);
			return totalBytes >= fileLength;
		} catch (Exception e) {
			e.printStackTrace();
			try {
				if (bos != null)
					bos.close();
			} catch (IOException closing) {
			}
		}
		return false;
	}

	private boolean download() {
		startTime = new Date();
		if (AppUtils.isApkDownloaded(app)) {
			return true;
		}

		try {
			String tempUrl;
			HttpGet get = new HttpGet(app.downloadUrl);
			httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
					180000);
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
					180000);
			HttpContext httpContext = new BasicHttpContext();
			HttpResponse response = httpClient.execute(get, httpContext);
			switch (response.getStatusLine().getStatusCode()) {
			case HttpStatus.SC_OK:
				HttpUriRequest request = (HttpUriRequest) httpContext
						.getAttribute(ExecutionContext.HTTP_REQUEST);
				HttpHost target = (HttpHost) httpContext
						.getAttribute(ExecutionContext.HTTP_TARGET_HOST);
				if (request.getURI().isAbsolute()) {
					tempUrl = request.getURI().toString();
				} else {
					tempUrl = target.toURI() + request.getURI();
				}
				app.downloadUrl = tempUrl;

				InputStream input = response.getEntity().getContent();
				long fileLength = response.getEntity().getContentLength();
				if (fileLength < 0) {
					fileLength = app.fileSize;
				}
				String fileName = AppUtils.fileNameFromUrl(app.downloadUrl);
				return saveFile(app, input, fileName, fileLength);
			}
		} catch (Exception e) {
			e.printStackTrace();
			AdLog.log(DownloadQueue.TAG, "[TaskDownload] executeThisTask(),startThisTask failed:"+ e);
		} finally {
			// Closes the connection, with the download's stream and any answer not read.
			httpClient.getConnectionManager().shutdown();
		}
		
		return false;
	}

	private void onDownloaded() {
		if(!Bootstrap.isInitialized()){
			Bootstrap.init(context);
		}
		endTime = new Date();
		commitLog();

		if (this.quiet == false) {
			final Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			File apkfile = AppUtils.getApkFile(app);
			intent.setDataAndType(Uri.fromFile(apkfile),
					"application/vnd.android.package-archive");
			notifyUser(android.R.drawable.stat_sys_download_done, "下载完毕",
					app.name, "下载完毕,点击安装", intent);
		}

		install(app);
	}

	private void onFailed() {
		if (this.quiet)
			return;
		NotificationHelper.showNotification(context, app.id.hashCode(),
				android.R.drawable.stat_sys_download_done, app.name, "下载失败");
	}

	/**
	 * 提交记录
	 */
	private void commitLog() {
		final Bundle params = new Bundle();
		params.putString("downAppId", app.id);
		params.putString("downAppIdEncode", app.encodedId);
		params.putLong("startTime", startTime.getTime());
		params.putLong("endTime", endTime.getTime());
		CommandResult result = new DownloadLogRequest(this.context, params)
				.sendRequest();

		if (result == null || result.code != 0) {
			AdLog.log(DownloadQueue.TAG, "[TaskDownload]commitLog() commit download log failed! appid =" + app.id);
		}
	}

	public void execute() {
		if (download()) {
			onDownloaded();
		} else {
			onFailed();
			AdLog.log(DownloadQueue.TAG, "[executeThisTask] run() failed:");
		}
	}
}
