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

	AdWebViewClient(CynezaWebViewActivity cynezaWebViewActivity)
	{
		super();
		activity = cynezaWebViewActivity;
	}

	public void onLoadResource(WebView webview, String s)
	{
		AdLog.debug(CynezaWebViewActivity.TAG, (new StringBuilder()).append("[onLoadResource] url=").append(s)
				.toString());
	}

	/**
	 * The failed page is replaced by a fixed HTML message with no base URL.
	 */
	public void onReceivedError(WebView webview, int i, String s, String s1)
	{
		AdLog.error(CynezaWebViewActivity.TAG, (new StringBuilder()).append("[onReceivedError] failingUrl=")
				.append(s1).toString());
		String errorMessage = "\u7F51\u7EDC\u8FDE\u63A5\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5\u7F51\u7EDC!";
		webview.loadDataWithBaseURL((String) null, errorMessage, "text/html", "utf-8", null);
	}

	/**
	 * This always returns true, so the WebView never loads a link itself; every URL goes to
	 * UrlOpener instead.
	 */
	public boolean shouldOverrideUrlLoading(WebView webview, String s)
	{
		AdLog.info(CynezaWebViewActivity.TAG, (new StringBuilder())
				.append("[shouldOverrideUrlLoading] url=").append(s).toString());
		(new UrlOpener(webview.getContext())).open(s);
		return true;
	}
}
