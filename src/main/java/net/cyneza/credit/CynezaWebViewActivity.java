/*
 * Creates a full-screen WebView that uses an AdWebViewClient. It then loads the intent's data URL
 * or an HTML page built from the ApkVO in the extra "vo". When both are present the data URL wins.
 * With neither, the view stays empty and the title unchanged.
 */
package net.cyneza.credit;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import net.cyneza.credit.data.vo.ApkVO;
import net.cyneza.credit.task.AdConfig;

/**
 * 网页: shows the page of the intent's data URL (a push ad, the feedback page), or the detail
 * page of the offer in the extra "vo".
 */
public class CynezaWebViewActivity extends Activity
{
	static final String TAG = "CynezaWebViewActivity";

	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		webView = new WebView(this);
		webView.setWebViewClient(new AdWebViewClient(this));
		setContentView(webView);

		Uri data = getIntent().getData();
		ApkVO apk = (ApkVO) getIntent().getSerializableExtra("vo");
		if (data != null)
		{
			webView.loadUrl(data.toString());
		}
		else if (apk != null)
		{
			setTitle(apk.name);
			webView.loadDataWithBaseURL(null, detailPage(apk), "text/html", "utf-8", null);
		}
	}

	/**
	 * Builds the offer page as markup. Each text from the offer or from AdConfig goes through
	 * TextUtils.htmlEncode, so quotes and angle brackets in it show as text. points is an int and
	 * is appended as is. The points line appears only while AdConfig.showPoints is true.
	 */
	private static String detailPage(ApkVO apk)
	{
		StringBuilder page = new StringBuilder("<html><body>");
		if (apk.iconUrl != null)
		{
			page.append("<img src=\"").append(TextUtils.htmlEncode(apk.iconUrl)).append("\"/>");
		}
		page.append("<h3>").append(TextUtils.htmlEncode(apk.name)).append("</h3>");
		if (AdConfig.showPoints)
		{
			page.append("<p>安装获得").append(apk.points).append(TextUtils.htmlEncode(AdConfig.pointsName))
					.append("</p>");
		}
		page.append("<p>").append(TextUtils.htmlEncode(apk.description)).append("</p>");
		return page.append("</body></html>").toString();
	}
}
