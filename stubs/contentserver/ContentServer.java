// Stands in for the app's content servers (birthday cards, GIFs, PIP frames, stickers, collage stickers, photo frames, cakes).
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Executors;

/**
 * Serves the files of a folder and answers the list addresses with JSON built from what lies in it:
 * /gif from gif/CATEGORY/*.gif; /pip from pip/CATEGORY/{orig,thumb,sample}/FILE;
 * /collage/getData.php from collage/CATEGORY/{preview,full}/FILE and collage/CATEGORY/color.txt;
 * any other /NAME from NAME/small/CATEGORY/FILE (its big images lie in NAME/full or NAME/big).
 */
public class ContentServer {
    private final HttpServer server;
    private final File root;
    /**
     * Prefix of every URL placed in the JSON answers; it is built from the loopback address and
     * the port, so the links resolve only on the machine running the server.
     */
    private final String base;

    private ContentServer(File root, int port) throws IOException {
        this.root = root;
        this.base = "http://127.0.0.1:" + port;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        // stop casts this executor back to ExecutorService, which works because a fixed pool is
        // set here.
        server.setExecutor(Executors.newFixedThreadPool(4));
    }

    /**
     * A failure to bind, such as a port already in use, surfaces as a RuntimeException wrapping
     * the IOException.
     */
    public static ContentServer start(File root, int port) {
        try {
            ContentServer s = new ContentServer(root, port);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * stop(0) closes the listener without waiting for exchanges in progress, then shutdownNow
     * interrupts the four pool threads.
     */
    public void stop() {
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
    }

    public static void main(String[] args) {
        File root = new File(args.length > 0 ? args[0] : "stubs/content");
        // Defaults are the folder stubs/content and port 18080; a second argument that is not a
        // number throws NumberFormatException before anything starts.
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 18080;
        start(root, port);
        System.out.println("Content server: " + root.getAbsolutePath() + " on http://127.0.0.1:" + port + "/");
    }

    /**
     * An existing file always wins over the list addresses, so /gif/cats/a.gif is served as a
     * file, while /gif, a folder, falls through to the JSON branch; /cards gives JSON only if
     * cards/small is a folder, otherwise 404.
     */
    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        File file = new File(root, path);
        byte[] body;
        String type = "application/json";
        if (file.isFile()) {
            body = Files.readAllBytes(file.toPath());
            // Only .gif and .png get image types; any other file, a .jpg included, goes out as
            // application/octet-stream.
            type = path.endsWith(".gif") ? "image/gif" : path.endsWith(".png") ? "image/png" : "application/octet-stream";
        } else if (path.equals("/gif")) {
            body = gifs().getBytes("UTF-8");
        } else if (path.equals("/pip")) {
            body = pip().getBytes("UTF-8");
        } else if (path.equals("/collage/getData.php")) {
            body = collage(ex.getRequestURI().getQuery()).getBytes("UTF-8");
        } else if (new File(file, "small").isDirectory()) {
            body = categories(path.substring(1)).getBytes("UTF-8");
        } else {
            // A length of -1 sends the 404 with no body.
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        // The length is that of the byte array, which matters because UTF-8 names can take more
        // bytes than characters.
        ex.sendResponseHeaders(200, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** {"category":[{"name","default","images":[small urls]}]} */
    private String categories(String name) {
        // Example: cards/small/love holding a.png and b.png gives
        // {"category":[{"name":"love","default":URL of a.png,"images":[URL of a.png,URL of
        // b.png]}]}. default is the first sorted file, or "" for an empty category.
        StringBuilder sb = new StringBuilder("{\"category\":[");
        String[] cats = list(new File(root, name + "/small"));
        for (int k = 0; k < cats.length; k++) {
            String c = cats[k];
            String[] files = list(new File(root, name + "/small/" + c));
            sb.append(k > 0 ? "," : "").append("{\"name\":").append(q(c))
                    .append(",\"default\":").append(q(files.length > 0 ? url(name + "/small/" + c + "/" + files[0]) : ""))
                    .append(",\"images\":[");
            for (int i = 0; i < files.length; i++) {
                sb.append(i > 0 ? "," : "").append(q(url(name + "/small/" + c + "/" + files[i])));
            }
            sb.append("]}");
        }
        return sb.append("]}").toString();
    }

    /** {"Gifs":{"CATEGORY":[gif urls]}} */
    private String gifs() {
        // Each category folder becomes one key; with no gif folder the answer is {"Gifs":{}}.
        StringBuilder sb = new StringBuilder("{\"Gifs\":{");
        String[] cats = list(new File(root, "gif"));
        for (int i = 0; i < cats.length; i++) {
            sb.append(i > 0 ? "," : "").append(q(cats[i])).append(":[");
            String[] files = list(new File(root, "gif/" + cats[i]));
            for (int j = 0; j < files.length; j++) {
                sb.append(j > 0 ? "," : "").append(q(url("gif/" + cats[i] + "/" + files[j])));
            }
            sb.append("]");
        }
        return sb.append("}}").toString();
    }

    /** {"category":[{"name","sub_category":[{"orig_url","thumb_url","sample_url"}]}]} */
    private String pip() {
        StringBuilder sb = new StringBuilder("{\"category\":[");
        String[] cats = list(new File(root, "pip"));
        for (int i = 0; i < cats.length; i++) {
            String c = "pip/" + cats[i] + "/";
            sb.append(i > 0 ? "," : "").append("{\"name\":").append(q(cats[i])).append(",\"sub_category\":[");
            // Only the orig folder is listed; the thumb and sample URLs reuse each orig file name
            // without checking that those files exist.
            String[] files = list(new File(root, c + "orig"));
            for (int j = 0; j < files.length; j++) {
                sb.append(j > 0 ? "," : "").append("{\"orig_url\":").append(q(url(c + "orig/" + files[j])))
                        .append(",\"thumb_url\":").append(q(url(c + "thumb/" + files[j])))
                        .append(",\"sample_url\":").append(q(url(c + "sample/" + files[j]))).append("}");
            }
            sb.append("]}");
        }
        return sb.append("]}").toString();
    }

    /**
     * {"status":"Changed","datetime",category:[{"name","preview","color_code","sub_category":[{"preview","full_image"}]}]};
     * {"status":"NotChanged"} when the caller already has the content of that datetime.
     */
    private String collage(String query) throws IOException {
        File dir = new File(root, "collage");
        // Only the category folders' own timestamps are compared, not those of files inside them;
        // with no categories newest stays 0 and datetime is "0".
        long newest = 0;
        for (String c : list(dir)) {
            newest = Math.max(newest, new File(dir, c).lastModified());
        }
        // Milliseconds become whole seconds, so 5999 ms gives "5".
        String datetime = String.valueOf(newest / 1000);
        // The whole query must equal datetime=N; any extra parameter makes the answer Changed
        // again.
        if (query != null && query.equals("datetime=" + datetime)) {
            return "{\"status\":\"NotChanged\"}";
        }
        StringBuilder sb = new StringBuilder("{\"status\":\"Changed\",\"datetime\":" + q(datetime) + ",\"category\":[");
        String[] cats = list(dir);
        for (int i = 0; i < cats.length; i++) {
            String c = "collage/" + cats[i] + "/";
            String[] files = list(new File(root, c + "preview"));
            File color = new File(root, c + "color.txt");
            sb.append(i > 0 ? "," : "").append("{\"name\":").append(q(cats[i]))
                    .append(",\"preview\":").append(q(files.length > 0 ? url(c + "preview/" + files[0]) : ""))
                    .append(",\"color_code\":").append(q(color.isFile() ? new String(Files.readAllBytes(color.toPath()), "UTF-8").trim() : "FFFFFF"))
                    .append(",\"sub_category\":[");
            // The full_image URL reuses the preview file name under full.
            for (int j = 0; j < files.length; j++) {
                sb.append(j > 0 ? "," : "").append("{\"preview\":").append(q(url(c + "preview/" + files[j])))
                        .append(",\"full_image\":").append(q(url(c + "full/" + files[j]))).append("}");
            }
            sb.append("]}");
        }
        return sb.append("]}").toString();
    }

    /** Names in a folder, sorted, without hidden ones and the color.txt file. */
    private static String[] list(File dir) {
        // Hidden names and color.txt are dropped at every level, so color.txt never shows up as a
        // category or image.
        String[] names = dir.list((d, n) -> !n.startsWith(".") && !n.equals("color.txt"));
        // dir.list gives null when the folder is missing or cannot be read; an empty array lets
        // callers loop without checks.
        if (names == null) {
            return new String[0];
        }
        // File.list has no set order, so sorting keeps the JSON order and the chosen default or
        // preview image the same on every call.
        Arrays.sort(names);
        return names;
    }

    private String url(String path) {
        // Only spaces are percent-encoded; other characters in the path go into the URL unchanged.
        return base + "/" + path.replace(" ", "%20");
    }

    private static String q(String s) {
        // Backslashes are doubled before quotes are escaped, so the backslashes added for quotes
        // are not doubled again.
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
