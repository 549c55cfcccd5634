/*
 * Stand-in for the social graph server (part of the local server): answers me/albums, me/photos and
 * <album>/photos from the folder data/graph, where each sub-folder is an album (its folder name is the album's
 * id and name) of image files; me/photos holds the photos of every album. Photo lists page with offset and
 * limit. The images themselves are served at /files/graph/<album>/<file>. A request without access_token is
 * refused.
 */
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Only the presence of access_token is checked, so any value is accepted, whereas a real graph
 * server refuses tokens it did not issue.
 */
final class GraphHandler implements HttpHandler {
    private static final int DEFAULT_LIMIT = 10;

    private final File folder;

    GraphHandler(File folder) {
        this.folder = folder;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = LocalServer.query(exchange);
        String path = exchange.getRequestURI().getPath().substring("/graph/".length());
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        if (!params.containsKey("access_token")) {
            answer(exchange, 401, "{\"error\":{\"message\":\"An access token is required\"}}");
        } else if (path.equals("me/albums")) {
            StringBuilder json = new StringBuilder("{\"data\":[");
            for (File album : albums()) {
                json.append(json.charAt(json.length() - 1) == '[' ? "" : ",")
                        .append("{\"id\":").append(quote(album.getName()))
                        .append(",\"name\":").append(quote(album.getName()))
                        .append(",\"count\":").append(photos(album).size()).append('}');
            }
            answer(exchange, 200, json.append("]}").toString());
        } else if (path.endsWith("/photos") && isAlbum(path.substring(0, path.length() - "/photos".length()))) {
            String album = path.substring(0, path.length() - "/photos".length());
            List<File> photos = new ArrayList<>();
            for (File each : album.equals("me") ? albums() : List.of(new File(folder, album))) {
                photos.addAll(photos(each));
            }
            int offset = Integer.parseInt(params.getOrDefault("offset", "0"));
            int limit = Integer.parseInt(params.getOrDefault("limit", String.valueOf(DEFAULT_LIMIT)));
            StringBuilder json = new StringBuilder("{\"data\":[");
            for (int i = offset; i < Math.min(photos.size(), offset + limit); i++) {
                File photo = photos.get(i);
                String url = quote(base + "/files/graph/" + photo.getParentFile().getName() + "/" + photo.getName());
                json.append(i == offset ? "" : ",")
                        .append("{\"picture\":").append(url).append(",\"source\":").append(url).append('}');
            }
            json.append(']');
            if (offset + limit < photos.size()) {
                json.append(",\"paging\":{\"next\":")
                        .append(quote(base + "/graph/" + path + "?limit=" + limit + "&offset=" + (offset + limit)))
                        .append('}');
            }
            answer(exchange, 200, json.append('}').toString());
        } else {
            answer(exchange, 404, "{\"error\":{\"message\":\"Unknown path " + path.replace("\"", "") + "\"}}");
        }
    }

    private boolean isAlbum(String name) {
        return name.equals("me") || (!name.contains("/") && !name.startsWith(".") && new File(folder, name).isDirectory());
    }

    private List<File> albums() {
        File[] albums = folder.listFiles(File::isDirectory);
        albums = albums == null ? new File[0] : albums;
        Arrays.sort(albums);
        return Arrays.asList(albums);
    }

    private static List<File> photos(File album) {
        File[] photos = album.listFiles((dir, name) -> !LocalServer.contentType(name).startsWith("application/"));
        photos = photos == null ? new File[0] : photos;
        Arrays.sort(photos);
        return Arrays.asList(photos);
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        LocalServer.send(exchange, status, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }
}
