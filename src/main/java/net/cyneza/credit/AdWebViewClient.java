/*
 * WebView client for CynezaWebViewActivity. It logs resource loads, replaces a failed page with an
 * inline HTML error message, and hands every link navigation to UrlOpener instead of loading it in
 * the WebView.
 */
package net.cyneza.credit;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.cyneza.credit.task.AdLog;
import net.cyneza.credit.utils.UrlOpener;

/**
 * 监听页面加载及错误信息
 */
class AdWebViewClient extends WebViewClient
{

	final CynezaWebViewActivity activity;

	AdWebViewClient(CynezaWebViewActivity activity)
	{
		super();
		this.activity = activity;
	}

	public void onLoadResource(WebView webview, String url)
	{
		AdLog.debug(CynezaWebViewActivity.TAG, "[onLoadResource] url=" + url);
	}

	public void onReceivedError(WebView webview, int errorCode, String description, String failingUrl)
	{
		AdLog.error(CynezaWebViewActivity.TAG, "[onReceivedError] failingUrl=" + failingUrl);
		String errorMessage = "\u7F51\u7EDC\u8FDE\u63A5\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5\u7F51\u7EDC!";
		webview.loadDataWithBaseURL(null, errorMessage, "text/html", "utf-8", null);
	}

	public boolean shouldOverrideUrlLoading(WebView webview, String url)
	{
		AdLog.info(CynezaWebViewActivity.TAG, "[shouldOverrideUrlLoading] url=" + url);
		(new UrlOpener(webview.getContext())).open(url);
		// Returning true tells the WebView not to load the URL itself, because UrlOpener has
		// already handled it.
		return true;
	}
}
