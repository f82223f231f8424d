// Stand-in for the app's content servers (ad keys, more apps, store, frames): serves stubs/server on 127.0.0.1:80.
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Answers HTTP requests from files under stubs/server, with handle() choosing the reply by path.
 * /admin/zip/<cat>/<item>.zip zips the sorted files of store/<cat>/<item>, and other /admin/ paths
 * return a file as is. The sticker, single sticker and frame APIs list each subfolder of
 * store/<cat_id> as one item, and a cat_id that is not all digits gives an empty list. The
 * category app API reads api_category_app/<cat_id>.json or gives an empty more_app_data, any other
 * .php path returns the same-named .json, and everything else or a missing file gets 404.
 */
public class ContentServer {

    // Data folder, relative to the working directory (the project root).
    static final Path DATA = Paths.get("stubs/server").toAbsolutePath().normalize();

    public static void startIfNeeded() {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("127.0.0.1", 80), 1000);
            return;
        } catch (IOException e) {
            // nothing listens yet
        }
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            server.createContext("/", ContentServer::handle);
            // The dispatcher thread takes the daemon flag of the thread that starts it.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static void main(String[] args) throws InterruptedException {
        startIfNeeded();
        Thread.currentThread().join();
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = params(ex);
        byte[] body;
        if (path.startsWith("/admin/zip/")) {
            body = zip(path.substring(11));
        } else if (path.startsWith("/admin/")) {
            body = file(path.substring(7));
        } else if (path.equals("/api_sticker_data.php")) {
            body = items("sticker_data", p);
        } else if (path.equals("/api_sticker_single_data.php")) {
            body = items("sticker_single_data", p);
        } else if (path.equals("/api_frame_data.php")) {
            body = items("frame_data", p);
        } else if (path.equals("/api_category_app.php")) {
            String cat = p.getOrDefault("cat_id", "");
            body = cat.matches("\\d+") ? file("api_category_app/" + cat + ".json") : null;
            if (body == null) body = "{\"more_app_data\":[]}".getBytes(StandardCharsets.UTF_8);
        } else if (path.endsWith(".php")) {
            body = file(path.substring(1, path.length() - 4) + ".json");
        } else {
            body = null;
        }
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            if (path.endsWith(".php")) ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
        }
        ex.close();
    }

    // Form fields of the body and the query string.
    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> map = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : ((query == null ? "" : query) + "&" + form).split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                map.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    // A file under the data folder, or null.
    static byte[] file(String name) throws IOException {
        Path f = DATA.resolve(name).normalize();
        return f.startsWith(DATA) && Files.isRegularFile(f) ? Files.readAllBytes(f) : null;
    }

    // One folder per item: store/<cat_id>/<item name>/.
    static List<Path> folders(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(Files::isDirectory).sorted().collect(Collectors.toList());
        }
    }

    static byte[] items(String key, Map<String, String> p) throws IOException {
        String cat = p.getOrDefault("cat_id", "");
        List<Path> list = cat.matches("\\d+") ? folders(DATA.resolve("store/" + cat)) : List.of();
        StringBuilder sb = new StringBuilder("{\"").append(key).append("\":[");
        for (int i = 0; i < list.size(); i++) {
            String name = list.get(i).getFileName().toString(), dir = "store/" + cat + "/" + name + "/";
            sb.append(i > 0 ? "," : "").append("{\"id\":\"").append(i + 1)
                    .append("\",\"subcat_id\":\"").append(p.getOrDefault("subcat_id", cat))
                    .append("\",\"item_name\":\"").append(name)
                    .append("\",\"category_name\":\"").append(cat)
                    .append("\",\"sub_category_name\":\"").append(name)
                    .append("\",\"preview_image\":\"").append(dir).append("preview.png")
                    .append("\",\"promo_image\":\"").append(dir).append("preview.png")
                    .append("\",\"zip_file\":\"zip/").append(cat).append("/").append(name).append(".zip")
                    .append("\",\"free_paid\":\"0\",\"isActive\":\"1\",\"isDeleted\":\"0\"}");
        }
        return sb.append("]}").toString().getBytes(StandardCharsets.UTF_8);
    }

    // <cat_id>/<item>.zip: the files of the item's folder, unpacked by the app into <cat_id>/<item>/.
    static byte[] zip(String name) throws IOException {
        if (!name.endsWith(".zip")) return null;
        Path dir = DATA.resolve("store").resolve(name.substring(0, name.length() - 4)).normalize();
        if (!dir.getParent().getParent().equals(DATA.resolve("store")) || !Files.isDirectory(dir)) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out); Stream<Path> s = Files.list(dir)) {
            for (Path f : s.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) {
                zip.putNextEntry(new ZipEntry(f.getFileName().toString()));
                zip.write(Files.readAllBytes(f));
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }
}
