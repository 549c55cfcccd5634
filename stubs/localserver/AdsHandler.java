/*
 * Stand-in for the house-ad and promo servers, on the local server. Every answer is computed from the
 * request and from the files under <data>/ads:
 *   GET  /ads/request      SCM ad: one JSON ad of ads/scm/*.json, picked by the request's "id" (else "src")
 *                          parameter, with the caller's ip and a ping URL (justip=1 answers only the ip)
 *   GET  /ads/custom       Custom ad: an HTML fragment of ads/custom/*.html, picked the same way
 *   GET  /ads/ping         click ping of an SCM ad
 *   GET  /promo/promoted.data?v=8   the gzip index of promoted packages made from ads/promoted.txt
 *   POST /promo/report     protobuf ReportRequest -> ReportResponse with the settings of ads/settings.txt
 * "{base}" in a data file stands for this server's base URL; the images live under ads/img (/files/ads/img).
 */
package localserver;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public final class AdsHandler {

    /** Every request these handlers answered, as "path?query" (the pings among them). */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private final File dir;

    private AdsHandler(File data) {
        dir = new File(data, "ads");
    }

    public static void register(HttpServer server, File data) {
        AdsHandler handler = new AdsHandler(data);
        server.createContext("/ads/", handler::ads);
        server.createContext("/promo/", handler::promo);
    }

    private void ads(HttpExchange exchange) throws IOException {
        String path = record(exchange);
        Map<String, String> query = LocalServer.query(exchange);
        if (path.equals("/ads/request")) {
            String ip = "{\"ip\":\"" + exchange.getRemoteAddress().getAddress().getHostAddress() + "\"";
            String answer = ip + "}";
            if (!"1".equals(query.get("justip"))) {
                File ad = choose(new File(dir, "scm"), ".json", query);
                if (ad == null) {
                    LocalServer.send(exchange, 404, "text/plain", new byte[0]);
                    return;
                }
                String name = ad.getName().substring(0, ad.getName().length() - ".json".length());
                String fields = read(ad, exchange).trim();
                answer = ip + ",\"pingurl\":\"" + base(exchange) + "/ads/ping?ad=" + name + "\","
                        + fields.substring(1);
            }
            LocalServer.send(exchange, 200, "application/json", answer.getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/ads/custom")) {
            File ad = choose(new File(dir, "custom"), ".html", query);
            if (ad == null) {
                LocalServer.send(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            LocalServer.send(exchange, 200, "text/html", read(ad, exchange).getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/ads/ping") && query.containsKey("ad")) {
            LocalServer.send(exchange, 200, "text/plain", new byte[0]);
        } else {
            LocalServer.send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    private void promo(HttpExchange exchange) throws IOException {
        String path = record(exchange);
        if (path.equals("/promo/promoted.data") && "8".equals(LocalServer.query(exchange).get("v"))) {
            LocalServer.send(exchange, 200, "application/octet-stream", index());
        } else if (path.equals("/promo/report") && exchange.getRequestMethod().equals("POST")) {
            byte[] body = exchange.getRequestBody().readAllBytes();
            LocalServer.send(exchange, 200, "application/x-protobuf", report(body));
        } else {
            LocalServer.send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    /** The folder's files in name order; the "id" parameter (else the "src") picks one. */
    private static File choose(File folder, String suffix, Map<String, String> query) {
        File[] files = folder.listFiles((d, name) -> name.endsWith(suffix));
        if (files == null || files.length == 0) return null;
        Arrays.sort(files);
        String key = query.containsKey("id") ? query.get("id") : String.valueOf(query.get("src"));
        return files[Math.floorMod(key.hashCode(), files.length)];
    }

    /** promoted.txt: "version N", then per map "map <base weight>" and "<package> <weight>" lines. */
    private byte[] index() throws IOException {
        int version = 0;
        List<Integer> bases = new ArrayList<Integer>();
        List<List<String[]>> maps = new ArrayList<List<String[]>>();
        for (String[] line : lines(new File(dir, "promoted.txt"))) {
            if (line[0].equals("version")) {
                version = Integer.parseInt(line[1]);
            } else if (line[0].equals("map")) {
                bases.add(Integer.parseInt(line[1]));
                maps.add(new ArrayList<String[]>());
            } else {
                maps.get(maps.size() - 1).add(line);
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(bytes);
        CodedOutputStream out = CodedOutputStream.newInstance(gzip);
        out.writeUInt32NoTag(version);
        out.writeUInt32NoTag(maps.size());
        for (int i = 0; i < maps.size(); i++) {
            out.writeUInt32NoTag(maps.get(i).size());
            writeShort(out, bases.get(i));
            for (String[] entry : maps.get(i)) {
                out.writeFixed32NoTag(entry[0].hashCode());
                writeShort(out, Integer.parseInt(entry[1]));
            }
        }
        out.flush();
        gzip.close();
        return bytes.toByteArray();
    }

    private static void writeShort(CodedOutputStream out, int value) throws IOException {
        out.writeRawByte((byte) (value >> 8));
        out.writeRawByte((byte) value);
    }

    // ReportRequest: 1 package, 2 category (repeated strings), 3 source. ReportResponse: 1 config, a
    // PrefsPolicy: 1 external and 2 internal entries, 3 clear external, 4 clear internal. PrefsEntry: 1 key,
    // 2 value, 3 remove.

    /**
     * settings.txt lines "<source or *> <ext|int> <key> <value>": the entries for the request's source, the
     * index version as the internal "tver", and the reported packages as the internal "selected".
     */
    private byte[] report(byte[] body) throws IOException {
        CodedInputStream in = CodedInputStream.newInstance(body);
        List<String> packages = new ArrayList<String>();
        String source = "";
        for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
            if (tag == 10) packages.add(in.readString());
            else if (tag == 26) source = in.readString();
            else in.skipField(tag);
        }
        ByteArrayOutputStream policy = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(policy);
        for (String[] line : lines(new File(dir, "settings.txt"))) {
            if (line[0].equals("*") || line[0].equals(source)) {
                entry(out, line[1].equals("int") ? 2 : 1, line[2], line[3]);
            }
        }
        for (String[] line : lines(new File(dir, "promoted.txt"))) {
            if (line[0].equals("version")) entry(out, 2, "tver", line[1]);
        }
        entry(out, 2, "selected", String.join(",", packages));
        out.flush();
        ByteArrayOutputStream response = new ByteArrayOutputStream();
        CodedOutputStream responseOut = CodedOutputStream.newInstance(response);
        responseOut.writeByteArray(1, policy.toByteArray());
        responseOut.flush();
        return response.toByteArray();
    }

    private static void entry(CodedOutputStream out, int field, String key, String value) throws IOException {
        ByteArrayOutputStream entry = new ByteArrayOutputStream();
        CodedOutputStream entryOut = CodedOutputStream.newInstance(entry);
        entryOut.writeString(1, key);
        entryOut.writeString(2, value);
        entryOut.flush();
        out.writeByteArray(field, entry.toByteArray());
    }

    /** The data file's lines split in at most four parts, without blank lines and "#" comments. */
    private static List<String[]> lines(File file) throws IOException {
        List<String[]> lines = new ArrayList<String[]>();
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.length() > 0 && !line.startsWith("#")) lines.add(line.split("\\s+", 4));
        }
        return lines;
    }

    private static String record(HttpExchange exchange) {
        String query = exchange.getRequestURI().getRawQuery();
        String path = exchange.getRequestURI().getPath();
        requests.add(query == null ? path : path + "?" + query);
        return path;
    }

    private static String read(File file, HttpExchange exchange) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replace("{base}", base(exchange));
    }

    private static String base(HttpExchange exchange) {
        return "http://" + exchange.getRequestHeaders().getFirst("Host");
    }
}
