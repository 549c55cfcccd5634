/*
 * Stand-in for the offerwall SDK's server (net.cyneza.credit, the requests under /appscore4/). The
 * answers come from the files of stubs/data/offerwall: products.json (each publisher app's secret,
 * name and settings), apps.json (the offers), forms.json (the ad forms) and pushads.json (the push
 * ads); the pictures and APKs are served from there under /files/offerwall/. Per device it keeps,
 * for as long as it runs, the points, the installs and the push ads sent; it prints the logs it takes. A request's
 * checkcode is the MD5 of its fields and the app's secret joined by '|', as the SDK makes it.
 */
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Points, installs and push ads sent are held only in these maps, so a restart sets every device
 * back to zero points and lets each offer earn its points again and each push ad go out again,
 * whereas a real offerwall server keeps a device's balance.
 */
final class OfferwallHandler implements HttpHandler {

    private final File data;
    private final Map<String, Integer> points = new HashMap<>();
    private final Map<String, Integer> installs = new HashMap<>();
    private final Set<String> pushed = new HashSet<>();
    private int lastInstallId = 0;

    OfferwallHandler(File data) {
        this.data = data;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().replaceFirst("^/appscore4/", "").replaceFirst("\\.bin$", "");
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        try {
            Map<String, String> in = request(exchange);
            Object answer;
            synchronized (this) {
                answer = answer(name, in, base);
            }
            if (answer == null) {
                LocalServer.send(exchange, 404, "text/plain", new byte[0]);
            } else if (answer instanceof String) {
                LocalServer.send(exchange, 200, "text/html; charset=utf-8", ((String) answer).getBytes(StandardCharsets.UTF_8));
            } else {
                LocalServer.send(exchange, 200, "application/json",
                        answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (JSONException e) {
            LocalServer.send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The request's fields: the query, then the form or JSON body. */
    private static Map<String, String> request(HttpExchange exchange) throws IOException, JSONException {
        Map<String, String> in = new LinkedHashMap<>(LocalServer.query(exchange));
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/json")) {
            JSONObject json = new JSONObject(body);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                in.put(key, json.get(key).toString());
            }
        } else if (!body.isEmpty()) {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                in.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return in;
    }

    private Object answer(String name, Map<String, String> in, String base) throws IOException, JSONException {
        JSONObject product = read("products.json").optJSONObject(String.valueOf(in.get("appId")));
        String device = in.get("appId") + "|" + in.get("deviceId");
        switch (name) {
            case "getappconf":
                return checked(product, in, new String[] {"appId", "channelId"})
                        .put("productInfo", product == null ? new JSONObject() : product.getJSONObject("productInfo"));
            case "applist": {
                JSONObject reply = checked(product, in, new String[] {"appId", "channelId", "firstResult", "maxResults"});
                JSONArray apps = sortedApps();
                int first = Integer.parseInt(in.getOrDefault("firstResult", "0"));
                int max = Integer.parseInt(in.getOrDefault("maxResults", "20"));
                JSONArray page = new JSONArray();
                for (int i = first; i < Math.min(apps.length(), first + max) && code(reply) == 0; i++) {
                    page.put(offer(apps.getJSONObject(i), base));
                }
                return reply.put("cpaApplications", page)
                        .put("productInfo", product == null ? new JSONObject() : product.getJSONObject("productInfo"));
            }
            case "getform": {
                JSONObject reply = checked(product, in, new String[] {"deviceId", "appId", "adcount", "width", "height"});
                JSONArray forms = read("forms.json").getJSONArray("forms");
                JSONArray list = new JSONArray();
                int count = Integer.parseInt(in.getOrDefault("adcount", "0"));
                for (int i = 0; i < forms.length() && list.length() < count && code(reply) == 0; i++) {
                    list.put(form(forms.getJSONObject(i), base));
                }
                return reply.put("adList", list);
            }
            case "getpushadv20": {
                JSONObject reply = checked(product, in, new String[] {"push", "appId", "channelId"});
                JSONArray ads = read("pushads.json").getJSONArray("pushAds");
                JSONArray list = new JSONArray();
                for (int i = 0; i < ads.length() && code(reply) == 0; i++) {
                    JSONObject ad = ads.getJSONObject(i);
                    if (pushed.add(device + "|" + ad.getString("id"))) {
                        list.put(new JSONObject(ad.toString()).put("imageUrl", file(base, ad.getString("image")))
                                .put("url", file(base, ad.getString("page"))));
                    }
                }
                return reply.put("pushAd", list);
            }
            case "getscore": {
                JSONObject reply = checked(product, in, new String[] {"appId", "channelId"});
                return code(reply) == 0 ? reply.put("score", points.getOrDefault(device, 0)) : reply;
            }
            case "addscore": {
                JSONObject reply = checked(product, in, new String[] {"appId", "channelId"});
                int score = points.getOrDefault(device, 0) + Integer.parseInt(in.getOrDefault("score", "0"));
                if (code(reply) == 0 && score < 0) {
                    return optCode(10003, "not enough points");
                }
                if (code(reply) == 0) {
                    points.put(device, score);
                    reply.put("score", score);
                }
                return reply;
            }
            case "cpaappconf":
            case "mopenappconf": {
                JSONObject app = app(in.get("downAppidEncode"));
                return app == null ? null : offer(app, base);
            }
            case "activate":
                return checked(product, in, new String[] {"appId", "channelId"});
            case "downloadlog":
            case "installlog": {
                JSONObject reply = checked(product, in, new String[] {"appId", "channelId"});
                JSONObject app = app(in.get("downAppidEncode"));
                if (code(reply) != 0 || app == null) {
                    return code(reply) != 0 ? reply : optCode(10004, "unknown app");
                }
                System.out.println("offerwall: " + name + " " + device + " " + app.getString("id"));
                if (name.equals("installlog")) {
                    String install = device + "|" + app.getString("id");
                    if (!installs.containsKey(install)) {
                        installs.put(install, ++lastInstallId);
                        points.put(device, points.getOrDefault(device, 0) + app.getInt("points"));
                    }
                    reply.put("installId", installs.get(install));
                }
                return reply;
            }
            case "showlog": {
                JSONObject reply = checked(product, in, new String[] {"appId", "channelId"});
                JSONArray logs = new JSONArray(in.getOrDefault("logs", "[]"));
                int lastId = 0;
                for (int i = 0; i < logs.length() && code(reply) == 0; i++) {
                    JSONObject entry = logs.getJSONObject(i);
                    System.out.println("offerwall: show " + device + " " + entry.optString("formId") + " " + entry.optString("type"));
                    lastId = Math.max(lastId, entry.getInt("logId"));
                }
                return code(reply) == 0 ? reply.put("lastId", lastId) : reply;
            }
            case "feedback":
                return product == null ? null : "<html><body><h3>意见反馈: " + product.getString("name")
                        + "</h3><p>" + in.get("deviceId") + "</p></body></html>";
            default:
                return null;
        }
    }

    /** The reply's optCode: 0 when the app is known and the checkcode made from the fields named is right. */
    private static JSONObject checked(JSONObject product, Map<String, String> in, String[] fields) throws JSONException {
        if (product == null) {
            return optCode(10001, "unknown app");
        }
        StringBuilder text = new StringBuilder();
        for (String field : fields) {
            text.append(field.equals("push") ? "push" : in.get(field)).append('|');
        }
        text.append(product.getString("secret"));
        if (!md5(text.toString()).equals(in.get("checkcode"))) {
            return optCode(10002, "wrong checkcode");
        }
        return optCode(0, "ok");
    }

    private static JSONObject optCode(int code, String desc) throws JSONException {
        return new JSONObject().put("optCode", new JSONObject().put("code", code).put("desc", desc));
    }

    private static int code(JSONObject reply) throws JSONException {
        return reply.getJSONObject("optCode").getInt("code");
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONObject read(String name) throws IOException, JSONException {
        return new JSONObject(new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8));
    }

    private static String file(String base, String path) {
        return base + "/files/offerwall/" + path;
    }

    private static String encode(String id) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(id.getBytes(StandardCharsets.UTF_8));
    }

    /** The offers in the order of the list: by sortOrder, then higher priority first. */
    private JSONArray sortedApps() throws IOException, JSONException {
        JSONArray apps = read("apps.json").getJSONArray("apps");
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < apps.length(); i++) {
            list.add(apps.getJSONObject(i));
        }
        list.sort((a, b) -> a.optInt("sortOrder") != b.optInt("sortOrder")
                ? a.optInt("sortOrder") - b.optInt("sortOrder") : b.optInt("priority") - a.optInt("priority"));
        return new JSONArray(list);
    }

    private JSONObject app(String encodedId) throws IOException, JSONException {
        JSONArray apps = read("apps.json").getJSONArray("apps");
        for (int i = 0; i < apps.length(); i++) {
            if (encode(apps.getJSONObject(i).getString("id")).equals(encodedId)) {
                return apps.getJSONObject(i);
            }
        }
        return null;
    }

    /** An offer as the SDK reads it, with its encoded id, URLs and APK size. */
    private JSONObject offer(JSONObject app, String base) throws JSONException {
        return new JSONObject(app.toString())
                .put("encodedId", encode(app.getString("id")))
                .put("iconUrl", file(base, app.getString("icon")))
                .put("downloadUrl", file(base, app.getString("apk")))
                .put("fileSize", new File(data, app.getString("apk")).length());
    }

    /** An ad form as the SDK reads it: pictures and page made whole, the end of its run from now. */
    private static JSONObject form(JSONObject form, String base) throws JSONException {
        JSONObject properties = new JSONObject(form.getJSONObject("properties").toString());
        for (String key : new String[] {"bannerPic", "icon"}) {
            if (properties.has(key)) {
                properties.put(key, file(base, properties.getString(key)));
            }
        }
        return new JSONObject().put("name", form.getString("name")).put("id", form.getString("id"))
                .put("showType", form.getString("showType")).put("url", file(base, form.getString("page")))
                .put("properties", properties)
                .put("schedule", new JSONObject().put("end", System.currentTimeMillis() + form.getLong("days") * 86400000L))
                .put("limits", new JSONObject().put("maxShows", form.getInt("maxShows")));
    }
}
