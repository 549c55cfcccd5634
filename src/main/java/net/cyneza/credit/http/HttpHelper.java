/*
 * Wraps one Apache DefaultHttpClient and posts either a JSON body or URL-encoded form fields,
 * returning the response body parsed as a JSONObject. Both methods return null when the status is
 * not 200, when the request fails or when the body is not a JSON object; postForm also prints the
 * exception.
 */
package net.cyneza.credit.http;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.json.JSONArray;
import org.json.JSONObject;

public class HttpHelper {
	private HttpClient client = null;

	public HttpHelper() {
		client = new DefaultHttpClient();
		// 3 * 60 * 1000 = 180000 ms to connect, and SO_TIMEOUT of 60000 ms while waiting for data.
		client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 3 * 60 * 1000);
		client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 60 * 1000);
	}

	public JSONObject postJson(String uri, Object jsonObject) {
		JSONObject result = null;
		// This check runs before the try, so a wrong type reaches the caller as an
		// IllegalArgumentException rather than a null result.
		if (!(jsonObject instanceof JSONObject) && !(jsonObject instanceof JSONArray)) {
			throw new IllegalArgumentException(
					"jsonObject Class not belong [JSONObject|JSONArray] ");
		}
		HttpResponse response = null;
		HttpPost post = null;
		try {
			post = new HttpPost(uri);
			post.setEntity(new StringEntity(jsonObject.toString(), "UTF-8"));
			post.setHeader("Content-Type", "application/json");
			response = client.execute(post);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				InputStream is = response.getEntity().getContent();
				BufferedReader br = new BufferedReader(new InputStreamReader(is));
				String readLine = null;
				StringBuffer sb = new StringBuffer();
				// readLine strips line breaks, so lines are joined directly; JSON tolerates this
				// because breaks between tokens are only whitespace.
				while ((readLine = br.readLine()) != null) {
					sb.append(readLine);
				}
				result = new JSONObject(sb.toString());
			}
		} catch (Exception e) {
		}
		return result;
	}

	public JSONObject postForm(String uri, List params) {
		JSONObject result = null;
		HttpResponse response = null;
		HttpPost post = null;

		// Built outside the try, so a malformed uri throws to the caller instead of returning
		// null.
		post = new HttpPost(uri);

		try {
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));

			response = client.execute(post);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				InputStream is = response.getEntity().getContent();
				BufferedReader br = new BufferedReader(new InputStreamReader(is));
				String readLine = null;
				StringBuffer sb = new StringBuffer();
				while ((readLine = br.readLine()) != null) {
					sb.append(readLine);
				}
				result = new JSONObject(sb.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
